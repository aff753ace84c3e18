/*
 * Holds one reply about an account: a numeric code, a message text and a single nested DataBean.
 * Each of these is read and written through plain getters and setters, with no checks or
 * conversion. The nested record carries the account's id, name and number.
 */
package com.belvinex.pailide.bean;

/**
 * Account the withdrawal goes to, as stored on the server.
 */
public class AccountBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested record. It stays null in the outer object until setData is called, so callers must
     * check getData() before reading its fields.
     */
    public static class DataBean {

        /**
         * Sent back as the account id when the account is changed.
         */
        private int id;
        private String name;
        private String number;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
