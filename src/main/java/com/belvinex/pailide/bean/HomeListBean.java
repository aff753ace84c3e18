/*
 * Carries one page of auction goods rows with the reply code, message and total count. Each row
 * keeps its ids, image, name, price, participant figures and times as text, plus one int is_type
 * code. No row is checked or converted. setData keeps the list passed in, so appending the next
 * page to that list also changes what getData returns.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Paged list of auction goods (home page, search, zones, history).
 */
public class HomeListBean {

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

        private String id;
        private String gid;
        private String image;
        private String name;
        private String now_price;
        /**
         * The participant figure and the bonus stay as text. Show them as given, or parse them,
         * for example "12" to 12, before any sum.
         */
        private String user_number;
        private String bonus;
        /**
         * Server time, start and end are all text. A countdown needs all three parsed to the same
         * unit before subtracting; for example, an end of 500 minus a current time of 200 leaves
         * 300.
         */
        private String current_time;
        private String start_date;
        private String end_date;
        /**
         * 1 ended, 2 tomorrow's preview.
         */
        private int is_type;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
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

        public String getUser_number() {
            return user_number;
        }

        public String getBonus() {
            return bonus;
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

        /**
         * Only 1 and 2 have listed meanings. 0, the value when unset, is neither, so a caller must
         * handle it as well.
         */
        public int getIs_type() {
            return is_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGid(String gid) {
            this.gid = gid;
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

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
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

        public void setIs_type(int is_type) {
            this.is_type = is_type;
        }
    }
}
