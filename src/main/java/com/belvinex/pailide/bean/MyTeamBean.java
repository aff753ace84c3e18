/*
 * Holds an int code, a String msg and one DataBean of seven fields. Three of them are floats
 * (current_profit, first_bid_profit and total_share_gain) and four are Strings. Accessors store
 * and return values unchanged, and DataBean is null until set.
 */
package com.belvinex.pailide.bean;

public class MyTeamBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String cards;
        /**
         * A float keeps about seven significant digits, so 123456.78 is stored as 123456.78125.
         * Rounding for display is up to the caller.
         */
        private float current_profit;
        /**
         * first_bid_chances, cards and funs are Strings, unlike the float fields beside them, so
         * counting or summing them needs parsing first.
         */
        private String first_bid_chances;
        private float first_bid_profit;
        private String funs;
        private String image;
        private float total_share_gain;

        public String getCards() {
            return cards;
        }

        public float getCurrent_profit() {
            return current_profit;
        }

        public String getFirst_bid_chances() {
            return first_bid_chances;
        }

        public float getFirst_bid_profit() {
            return first_bid_profit;
        }

        public String getFuns() {
            return funs;
        }

        public String getImage() {
            return image;
        }

        public float getTotal_share_gain() {
            return total_share_gain;
        }

        public void setCards(String cards) {
            this.cards = cards;
        }

        public void setCurrent_profit(float current_profit) {
            this.current_profit = current_profit;
        }

        public void setFirst_bid_chances(String first_bid_chances) {
            this.first_bid_chances = first_bid_chances;
        }

        public void setFirst_bid_profit(float first_bid_profit) {
            this.first_bid_profit = first_bid_profit;
        }

        public void setFuns(String funs) {
            this.funs = funs;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTotal_share_gain(float total_share_gain) {
            this.total_share_gain = total_share_gain;
        }
    }
}
