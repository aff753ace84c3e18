/*
 * Holds the reply for an image check code in three nested levels: the outer reply, a DataBean, and
 * a UrlBean holding the image text and its key. Each level may be null until it is set. A reader
 * must check getData() and getData().getUrl() before reaching getImg or getKey.
 */
package com.belvinex.pailide.bean;

/**
 * Image check code; code is 200 when data.url carries the image and its key.
 */
public class CheckCodeBean {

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

        private UrlBean url;

        public UrlBean getUrl() {
            return url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        public static class UrlBean {

            private String img;
            /**
             * Kept beside img in the same object, so both come from one reply.
             */
            private String key;

            public String getImg() {
                return img;
            }

            public String getKey() {
                return key;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
