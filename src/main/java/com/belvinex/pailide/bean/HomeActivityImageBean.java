/*
 * Holds the home page's activity images as a list of NoticeBean entries under a DataBean, with the
 * reply code and message outside. Each entry pairs an image with an int kind and a url text.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Activity images shown on the home page.
 */
public class HomeActivityImageBean {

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
         * Null until setNotice is called, so a reader must check it before iterating.
         */
        private List<NoticeBean> notice;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public void setNotice(List<NoticeBean> notice) {
            this.notice = notice;
        }

        /**
         * type is an int with four listed codes. Any other value is stored as is, and type stays
         * 0, which is none of the codes, until it is set.
         */
        public static class NoticeBean {

            private String image;
            /**
             * 1 newbies zone, 2 web page, 3 store, 4 invitation.
             */
            private int type;
            private String url;

            public String getImage() {
                return image;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
