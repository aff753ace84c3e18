/*
 * Nests three levels: the envelope holds a list of groups, each group has a type name and a list
 * of question entries, and each entry has an id and a title, all as plain fields with getters and
 * setters.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Help questions, grouped by type.
 */
public class ProblemBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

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
         * Heading text for the group whose questions sit in lists.
         */
        private String type_name;
        private List<ListsBean> lists;

        public String getType_name() {
            return type_name;
        }

        /**
         * Returns the group's own list; null if setLists was never called, so check before
         * looping.
         */
        public List<ListsBean> getLists() {
            return lists;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public static class ListsBean {

            /**
             * Kept as text, not a number, so it compares with equals rather than ==.
             */
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
