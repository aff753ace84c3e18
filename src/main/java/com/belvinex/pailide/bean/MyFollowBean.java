/*
 * Holds an int code, an int count, a String msg and a list of DataBean records. Each DataBean is a
 * flat record of twenty-nine fields mixing String, int and one Object field, with plain accessors
 * and no computation. count and the list are set independently, so nothing makes count equal
 * data.size(). The list and every object field are null until set, and getData hands back the
 * stored list itself.
 */
package com.belvinex.pailide.bean;

import java.util.List;

public class MyFollowBean {

    private int code;
    /**
     * Nothing ties count to the list's length. For example, count may be 20 while data holds 10
     * entries.
     */
    private int count;
    private String msg;
    /**
     * Unlike the data field in the other beans, data here is a list. It stays null, not empty,
     * until setData is called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * arer is the only Object-typed field in DataBean. Callers must test its runtime type
         * before casting and must handle null.
         */
        private Object arer;
        /**
         * auction_price, highest_price, now_price, plus_price, price and reward_price are Strings,
         * so comparing them as text gives lexical order: "9" sorts after "10". Parse them before
         * any numeric comparison.
         */
        private String auction_price;
        private String bonus;
        private String city;
        private String company;
        private String created_at;
        /**
         * current_time, start_date and end_date are Strings here, while NewbiesBean.ListBean keeps
         * fields of the same names as ints. Values cannot move between the two without conversion.
         */
        private String current_time;
        private String end_date;
        private String ensure;
        /**
         * follow reads 0 when it was never set, and that cannot be told apart from an explicit 0.
         */
        private int follow;
        private String gid;
        private String highest_price;
        /**
         * id and gid are Strings while sid is an int, so matching one against another needs a
         * conversion.
         */
        private String id;
        private String image;
        private int is_display;
        private int is_type;
        private String name;
        private String now_price;
        private int num;
        private String plus_price;
        private int plus_type;
        private String price;
        private String red;
        private String reward_price;
        private int sid;
        private String start_date;
        private int type;
        private String updated_at;
        /**
         * user_number is a String here, so an unset value reads null. In NewbiesBean.ListBean it
         * is an int that reads 0.
         */
        private String user_number;

        public Object getArer() {
            return arer;
        }

        public String getAuction_price() {
            return auction_price;
        }

        public String getBonus() {
            return bonus;
        }

        public String getCity() {
            return city;
        }

        public String getCompany() {
            return company;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getEnsure() {
            return ensure;
        }

        public int getFollow() {
            return follow;
        }

        public String getGid() {
            return gid;
        }

        public String getHighest_price() {
            return highest_price;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_display() {
            return is_display;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getName() {
            return name;
        }

        public String getNow_price() {
            return now_price;
        }

        public int getNum() {
            return num;
        }

        public String getPlus_price() {
            return plus_price;
        }

        public int getPlus_type() {
            return plus_type;
        }

        public String getPrice() {
            return price;
        }

        public String getRed() {
            return red;
        }

        public String getReward_price() {
            return reward_price;
        }

        public int getSid() {
            return sid;
        }

        public String getStart_date() {
            return start_date;
        }

        public int getType() {
            return type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setArer(Object arer) {
            this.arer = arer;
        }

        public void setAuction_price(String auction_price) {
            this.auction_price = auction_price;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setEnsure(String ensure) {
            this.ensure = ensure;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setHighest_price(String highest_price) {
            this.highest_price = highest_price;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_display(int is_display) {
            this.is_display = is_display;
        }

        public void setIs_type(int is_type) {
            this.is_type = is_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPlus_price(String plus_price) {
            this.plus_price = plus_price;
        }

        public void setPlus_type(int plus_type) {
            this.plus_type = plus_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public void setReward_price(String reward_price) {
            this.reward_price = reward_price;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }
    }
}
