/*
 * Holds one reply with a DataBean describing a hall: its id text, the red packet total, the
 * current and deposit prices as text, and a count of bonus people as an int. Fields are stored and
 * returned as they come. getIs_type returns the hall id despite its name.
 */
package com.belvinex.pailide.bean;

/**
 * State of one auction hall.
 */
public class HallInfoBean {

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
         * Hall id as text, sent back when the hall's bids are fetched.
         */
        private String is_type;
        /**
         * Total as text, parsed by the caller when needed.
         */
        private String red_count_price;
        /**
         * "0" before the first bid.
         */
        private String now_price;
        private String ensure_price;
        /**
         * Count as an int; it stays 0 when never set.
         */
        private int bonus_count_people;

        public String getIs_type() {
            return is_type;
        }

        public String getRed_count_price() {
            return red_count_price;
        }

        /**
         * This is text, so "0" and "0.00" differ when compared as text, though both parse to zero.
         * A caller should pick one form of check.
         */
        public String getNow_price() {
            return now_price;
        }

        public String getEnsure_price() {
            return ensure_price;
        }

        public int getBonus_count_people() {
            return bonus_count_people;
        }

        public void setIs_type(String is_type) {
            this.is_type = is_type;
        }

        public void setRed_count_price(String red_count_price) {
            this.red_count_price = red_count_price;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setEnsure_price(String ensure_price) {
            this.ensure_price = ensure_price;
        }

        public void setBonus_count_people(int bonus_count_people) {
            this.bonus_count_people = bonus_count_people;
        }
    }
}
