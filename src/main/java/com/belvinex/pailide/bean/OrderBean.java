/*
 * Holds one parsed reply made of a status code, a message, a count and a list of order rows, where
 * each row is a flat DataBean of ids, prices, flags and time values. Both types only hold values:
 * every getter returns its field as stored and every setter overwrites it, so any checking or
 * converting happens in the code that reads them. Until set, int and long fields read 0 and
 * reference fields read null, so a stored zero cannot be told apart from a value never filled.
 */
package com.belvinex.pailide.bean;

import java.util.List;

public class OrderBean {

    private int code;
    private String msg;
    /**
     * count is stored apart from data and nothing here derives it from data.size(), so the two can
     * disagree; a loop over rows should use the list length.
     */
    private int count;
    /**
     * May be null when never set; getData hands back this same list, not a copy, so adding or
     * removing rows through it changes the bean.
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
     * Row type, static so it can be built without an outer OrderBean; its field names keep the
     * underscore style, and with a name-based mapper such as the Gson used by Result, renaming a
     * field changes which key fills it.
     */
    public static class DataBean {

        private int follow;
        private int uid;
        /**
         * gid is a long while the row id is an int, so a value above 2147483647 fits only in gid.
         */
        private long gid;
        private String name;
        private String image;
        private int id;
        /**
         * The Object fields accept whatever the source holds; read by Gson, a JSON number arrives
         * as a Double, text as a String and null as null, so callers must check the type before
         * casting.
         */
        private Object aid;
        /**
         * Prices are kept as text, so any sum or comparison first needs parsing, for example
         * "12.50" to a number; a malformed string fails at that parse, not here.
         */
        private String retail_price;
        private String now_price;
        private int type;
        private int send;
        /**
         * is_pay and is_beat are ints rather than booleans, and no meaning for any value is fixed
         * here, so code testing them must choose which number it treats as set.
         */
        private int is_pay;
        private int is_beat;
        private String ensure;
        private Object commen;
        private String pay_price;
        private String created_at;
        private String updated_at;
        private Object collect_at;
        private Object send_at;
        private Object pay_at;
        private Object pay_type;
        private String order;

        public int getFollow() {
            return follow;
        }

        public int getUid() {
            return uid;
        }

        public long getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getId() {
            return id;
        }

        public Object getAid() {
            return aid;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public String getNow_price() {
            return now_price;
        }

        public int getType() {
            return type;
        }

        public int getSend() {
            return send;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public int getIs_beat() {
            return is_beat;
        }

        public String getEnsure() {
            return ensure;
        }

        public Object getCommen() {
            return commen;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public Object getCollect_at() {
            return collect_at;
        }

        public Object getSend_at() {
            return send_at;
        }

        public Object getPay_at() {
            return pay_at;
        }

        public Object getPay_type() {
            return pay_type;
        }

        public String getOrder() {
            return order;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setGid(long gid) {
            this.gid = gid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAid(Object aid) {
            this.aid = aid;
        }

        public void setRetail_price(String retail_price) {
            this.retail_price = retail_price;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSend(int send) {
            this.send = send;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public void setIs_beat(int is_beat) {
            this.is_beat = is_beat;
        }

        public void setEnsure(String ensure) {
            this.ensure = ensure;
        }

        public void setCommen(Object commen) {
            this.commen = commen;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setCollect_at(Object collect_at) {
            this.collect_at = collect_at;
        }

        public void setSend_at(Object send_at) {
            this.send_at = send_at;
        }

        public void setPay_at(Object pay_at) {
            this.pay_at = pay_at;
        }

        public void setPay_type(Object pay_type) {
            this.pay_type = pay_type;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
