/*
 * Carries one page of profit rows from team bids, with the reply code, message and total count.
 * Each row describes a member (image, name, level) and the comment and price of the profit. Fields
 * are stored and returned unchanged, and setData keeps the list passed in rather than a copy.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Paged list of bid profits from the team.
 */
public class BidProfitBean {

    private int code;
    private String msg;
    private int count;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String member_image;
        /**
         * Member level 0 to 5.
         */
        private int member_level;
        private String member_name;
        private String comment;
        /**
         * Profit amount as text, to be parsed by the caller.
         */
        private String price;

        public String getMember_image() {
            return member_image;
        }

        /**
         * The level is not range-checked, so a caller that picks a badge per level should guard
         * against values outside 0 to 5.
         */
        public int getMember_level() {
            return member_level;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getComment() {
            return comment;
        }

        public String getPrice() {
            return price;
        }

        public void setMember_image(String member_image) {
            this.member_image = member_image;
        }

        public void setMember_level(int member_level) {
            this.member_level = member_level;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
