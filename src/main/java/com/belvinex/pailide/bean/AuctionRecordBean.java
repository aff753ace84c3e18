/*
 * Carries one page of a user's auction records: the reply code, message, a total count and the
 * list of rows. Each row mixes text fields (image, name, price, time) with three int codes. An int
 * field never set stays 0 by Java's default. For is_type that reads as failed, and for is_beat as
 * none left.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Paged list of the user's auction records.
 */
public class AuctionRecordBean {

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

        private String image;
        private String name;
        /**
         * Total price is kept as text; the caller parses it when it needs a number.
         */
        private String red_count_price;
        private String created_at;
        /**
         * How many more times the goods can be put up again; 0 when none.
         */
        private int is_beat;
        /**
         * 0 failed, 1 won, 2 normal, 3 default.
         */
        private int is_type;
        /**
         * Order state, 1 to 5.
         */
        private int type;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getRed_count_price() {
            return red_count_price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_beat() {
            return is_beat;
        }

        public int getIs_type() {
            return is_type;
        }

        /**
         * Returns the raw order state. Nothing here rejects a value outside 1 to 5, so a caller
         * that maps it to text must handle other values as well.
         */
        public int getType() {
            return type;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRed_count_price(String red_count_price) {
            this.red_count_price = red_count_price;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setIs_beat(int is_beat) {
            this.is_beat = is_beat;
        }

        public void setIs_type(int is_type) {
            this.is_type = is_type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
