/*
 * Carries a code, a message and one data object with nineteen fields: fifteen strings for money
 * amounts and profile text such as name, phone and image, and four ints for level, real-name flag,
 * store id and channel. Getters return the fields as stored and setters overwrite them, with no
 * parsing or checks. Each int reads 0 when never set, so absence and zero look the same.
 */
package com.belvinex.pailide.bean;

/**
 * The user's account, wallet and level.
 */
public class UserInfoBean {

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
         * Amounts such as price and on_price are text, so comparing them as strings misleads:
         * "100.00".compareTo("99.00") is negative, though 100 is larger; parse to a number first.
         */
        private String price;
        private String on_price;
        /**
         * Stored as "user_profit" and read back as a String.
         */
        private String red_price;
        private String total_revenue;
        /**
         * Only this field is camelCase among the snake_case names, so its getter is getDateProfit.
         */
        private String dateProfit;
        private String image;
        private String name;
        private String phone;
        /**
         * Stored as "user_id" and read back as a String.
         */
        private String id;
        /**
         * full_name is a separate field from name; the class does not link the two.
         */
        private String full_name;
        /**
         * Counts is a string here, unlike the int counts in StoreBean.
         */
        private String counts;
        private String count_price;
        private String profit;
        /**
         * channel_price and shop_price are text amounts like the others; parse before any sum.
         */
        private String channel_price;
        private String shop_price;
        /**
         * Member level 0 to 6.
         */
        private int rank;
        /**
         * Stored as "is_real" and read back as an int.
         */
        private int is_real;
        /**
         * Store id; above 0 when the user owns a store.
         */
        private int sid;
        /**
         * Int read as given; 0 when unset.
         */
        private int channel;

        public String getPrice() {
            return price;
        }

        public String getOn_price() {
            return on_price;
        }

        public String getRed_price() {
            return red_price;
        }

        public String getTotal_revenue() {
            return total_revenue;
        }

        public String getDateProfit() {
            return dateProfit;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Id is text, so match it with equals.
         */
        public String getId() {
            return id;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getCounts() {
            return counts;
        }

        public String getCount_price() {
            return count_price;
        }

        public String getProfit() {
            return profit;
        }

        public String getChannel_price() {
            return channel_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        /**
         * Rank is 0 both for level 0 and for a rank that was never set.
         */
        public int getRank() {
            return rank;
        }

        public int getIs_real() {
            return is_real;
        }

        /**
         * With sid defaulting to 0, a user whose store id was never set reads as owning no store.
         */
        public int getSid() {
            return sid;
        }

        public int getChannel() {
            return channel;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setOn_price(String on_price) {
            this.on_price = on_price;
        }

        public void setRed_price(String red_price) {
            this.red_price = red_price;
        }

        public void setTotal_revenue(String total_revenue) {
            this.total_revenue = total_revenue;
        }

        public void setDateProfit(String dateProfit) {
            this.dateProfit = dateProfit;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public void setCount_price(String count_price) {
            this.count_price = count_price;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setChannel_price(String channel_price) {
            this.channel_price = channel_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setIs_real(int is_real) {
            this.is_real = is_real;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }
    }
}
