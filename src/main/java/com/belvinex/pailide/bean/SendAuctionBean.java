/*
 * Holds a reply of status code, message, count and a list of rows, where each row is a flat
 * DataBean that mixes order fields with goods and timing fields such as goodsid, start_date,
 * end_date, highest_price and the send_ start and end values. Its layout resembles OrderBean, yet
 * several shared fields use different types, so rows cannot be copied between the two without
 * conversion. Every member is a plain field with a getter and setter; ints default to 0 and
 * references to null until set.
 */
package com.belvinex.pailide.bean;

import java.util.List;

public class SendAuctionBean {

    private int code;
    private String msg;
    /**
     * count is stored on its own and not derived from data, so it may differ from data.size().
     */
    private int count;
    /**
     * getData returns this same list, so adding or removing rows through it changes the bean; it
     * is null when never set.
     */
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

    /**
     * Row type, static so rows can be created on their own; with a name-based mapper such as Gson,
     * renaming one of these underscore fields changes which key it reads.
     */
    public static class DataBean {

        private String pay_price;
        private String retail_price;
        private int type;
        private int uid;
        /**
         * gid is a String here, while com.belvinex.pailide.bean.OrderBean.DataBean holds it as a
         * long; moving a value across needs Long.parseLong, which throws NumberFormatException on
         * text such as "12a".
         */
        private String gid;
        /**
         * The Object fields take any JSON type; read by Gson, a number comes back as a Double, so
         * a cast to Integer fails and Number.intValue() is needed instead.
         */
        private Object aid;
        private int is_beat;
        private int send;
        private Object send_at;
        private Object pay_type;
        private String created_at;
        private String updated_at;
        private Object commen;
        private Object collect_at;
        private Object pay_at;
        /**
         * goodsid and gid are separate Strings; nothing here keeps them equal.
         */
        private String goodsid;
        private String name;
        private String auction_price;
        private int is_pay;
        /**
         * send_beat is a String here but an int in the order record of OrderDetailBean, so the
         * same value needs a parse to move between them.
         */
        private String send_beat;
        /**
         * start_date and end_date are text with no parsing here; comparing them as Strings gives
         * time order only when both use the same fixed-width format.
         */
        private String end_date;
        private String start_date;
        private int id;
        private String order;
        /**
         * highest_price is text like the other prices, so finding the larger of two values means
         * parsing first; as Strings, "9" compares greater than "10".
         */
        private String highest_price;
        /**
         * send_type is a plain int with no fixed set of values here, and nothing ties its value to
         * whether send_start_date and send_end_date are present.
         */
        private int send_type;
        private String send_start_date;
        private String send_end_date;
        private int follow;
        private String image;

        public String getPay_price() {
            return pay_price;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public String getGid() {
            return gid;
        }

        public Object getAid() {
            return aid;
        }

        public int getIs_beat() {
            return is_beat;
        }

        public int getSend() {
            return send;
        }

        public Object getSend_at() {
            return send_at;
        }

        public Object getPay_type() {
            return pay_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public Object getCommen() {
            return commen;
        }

        public Object getCollect_at() {
            return collect_at;
        }

        public Object getPay_at() {
            return pay_at;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getName() {
            return name;
        }

        public String getAuction_price() {
            return auction_price;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public String getSend_beat() {
            return send_beat;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getStart_date() {
            return start_date;
        }

        public int getId() {
            return id;
        }

        public String getOrder() {
            return order;
        }

        public String getHighest_price() {
            return highest_price;
        }

        public int getSend_type() {
            return send_type;
        }

        public String getSend_start_date() {
            return send_start_date;
        }

        public String getSend_end_date() {
            return send_end_date;
        }

        public int getFollow() {
            return follow;
        }

        public String getImage() {
            return image;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public void setRetail_price(String retail_price) {
            this.retail_price = retail_price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setAid(Object aid) {
            this.aid = aid;
        }

        public void setIs_beat(int is_beat) {
            this.is_beat = is_beat;
        }

        public void setSend(int send) {
            this.send = send;
        }

        public void setSend_at(Object send_at) {
            this.send_at = send_at;
        }

        public void setPay_type(Object pay_type) {
            this.pay_type = pay_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setCommen(Object commen) {
            this.commen = commen;
        }

        public void setCollect_at(Object collect_at) {
            this.collect_at = collect_at;
        }

        public void setPay_at(Object pay_at) {
            this.pay_at = pay_at;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAuction_price(String auction_price) {
            this.auction_price = auction_price;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public void setSend_beat(String send_beat) {
            this.send_beat = send_beat;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setHighest_price(String highest_price) {
            this.highest_price = highest_price;
        }

        public void setSend_type(int send_type) {
            this.send_type = send_type;
        }

        public void setSend_start_date(String send_start_date) {
            this.send_start_date = send_start_date;
        }

        public void setSend_end_date(String send_end_date) {
            this.send_end_date = send_end_date;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
