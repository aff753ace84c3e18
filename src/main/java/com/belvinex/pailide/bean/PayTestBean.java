/*
 * Holds a reply whose only field is a DataBean of four text values, each with a plain getter and
 * setter. Unlike the other reply types here it has no code or msg, so success cannot be read from
 * it. A missing data block reads as null and must be checked before getData() is used further.
 */
package com.belvinex.pailide.bean;

public class PayTestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String weixinpath;
        private String weixinusername;
        private String alipayurl;
        private String bankname;

        public String getWeixinpath() {
            return weixinpath;
        }

        public void setWeixinpath(String weixinpath) {
            this.weixinpath = weixinpath;
        }

        public String getWeixinusername() {
            return weixinusername;
        }

        public void setWeixinusername(String weixinusername) {
            this.weixinusername = weixinusername;
        }

        public String getAlipayurl() {
            return alipayurl;
        }

        public void setAlipayurl(String alipayurl) {
            this.alipayurl = alipayurl;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }
    }
}
