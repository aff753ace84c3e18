/*
 * Holds one goods record read as a flat object, with no status code or wrapper around it, unlike
 * the reply types in this package. Every field has a plain getter and setter and no logic; prices,
 * dates and the current time are all text, so parsing and comparing happen in the caller. Until
 * set, the int fields read 0 and the String fields read null.
 */
package com.belvinex.pailide.bean;

public class OtherGoodsBean {

    /**
     * id is a String here while GoodsBean in OrderDetailBean uses a long, so matching the two
     * needs a conversion such as Long.parseLong, which throws NumberFormatException on non-numeric
     * text like "12a".
     */
    private String id;
    private String name;
    private String image;
    private String company;
    private String price;
    private String user_number;
    /**
     * is_type and plus_type are plain ints with no allowed set of values fixed here, so a switch
     * over them in calling code should also handle unknown numbers.
     */
    private int is_type;
    private String start_date;
    private String end_date;
    private int follow;
    private String reward_price;
    private String auction_price;
    private String bonus;
    /**
     * current_time sits beside start_date and end_date as text, so comparing it with either of
     * them means parsing all of them with one format.
     */
    private String current_time;
    private int num;
    private int plus_type;
    /**
     * plus_price, highest_price and now_price are text; compared as Strings, "9.5" sorts after
     * "10" because '9' is greater than '1', so parse them to numbers before ordering.
     */
    private String plus_price;
    private String highest_price;
    private String now_price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCompany() {
        return company;
    }

    public String getPrice() {
        return price;
    }

    public String getUser_number() {
        return user_number;
    }

    public int getIs_type() {
        return is_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getFollow() {
        return follow;
    }

    public String getReward_price() {
        return reward_price;
    }

    public String getAuction_price() {
        return auction_price;
    }

    public String getBonus() {
        return bonus;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public int getNum() {
        return num;
    }

    public int getPlus_type() {
        return plus_type;
    }

    public String getPlus_price() {
        return plus_price;
    }

    public String getHighest_price() {
        return highest_price;
    }

    public String getNow_price() {
        return now_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public void setIs_type(int is_type) {
        this.is_type = is_type;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setReward_price(String reward_price) {
        this.reward_price = reward_price;
    }

    public void setAuction_price(String auction_price) {
        this.auction_price = auction_price;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlus_type(int plus_type) {
        this.plus_type = plus_type;
    }

    public void setPlus_price(String plus_price) {
        this.plus_price = plus_price;
    }

    public void setHighest_price(String highest_price) {
        this.highest_price = highest_price;
    }

    public void setNow_price(String now_price) {
        this.now_price = now_price;
    }
}
