/*
 * Carries one page of fan rows with the reply code, message and count. Each row is just an image,
 * a name and a phone text. No field is checked or changed, and the list given to setData is held
 * as the same object.
 */
package com.belvinex.pailide.bean;

import java.util.List;

/**
 * Paged list of the user's fans.
 */
public class FansBean {

    private int code;
    private String msg;
    /**
     * The total is held apart from the list and is not checked against its size.
     */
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

        private String image;
        private String name;
        /**
         * The phone number is kept as the text received; any masking for display is left to the
         * caller.
         */
        private String phone;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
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
    }
}
