/*
 * Holds a code, a message and one data object with an image, a name, an int rank and a list of
 * TaskItemBean tasks, the same task type used in TaskCenterBean.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Tasks of one type.
 */
public class TaskDetailBean {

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

        private String image;
        private String name;
        /**
         * Member level 0 to 6.
         */
        private int rank;
        /**
         * Null until setTask is called; guard before looping.
         */
        private List<TaskItemBean> task;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns 0 when rank was never set, the same value as the lowest level, so an absent rank
         * can't be told apart from level 0.
         */
        public int getRank() {
            return rank;
        }

        public List<TaskItemBean> getTask() {
            return task;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTask(List<TaskItemBean> task) {
            this.task = task;
        }
    }
}
