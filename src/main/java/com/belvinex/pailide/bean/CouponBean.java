/*
 * Carries one page of coupons with the reply code, message and count. Each row holds a long id, a
 * title, a price, start and end times as text, and three int codes. One of those codes, is_select,
 * is kept by the client. Since setData stores the list itself, toggling is_select on a row changes
 * the same object that any other holder of the list sees.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Paged list of the user's coupons.
 */
public class CouponBean {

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

        /**
         * Stored as a long, so ids beyond the int range are kept whole.
         */
        private long id;
        /**
         * Selection state kept by the client (1 selected, 0 not); the server need not send it.
         */
        private int is_select;
        /**
         * 0 expired, 1 usable, 2 used.
         */
        private int is_type;
        private String title;
        private String price;
        /**
         * Start and end times stay as text. Any check of a coupon's dates against them must parse
         * them first, while is_type already gives the state.
         */
        private String begin_at;
        private String end_at;
        /**
         * Coupon kind 1 to 6; 6 is only for the newbies zone.
         */
        private int type;

        public long getId() {
            return id;
        }

        public int getIs_select() {
            return is_select;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getBegin_at() {
            return begin_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public int getType() {
            return type;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Plain assignment with no range check, so values other than 0 and 1 are stored too.
         */
        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public void setIs_type(int is_type) {
            this.is_type = is_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setBegin_at(String begin_at) {
            this.begin_at = begin_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
