/*
 * Holds an int code, two ints count and countNum, a String msg and one DataBean. DataBean adds its
 * own int count, int beat_time and ready_time, long first_goods_time and server_time, and a list
 * of ListBean records. Each ListBean is a flat record of twenty-six fields. Accessors store and
 * return values unchanged, so nothing keeps the three count values or the list size in step. The
 * list and DataBean are null until set.
 */
package com.belvinex.pailide.bean;

import java.util.List;

public class NewbiesBean {

    private int code;
    /**
     * count, countNum and DataBean.count are three independent ints, and setting one never updates
     * the others.
     */
    private int count;
    private int countNum;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public int getCountNum() {
        return countNum;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * beat_time and ready_time are ints while first_goods_time and server_time are longs.
         * Arithmetic that mixes them promotes the int to long, but storing a long result back into
         * an int field needs a cast that can wrap.
         */
        private int beat_time;
        private int count;
        /**
         * A long rather than an int, so values above 2147483647 fit. For example, 3000000000 fits
         * here but not in beat_time.
         */
        private long first_goods_time;
        private int ready_time;
        private long server_time;
        /**
         * Null until setList is called. getList returns this same list, so changes made through it
         * show in the bean.
         */
        private List<ListBean> list;

        public int getBeat_time() {
            return beat_time;
        }

        public int getCount() {
            return count;
        }

        public long getFirst_goods_time() {
            return first_goods_time;
        }

        public int getReady_time() {
            return ready_time;
        }

        public long getServer_time() {
            return server_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setBeat_time(int beat_time) {
            this.beat_time = beat_time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFirst_goods_time(long first_goods_time) {
            this.first_goods_time = first_goods_time;
        }

        public void setReady_time(int ready_time) {
            this.ready_time = ready_time;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String auction_price;
            private String bonus;
            private String company;
            /**
             * current_time, end_date and start_date are ints, while time is a long. Putting a long
             * into these fields needs a narrowing cast, which wraps: (int) 2147483648L gives
             * -2147483648.
             */
            private int current_time;
            /**
             * display and is_display are two separate int fields, so setting one leaves the other
             * unchanged.
             */
            private int display;
            private int end_date;
            private int follow;
            private String highest_price;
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
            /**
             * ren_max and ren_min are Strings, so comparing them needs parsing first, because as
             * text "9" compares greater than "10".
             */
            private String ren_max;
            private String ren_min;
            /**
             * retail_price and the other price fields are Strings, so an unset field yields null,
             * which must be handled before parsing.
             */
            private String retail_price;
            private String reward_price;
            private int start_date;
            private String store_price;
            /**
             * time is the only long in ListBean, so it can hold values that the int time-like
             * fields beside it cannot.
             */
            private long time;
            /**
             * user_number is an int here, so an unset value reads 0. MyFollowBean stores it as a
             * String, which reads null when unset.
             */
            private int user_number;

            public String getAuction_price() {
                return auction_price;
            }

            public String getBonus() {
                return bonus;
            }

            public String getCompany() {
                return company;
            }

            public int getCurrent_time() {
                return current_time;
            }

            public int getDisplay() {
                return display;
            }

            public int getEnd_date() {
                return end_date;
            }

            public int getFollow() {
                return follow;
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

            public String getRen_max() {
                return ren_max;
            }

            public String getRen_min() {
                return ren_min;
            }

            public String getRetail_price() {
                return retail_price;
            }

            public String getReward_price() {
                return reward_price;
            }

            public int getStart_date() {
                return start_date;
            }

            public String getStore_price() {
                return store_price;
            }

            public long getTime() {
                return time;
            }

            public int getUser_number() {
                return user_number;
            }

            public void setAuction_price(String auction_price) {
                this.auction_price = auction_price;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setCurrent_time(int current_time) {
                this.current_time = current_time;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public void setEnd_date(int end_date) {
                this.end_date = end_date;
            }

            public void setFollow(int follow) {
                this.follow = follow;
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

            public void setRen_max(String ren_max) {
                this.ren_max = ren_max;
            }

            public void setRen_min(String ren_min) {
                this.ren_min = ren_min;
            }

            public void setRetail_price(String retail_price) {
                this.retail_price = retail_price;
            }

            public void setReward_price(String reward_price) {
                this.reward_price = reward_price;
            }

            public void setStart_date(int start_date) {
                this.start_date = start_date;
            }

            public void setStore_price(String store_price) {
                this.store_price = store_price;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setUser_number(int user_number) {
                this.user_number = user_number;
            }
        }
    }
}
