/*
 * Carries a code, a message and a list of entries, each with a name and an image.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Name and image of a store; only the first entry is read.
 */
public class StoreInfoBean {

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
     * Returns the list as held; it may be null or empty, so check its size before taking index 0,
     * since get(0) on an empty list throws IndexOutOfBoundsException.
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

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
