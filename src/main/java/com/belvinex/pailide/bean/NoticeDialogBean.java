/*
 * Wraps a code, a message and a list of notice entries, each with an id, a module number, an
 * image, a link and a title; all access goes through plain getters and setters that store and
 * return values as given.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Notices shown as dialogs at start.
 */
public class NoticeDialogBean {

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
     * Gives back the held list, not a copy; null when no data was set, so guard before looping.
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
         * The id is text while module_id is an int, so the two are compared in different ways: the
         * id with equals, the module with ==.
         */
        private String id;
        /**
         * An int defaults to 0, so an entry never given a module reads as module 0.
         */
        private int module_id;
        private String image;
        private String url;
        private String title;

        public String getId() {
            return id;
        }

        public int getModule_id() {
            return module_id;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModule_id(int module_id) {
            this.module_id = module_id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
