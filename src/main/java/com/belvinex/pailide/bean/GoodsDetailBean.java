/*
 * Carries the full detail of one auction lot: the reply code and message around a DataBean with
 * ids, prices, timing, follow state and a banner list. Most prices and times are text that the
 * caller must parse. diff_time and X are already numbers of seconds, and plus_type, discount and
 * the banner type are int codes. BannerBean can also be built through its two-argument
 * constructor, so client code can add its own entries. No field is validated, and setBanner keeps
 * the list passed in.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Detail of one auction goods (also used for history, newbies and store goods).
 */
public class GoodsDetailBean {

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

        private String id;
        private String gid;
        private String name;
        /**
         * All price fields here are text. For example, "12.50" must be parsed to 12.5 before it is
         * compared with another price, and parsing throws on an empty string.
         */
        private String retail_price;
        private String auction_price;
        private String highest_price;
        private String plus_price;
        private String now_price;
        private String ensure_price;
        /**
         * 0 for an auction whose price goes up with each bid.
         */
        private int plus_type;
        /**
         * "0" for a fixed red packet, anything else for a random one.
         */
        private String red;
        private String reward_price;
        /**
         * Kept as a text pair with ren_max; nothing here checks that the first does not exceed the
         * second.
         */
        private String ren_min;
        private String ren_max;
        /**
         * HTML of the goods description.
         */
        private String comment;
        /**
         * Server time in epoch seconds, as text.
         */
        private String current_time;
        /**
         * Start and end are kept as text in whatever form they arrive; nothing here parses or
         * orders them.
         */
        private String start_date;
        private String end_date;
        /**
         * "0" when the user does not follow the goods.
         */
        private String is_follow;
        /**
         * 1 needs a coupon, 6 needs no deposit.
         */
        private int discount;
        /**
         * Seconds until the lot closes.
         */
        private long diff_time;
        /**
         * Seconds that bidding lasts (JSON key "X").
         */
        private long X;
        /**
         * List of BannerBean entries. It is null until set, so whoever shows the banner must
         * handle both null and empty lists.
         */
        private List<BannerBean> banner;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public String getAuction_price() {
            return auction_price;
        }

        public String getHighest_price() {
            return highest_price;
        }

        public String getPlus_price() {
            return plus_price;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getEnsure_price() {
            return ensure_price;
        }

        public int getPlus_type() {
            return plus_type;
        }

        /**
         * This is text, so test it with "0".equals(getRed()). Written that way, a null value
         * counts as random rather than throwing.
         */
        public String getRed() {
            return red;
        }

        public String getReward_price() {
            return reward_price;
        }

        public String getRen_min() {
            return ren_min;
        }

        public String getRen_max() {
            return ren_max;
        }

        /**
         * Returns raw HTML, so showing it needs an HTML-aware view rather than a plain text field.
         */
        public String getComment() {
            return comment;
        }

        /**
         * Returns text. Long.parseLong on it gives seconds, which must be multiplied by 1000 to
         * match System.currentTimeMillis().
         */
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
         * Compare with the text "0" rather than the number, since the field is a String. Any other
         * text, including null when unset, is not "0".
         */
        public String getIs_follow() {
            return is_follow;
        }

        /**
         * Raw int. Values other than 1 and 6 pass through unchanged, so a caller must treat them
         * as neither case.
         */
        public int getDiscount() {
            return discount;
        }

        /**
         * Seconds, not milliseconds: a value of 90 means one minute and thirty seconds remain, and
         * a millisecond countdown needs 90 * 1000.
         */
        public long getDiff_time() {
            return diff_time;
        }

        public long getX() {
            return X;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRetail_price(String retail_price) {
            this.retail_price = retail_price;
        }

        public void setAuction_price(String auction_price) {
            this.auction_price = auction_price;
        }

        public void setHighest_price(String highest_price) {
            this.highest_price = highest_price;
        }

        public void setPlus_price(String plus_price) {
            this.plus_price = plus_price;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setEnsure_price(String ensure_price) {
            this.ensure_price = ensure_price;
        }

        public void setPlus_type(int plus_type) {
            this.plus_type = plus_type;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public void setReward_price(String reward_price) {
            this.reward_price = reward_price;
        }

        public void setRen_min(String ren_min) {
            this.ren_min = ren_min;
        }

        public void setRen_max(String ren_max) {
            this.ren_max = ren_max;
        }

        public void setComment(String comment) {
            this.comment = comment;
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

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setDiff_time(long diff_time) {
            this.diff_time = diff_time;
        }

        public void setX(long X) {
            this.X = X;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        /**
         * One banner entry, pairing an int kind with a file address.
         */
        public static class BannerBean {

            /**
             * 1 for an image, otherwise a video or web page.
             */
            private int type;
            private String fileUrl;

            /**
             * The no-argument constructor leaves type at 0 and fileUrl null. Since 0 is not 1,
             * such an entry counts as non-image.
             */
            public BannerBean() {
            }

            /**
             * Builds an entry in one step, for example new BannerBean(1, url) for an image, which
             * lets client code mix its own entries into the received list.
             */
            public BannerBean(int type, String fileUrl) {
                this.type = type;
                this.fileUrl = fileUrl;
            }

            public int getType() {
                return type;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
