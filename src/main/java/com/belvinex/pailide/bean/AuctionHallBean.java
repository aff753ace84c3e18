/*
 * Carries the bids of a hall as a list of DataBean rows, plus the reply code and message. Each row
 * keeps every value, prices included, as text exactly as received. Any arithmetic or comparison
 * therefore needs the caller to parse the text first, and no field is checked or converted here.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Bid list of one auction hall.
 */
public class AuctionHallBean {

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

        /**
         * Text, compared with the stored "user_id".
         */
        private String uid;
        /**
         * Text: "1" marks the leading bid.
         */
        private String is_type;
        /**
         * Prices stay as text. Parsing, for example to compare two bids, falls to the caller and
         * throws on a malformed value.
         */
        private String price;
        private String red_price;
        private String image;
        private String name;
        /**
         * Creation time is kept as received; no format is enforced here.
         */
        private String created_at;

        public String getUid() {
            return uid;
        }

        /**
         * Compare with the text "1", not the number 1, since the field is a String.
         */
        public String getIs_type() {
            return is_type;
        }

        public String getPrice() {
            return price;
        }

        public String getRed_price() {
            return red_price;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setIs_type(String is_type) {
            this.is_type = is_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRed_price(String red_price) {
            this.red_price = red_price;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
