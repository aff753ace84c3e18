/*
 * Holds a code, a message and one question's data: its title, its content and two integer counts,
 * useful and useless, each reached by a plain getter and setter.
 */
package com.belvinex.pailide.bean;

/**
 * One help question with its answer.
 */
public class ProblemDetailBean {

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

        private String title;
        /**
         * HTML.
         */
        private String content;
        /**
         * Both counts are ints that default to 0, so an answer never rated and one whose counts
         * were never set read alike.
         */
        private int useful;
        private int useless;

        public String getTitle() {
            return title;
        }

        /**
         * Returns the raw content string unchanged; any rendering or escaping is left to the
         * caller.
         */
        public String getContent() {
            return content;
        }

        public int getUseful() {
            return useful;
        }

        public int getUseless() {
            return useless;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUseful(int useful) {
            this.useful = useful;
        }

        public void setUseless(int useless) {
            this.useless = useless;
        }
    }
}
