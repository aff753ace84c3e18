/*
 * Holds a response envelope of a numeric code, a message and a list of entries that each carry one
 * banner string; plain getters and setters move the values in and out with no checks.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Zone banners on the home page.
 */
public class HomeZoneBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object; null until
     * setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String banner;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
