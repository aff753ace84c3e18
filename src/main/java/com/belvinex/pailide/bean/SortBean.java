/*
 * Holds a code, a message and a list of categories; each category has an int id, a name, a list of
 * sub-categories and an int selection flag, and each sub-category has an id, a name and an icon.
 * Only the category type offers a constructor that fills all its fields at once.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Goods categories with their sub-categories.
 */
public class SortBean {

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

        private int id;
        private String name;
        private List<SelfBean> self;
        /**
         * Selection state kept by the client (1 selected, 0 not).
         */
        private int is_sel;

        /**
         * Leaves id and is_sel at 0 and name and self null; the setters fill them later.
         */
        public DataBean() {
        }

        /**
         * Stores the given list reference as is, so later changes to that list show up through
         * getSelf.
         */
        public DataBean(int id, String name, List<SelfBean> self, int is_sel) {
            this.id = id;
            this.name = name;
            this.self = self;
            this.is_sel = is_sel;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Null for a category built with the empty constructor and never given sub-categories.
         */
        public List<SelfBean> getSelf() {
            return self;
        }

        /**
         * Reads 0 when never set, which counts as not selected.
         */
        public int getIs_sel() {
            return is_sel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelf(List<SelfBean> self) {
            this.self = self;
        }

        public void setIs_sel(int is_sel) {
            this.is_sel = is_sel;
        }

        public static class SelfBean {

            private int id;
            private String name;
            private String icon;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
