package com.belvinex.pailide.bean;

/**
 * Result of a registration. Nothing in it is read.
 */
public class RegisterBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
