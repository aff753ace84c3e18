/*
 * Holds a code, a message and one data object with a title, share title, share content, a link and
 * a list of profit rows; each row keeps a red packet profit and a bonus as text. The data object
 * and its list are reached only through getters and setters, which copy nothing.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Notice of a store with its profit list.
 */
public class StoreNoticeBean {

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
         * title and share_title are separate fields, so a page title and a shared title can
         * differ.
         */
        private String title;
        private String share_title;
        private String share_content;
        private String url;
        /**
         * Null until setList is called, so a loop over the rows must check for null first.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getUrl() {
            return url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Amounts are strings; parse each before summing, for example "1.50" and "2.25" give
             * 3.75 only after conversion, while joining the text gives "1.502.25".
             */
            private String red_profit;
            private String bonus;

            public String getRed_profit() {
                return red_profit;
            }

            public String getBonus() {
                return bonus;
            }

            public void setRed_profit(String red_profit) {
                this.red_profit = red_profit;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }
        }
    }
}
