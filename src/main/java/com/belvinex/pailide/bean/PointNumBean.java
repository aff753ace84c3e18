/*
 * Carries a code, a message and one data object holding two integer counts, goods and notice, read
 * and written only through getters and setters.
 */
package com.belvinex.pailide.bean;

/**
 * Counts of new goods and notices, for the red points on the home page.
 */
public class PointNumBean {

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

        /**
         * Both counts default to 0 when unset, so a missing count looks the same as a count of
         * zero.
         */
        private int goods;
        private int notice;

        public int getGoods() {
            return goods;
        }

        public int getNotice() {
            return notice;
        }

        public void setGoods(int goods) {
            this.goods = goods;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }
    }
}
