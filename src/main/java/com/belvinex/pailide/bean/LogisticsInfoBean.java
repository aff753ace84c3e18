/*
 * Holds a three-level object tree. The outer object keeps an int code, a String msg and one
 * DataBean. DataBean keeps an int created_at, a String msg, a String status and one ResultBean.
 * ResultBean keeps twelve scalar fields plus a list of ListBean entries, each a pair of status and
 * time strings. No method computes, checks or converts anything, so callers walk the tree top-down
 * through getData().getResult().getList() and must test each step for null, because object fields
 * stay null until a setter fills them.
 */
package com.belvinex.pailide.bean;

import java.util.List;

public class LogisticsInfoBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Nested static, so it can be created without an outer LogisticsInfoBean. Its msg is a
     * separate field from the outer msg, so setting one leaves the other unchanged.
     */
    public static class DataBean {

        /**
         * Stored as an int, unlike the String time values in ListBean, so the two cannot be
         * compared without first converting one of them.
         */
        private int created_at;
        private String msg;
        private ResultBean result;
        private String status;

        public int getCreated_at() {
            return created_at;
        }

        public String getMsg() {
            return msg;
        }

        public ResultBean getResult() {
            return result;
        }

        public String getStatus() {
            return status;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public static class ResultBean {

            private String courier;
            private String courierPhone;
            /**
             * deliverystatus is the only int in ResultBean and every other scalar here is a
             * String. An unset deliverystatus therefore reads as 0, while an unset String reads as
             * null.
             */
            private int deliverystatus;
            private String expName;
            private String expPhone;
            private String expSite;
            private String issign;
            private String logo;
            private String number;
            private String takeTime;
            private String type;
            private String updateTime;
            /**
             * Defaults to null rather than an empty list, so code that iterates over it must check
             * for null first.
             */
            private List<ListBean> list;

            public String getCourier() {
                return courier;
            }

            public String getCourierPhone() {
                return courierPhone;
            }

            public int getDeliverystatus() {
                return deliverystatus;
            }

            public String getExpName() {
                return expName;
            }

            public String getExpPhone() {
                return expPhone;
            }

            public String getExpSite() {
                return expSite;
            }

            public String getIssign() {
                return issign;
            }

            public String getLogo() {
                return logo;
            }

            public String getNumber() {
                return number;
            }

            public String getTakeTime() {
                return takeTime;
            }

            public String getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the stored list itself, so adding or removing entries through the returned
             * reference changes this bean's list.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setCourier(String courier) {
                this.courier = courier;
            }

            public void setCourierPhone(String courierPhone) {
                this.courierPhone = courierPhone;
            }

            public void setDeliverystatus(int deliverystatus) {
                this.deliverystatus = deliverystatus;
            }

            public void setExpName(String expName) {
                this.expName = expName;
            }

            public void setExpPhone(String expPhone) {
                this.expPhone = expPhone;
            }

            public void setExpSite(String expSite) {
                this.expSite = expSite;
            }

            public void setIssign(String issign) {
                this.issign = issign;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setTakeTime(String takeTime) {
                this.takeTime = takeTime;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Each entry pairs two Strings. The list keeps entries in the order they were added,
             * since no method in this class sorts them.
             */
            public static class ListBean {

                private String status;
                private String time;

                public String getStatus() {
                    return status;
                }

                public String getTime() {
                    return time;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
