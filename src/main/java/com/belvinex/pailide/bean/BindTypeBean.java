/*
 * Holds one reply with a nested DataBean of two int flags, each read and written as is.
 */
package com.belvinex.pailide.bean;

/**
 * Which withdrawal accounts are bound: 1 bound, 0 not.
 */
public class BindTypeBean {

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
     * Both flags stay 0 when never set, which reads as not bound. A missing value therefore cannot
     * be told apart from an unbound account.
     */
    public static class DataBean {

        private int zfb;
        private int wx;

        public int getZfb() {
            return zfb;
        }

        public int getWx() {
            return wx;
        }

        public void setZfb(int zfb) {
            this.zfb = zfb;
        }

        public void setWx(int wx) {
            this.wx = wx;
        }
    }
}
