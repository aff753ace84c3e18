package com.belvinex.pailide.bean;

/**
 * Result of any login; token, phone, name, id and is_real are stored in SPUtils.
 */
public class LoginBean {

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

    public static class DataBean {

        private String token;
        private String phone;
        private String name;
        /**
         * Text, as "user_id" is read back as a String.
         */
        private String id;
        /**
         * Stored as "is_real" and read back as an int.
         */
        private int is_real;

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public int getIs_real() {
            return is_real;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_real(int is_real) {
            this.is_real = is_real;
        }
    }
}
