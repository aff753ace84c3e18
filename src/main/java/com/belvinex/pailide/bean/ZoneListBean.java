/*
 * Plain data holder for one page of a zone's goods: a code and msg around a list of DataBean rows,
 * each carrying an item's id, image, name, two prices, three time values and the ended flag. Every
 * value is stored and returned as given, with no parsing or checks.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Goods list of a special zone.
 */
public class ZoneListBean {

    private int code;
    private String msg;
    /**
     * data is null until setData runs, so an unset list reads as null, not as an empty list.
     */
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

        private String id;
        private String image;
        private String name;
        /**
         * Both prices are raw strings, so any comparison or arithmetic needs a parse first, and an
         * empty or non-numeric value is not caught here.
         */
        private String now_price;
        private String highest_price;
        /**
         * The three times are strings as well, so nothing here checks their format or their order
         * against each other.
         */
        private String current_time;
        private String start_date;
        private String end_date;
        /**
         * 1 when the auction has ended.
         */
        private int is_type;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getHighest_price() {
            return highest_price;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public int getIs_type() {
            return is_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setHighest_price(String highest_price) {
            this.highest_price = highest_price;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        /**
         * An int field defaults to 0, so a row whose setter never ran reads as not ended.
         */
        public void setIs_type(int is_type) {
            this.is_type = is_type;
        }
    }
}
