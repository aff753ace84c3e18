/*
 * Holds one parsed reply for a single order: status code, message, and a DataBean that groups
 * three parts, an AddressBean, an order record and a GoodsBean. Reading goes top down, getData
 * then getAddress, getOrder or getGoods, and each step may return null when its part was never
 * set, so each level needs a check before the next call. No member has logic, so defaults apply
 * until a setter runs: 0 for numbers and null for references.
 */
package com.belvinex.pailide.bean;

public class OrderDetailBean {

    private int code;
    private String msg;
    /**
     * A single object rather than the list held by com.belvinex.pailide.bean.OrderBean, so this
     * reply carries exactly one order.
     */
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

    /**
     * Inside this class, the name OrderBean means the nested DataBean.OrderBean. That hides
     * com.belvinex.pailide.bean.OrderBean, which must be written fully qualified here.
     */
    public static class DataBean {

        /**
         * The three parts are set independently; nothing here makes them describe the same order,
         * for example by matching GoodsBean.id against the order record's gid.
         */
        private AddressBean address;
        private OrderBean order;
        private GoodsBean goods;

        public AddressBean getAddress() {
            return address;
        }

        public OrderBean getOrder() {
            return order;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        /**
         * Every address part is a String, id included, so ids compare with equals rather than ==.
         */
        public static class AddressBean {

            private String id;
            private String name;
            private String address;
            private String detailed;
            /**
             * phone is text, so leading zeros and symbols stay exactly as given.
             */
            private String phone;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getDetailed() {
                return detailed;
            }

            public String getPhone() {
                return phone;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setDetailed(String detailed) {
                this.detailed = detailed;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Order record whose field types differ from com.belvinex.pailide.bean.OrderBean.DataBean
         * in several places: aid and commen are String here but Object there, and pay_type is an
         * int here, so values cannot move between the two without conversion.
         */
        public static class OrderBean {

            private int is_pay;
            private String pay_price;
            /**
             * pay_type is a plain int, so it cannot hold null and reads 0 until set.
             */
            private int pay_type;
            private String pay_at;
            private String retail_price;
            private int type;
            private int uid;
            /**
             * gid is a long, the same type as GoodsBean.id, so the two can be compared directly
             * without parsing.
             */
            private long gid;
            private String aid;
            private int is_beat;
            private int send;
            private int send_beat;
            /**
             * send_at and collect_at stay Object while pay_at is a String; read by Gson, a JSON
             * number in an Object field comes back as a Double.
             */
            private Object send_at;
            private String order;
            private String created_at;
            private String updated_at;
            private String commen;
            private Object collect_at;
            private int id;

            /**
             * The a_ fields are stored apart from DataBean.address; setting one leaves the
             * AddressBean unchanged, and the reverse also holds.
             */
            private String a_name;

            private String a_address;

            private String a_detailed;

            private String a_phone;
            /**
             * end_time is held as text with no parsing here, so any time arithmetic on it must
             * parse it first.
             */
            private String end_time;

            public int getIs_pay() {
                return is_pay;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getPay_price() {
                return pay_price;
            }

            public int getPay_type() {
                return pay_type;
            }

            public String getPay_at() {
                return pay_at;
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

            public long getGid() {
                return gid;
            }

            public String getAid() {
                return aid;
            }

            public int getIs_beat() {
                return is_beat;
            }

            public int getSend() {
                return send;
            }

            public int getSend_beat() {
                return send_beat;
            }

            public Object getSend_at() {
                return send_at;
            }

            public String getOrder() {
                return order;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getCommen() {
                return commen;
            }

            public Object getCollect_at() {
                return collect_at;
            }

            public int getId() {
                return id;
            }

            public String getA_name() {
                return a_name;
            }

            public void setA_name(String a_name) {
                this.a_name = a_name;
            }

            public String getA_address() {
                return a_address;
            }

            public void setA_address(String a_address) {
                this.a_address = a_address;
            }

            public String getA_detailed() {
                return a_detailed;
            }

            public void setA_detailed(String a_detailed) {
                this.a_detailed = a_detailed;
            }

            public String getA_phone() {
                return a_phone;
            }

            public void setA_phone(String a_phone) {
                this.a_phone = a_phone;
            }

            public void setIs_pay(int is_pay) {
                this.is_pay = is_pay;
            }

            public void setPay_price(String pay_price) {
                this.pay_price = pay_price;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public void setPay_at(String pay_at) {
                this.pay_at = pay_at;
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

            public void setGid(long gid) {
                this.gid = gid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setIs_beat(int is_beat) {
                this.is_beat = is_beat;
            }

            public void setSend(int send) {
                this.send = send;
            }

            public void setSend_beat(int send_beat) {
                this.send_beat = send_beat;
            }

            public void setSend_at(Object send_at) {
                this.send_at = send_at;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setCommen(String commen) {
                this.commen = commen;
            }

            public void setCollect_at(Object collect_at) {
                this.collect_at = collect_at;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Goods part; its id is a long, unlike the String ids of AddressBean and OtherGoodsBean,
         * so ids from those types must be converted before comparing.
         */
        public static class GoodsBean {

            private long id;
            private String image;
            private String name;
            private String now_price;
            /**
             * ensure is a double here but a String in
             * com.belvinex.pailide.bean.OrderBean.DataBean; a double cannot hold a missing value,
             * so absence reads as 0.0, and a decimal amount such as 0.1 is stored inexactly.
             */
            private double ensure;
            /**
             * The other prices stay text, so now_price and auction_price need parsing before any
             * arithmetic.
             */
            private String auction_price;

            public long getId() {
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

            public double getEnsure() {
                return ensure;
            }

            public String getAuction_price() {
                return auction_price;
            }

            public void setId(long id) {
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

            public void setEnsure(double ensure) {
                this.ensure = ensure;
            }

            public void setAuction_price(String auction_price) {
                this.auction_price = auction_price;
            }
        }
    }
}
