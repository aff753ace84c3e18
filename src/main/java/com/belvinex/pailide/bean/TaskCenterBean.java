/*
 * Nests an envelope code and message around one data object with two lists: task groups, each with
 * a name and a list of TaskItemBean tasks, and rule rows, each with a name, a type and a grow
 * value as text. The task entries share TaskItemBean with TaskDetailBean, so a change to that
 * class affects both.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Task centre: task groups and the list of finished tasks.
 */
public class TaskCenterBean {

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

        private List<ListBean> list;
        /**
         * Rule rows, kept apart from the task groups in list.
         */
        private List<GuizeBean> guize;

        public List<ListBean> getList() {
            return list;
        }

        public List<GuizeBean> getGuize() {
            return guize;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setGuize(List<GuizeBean> guize) {
            this.guize = guize;
        }

        public static class ListBean {

            private String name;
            /**
             * Despite its name this field holds the group's list of tasks, not a heading; the
             * heading text is in name.
             */
            private List<TaskItemBean> title;

            public String getName() {
                return name;
            }

            public List<TaskItemBean> getTitle() {
                return title;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(List<TaskItemBean> title) {
                this.title = title;
            }
        }

        public static class GuizeBean {

            private String name;
            /**
             * Type and grow are strings, so numeric use needs parsing, and comparing type with
             * equals rather than == checks the text.
             */
            private String type;
            private String grow;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getGrow() {
                return grow;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setGrow(String grow) {
                this.grow = grow;
            }
        }
    }
}
