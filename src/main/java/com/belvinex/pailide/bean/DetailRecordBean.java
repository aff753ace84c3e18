/*
 * Carries one page of wallet records with the reply code, message and count. Each row holds a
 * description text, a time, an int type and a price text. Whether a row is income or spending is
 * decided by its type alone. Nothing here adds a sign to the price.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Paged list of wallet records.
 */
public class DetailRecordBean {

    private int code;
    private String msg;
    private int count;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field is named commen as it stands. Its getter and setter keep the same spelling, so
         * renaming it means changing all three.
         */
        private String commen;
        private String created_at;
        /**
         * Types 1, 2, 3, 8, 9 and 10 are income, the others spending.
         */
        private int type;
        private String price;

        public String getCommen() {
            return commen;
        }

        public String getCreated_at() {
            return created_at;
        }

        /**
         * For example, type 8 counts as income and type 4 as spending, per the list on the field.
         */
        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public void setCommen(String commen) {
            this.commen = commen;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
