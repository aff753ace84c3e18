/*
 * Holds the reply code, the message and a plain list of text lines, with no nested record. Each
 * getter returns the stored value as is.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Lines for the home page's scrolling notice.
 */
public class FlipperBean {

    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns null if setData was never called, so check before iterating.
     */
    public List<String> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
