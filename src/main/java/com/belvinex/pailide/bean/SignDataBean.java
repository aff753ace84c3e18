/*
 * Holds a reply of status code, message and a DataBean with three text descriptions and a list of
 * per-day entries, each a date string with an int flag. The types only store and return values.
 * Reading a day goes getData(), then getSign_list(), then each SignListBean, and any level may be
 * null when its part was never set.
 */
package com.belvinex.pailide.bean;

import java.util.List;

public class SignDataBean {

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

        private String done_desc;
        private String continue_desc;
        private String today_grow_desc;
        /**
         * getSign_list returns the stored list itself, in the order it was given; nothing here
         * sorts it by date.
         */
        private List<SignListBean> sign_list;

        public String getDone_desc() {
            return done_desc;
        }

        public String getContinue_desc() {
            return continue_desc;
        }

        public String getToday_grow_desc() {
            return today_grow_desc;
        }

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public void setDone_desc(String done_desc) {
            this.done_desc = done_desc;
        }

        public void setContinue_desc(String continue_desc) {
            this.continue_desc = continue_desc;
        }

        public void setToday_grow_desc(String today_grow_desc) {
            this.today_grow_desc = today_grow_desc;
        }

        public void setSign_list(List<SignListBean> sign_list) {
            this.sign_list = sign_list;
        }

        public static class SignListBean {

            private String date;
            /**
             * sign_bool is an int rather than a boolean, so the source must send a number here;
             * what each value means, such as whether 1 counts as signed, is left to the caller.
             */
            private int sign_bool;

            public String getDate() {
                return date;
            }

            public int getSign_bool() {
                return sign_bool;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setSign_bool(int sign_bool) {
                this.sign_bool = sign_bool;
            }
        }
    }
}
