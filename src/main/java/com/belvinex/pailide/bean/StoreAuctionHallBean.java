/*
 * Carries a code, a message and one data object with a total red packet price, the current price
 * and a list of bids; each bid holds a user id, a type flag, a name, an image, and its prices and
 * time, all as strings. Every amount is text, so any sum or comparison needs the caller to parse
 * it first.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Bids of a store or newbies auction.
 */
public class StoreAuctionHallBean {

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
         * Text like now_price; parse it before adding it to other amounts.
         */
        private String red_count_price;
        /**
         * "0.00" before the first bid.
         */
        private String now_price;
        /**
         * Kept in the order it was set; this class neither sorts the bids nor marks which one
         * leads.
         */
        private List<BeatlistBean> beatlist;

        public String getRed_count_price() {
            return red_count_price;
        }

        public String getNow_price() {
            return now_price;
        }

        public List<BeatlistBean> getBeatlist() {
            return beatlist;
        }

        public void setRed_count_price(String red_count_price) {
            this.red_count_price = red_count_price;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setBeatlist(List<BeatlistBean> beatlist) {
            this.beatlist = beatlist;
        }

        public static class BeatlistBean {

            /**
             * User id kept as text, so match it to another id with equals.
             */
            private String uid;
            /**
             * Text: "1" marks the leading bid.
             */
            private String is_type;
            private String name;
            private String image;
            /**
             * Prices are strings, so text order is not number order: "10.00".compareTo("9.00") is
             * negative because '1' sorts before '9', though 10 is more than 9.
             */
            private String price;
            private String red_price;
            /**
             * Kept as the raw text it was set with; no date parsing happens here.
             */
            private String created_at;
            private String total_red_price;
            private String ensure_price;

            public String getUid() {
                return uid;
            }

            /**
             * Compare the result with "1".equals(...), which also avoids a NullPointerException
             * when the flag was never set; == would test whether both are the same object, not the
             * same text.
             */
            public String getIs_type() {
                return is_type;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getRed_price() {
                return red_price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getTotal_red_price() {
                return total_red_price;
            }

            public String getEnsure_price() {
                return ensure_price;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setIs_type(String is_type) {
                this.is_type = is_type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRed_price(String red_price) {
                this.red_price = red_price;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setTotal_red_price(String total_red_price) {
                this.total_red_price = total_red_price;
            }

            public void setEnsure_price(String ensure_price) {
                this.ensure_price = ensure_price;
            }
        }
    }
}
