/*
 * Wraps a code, a message and a list of entries that each hold a single image link.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Notice images of a store.
 */
public class StoreNoticeImgBean {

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
     * Returns the list itself; null until set, so guard before iterating.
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

        /**
         * Link as plain text; no check on its form happens here.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
