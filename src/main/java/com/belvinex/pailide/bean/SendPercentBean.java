/*
 * Carries a code, a message and four integer bounds, a minimum and a maximum for the deposit and
 * for the red packet; the setters store each bound as given without comparing it to its pair.
 */
package com.belvinex.pailide.bean;

/**
 * Allowed ranges for the deposit and the red packet of goods put up for auction.
 */
public class SendPercentBean {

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
         * The bounds are whole ints, so a value such as 1.5 can't be held here; a caller's check
         * written as min <= value && value <= max, with min 10 and max 100, accepts 10 and 100 and
         * rejects 101.
         */
        private int bond_price_min;
        private int bond_price_max;
        private int red_price_min;
        private int red_price_max;

        public int getBond_price_min() {
            return bond_price_min;
        }

        public int getBond_price_max() {
            return bond_price_max;
        }

        public int getRed_price_min() {
            return red_price_min;
        }

        public int getRed_price_max() {
            return red_price_max;
        }

        public void setBond_price_min(int bond_price_min) {
            this.bond_price_min = bond_price_min;
        }

        public void setBond_price_max(int bond_price_max) {
            this.bond_price_max = bond_price_max;
        }

        public void setRed_price_min(int red_price_min) {
            this.red_price_min = red_price_min;
        }

        public void setRed_price_max(int red_price_max) {
            this.red_price_max = red_price_max;
        }
    }
}
