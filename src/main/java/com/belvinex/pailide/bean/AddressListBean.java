/*
 * Carries one page of address rows: the reply code and message, a count, and a list of DataBean
 * rows. Nothing here ties count to the list's size, so the two may differ. Every field is set and
 * read as is, and setData keeps the very list passed in, so later changes to that list show
 * through getData.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Paged list of the user's delivery addresses.
 */
public class AddressListBean {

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

        /**
         * Text, as the delete and save calls and the "addressId" extra take it.
         */
        private String id;
        private String name;
        private String phone;
        private String address;
        /**
         * Held next to address as a separate text; nothing here joins the two.
         */
        private String detailed;
        /**
         * 0 for an ordinary address; any other value marks the default address.
         */
        private int is_type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getDetailed() {
            return detailed;
        }

        /**
         * Returns the raw flag. A caller testing for the default address should compare it with 0
         * rather than with 1, since any non-zero value counts.
         */
        public int getIs_type() {
            return is_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDetailed(String detailed) {
            this.detailed = detailed;
        }

        public void setIs_type(int is_type) {
            this.is_type = is_type;
        }
    }
}
