/*
 * Holds an int code, a String msg and one DataBean. DataBean carries float achieve and grow; int
 * id, is_sign and rank; String image, name and qy; one TaskTypeBean; and a list of UpgradeBean.
 * TaskTypeBean holds a title, content and a list of its own ListBean entries. Getters return
 * fields as stored and setters overwrite them, except that setAchieve and setGrow take an int and
 * widen it into the float field. Object and list fields stay null until set.
 */
package com.belvinex.pailide.bean;

import java.util.List;

public class MemberCenterBean {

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

    public static class DataBean {

        /**
         * achieve and grow are floats, but their only setters take ints, so values written through
         * them are whole numbers stored as floats. For example, setGrow(7) stores 7.0f.
         */
        private float achieve;
        private float grow;
        private int id;
        private String image;
        private int is_sign;
        private String name;
        private String qy;
        private int rank;
        private TaskTypeBean task_type;
        /**
         * Null until setUpgrade is called. getUpgrade hands back this same list reference, so
         * changes made through it alter the bean.
         */
        private List<UpgradeBean> Upgrade;

        public float getAchieve() {
            return achieve;
        }

        public float getGrow() {
            return grow;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public String getName() {
            return name;
        }

        public String getQy() {
            return qy;
        }

        public int getRank() {
            return rank;
        }

        public TaskTypeBean getTask_type() {
            return task_type;
        }

        public List<UpgradeBean> getUpgrade() {
            return Upgrade;
        }

        /**
         * Widening an int to a float is exact only up to 16777216 in magnitude. For example,
         * setAchieve(16777217) stores 16777216.0f.
         */
        public void setAchieve(int achieve) {
            this.achieve = achieve;
        }

        /**
         * Uses the same int-to-float widening as setAchieve, so values beyond 16777216 in
         * magnitude may be rounded to the nearest float.
         */
        public void setGrow(int grow) {
            this.grow = grow;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQy(String qy) {
            this.qy = qy;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTask_type(TaskTypeBean task_type) {
            this.task_type = task_type;
        }

        public void setUpgrade(List<UpgradeBean> Upgrade) {
            this.Upgrade = Upgrade;
        }

        /**
         * Groups a title and a content string with its own list of entries. Its ListBean is a
         * different class from UpgradeBean, although both carry grow, title and url.
         */
        public static class TaskTypeBean {

            private String content;
            private String title;
            private List<ListBean> list;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                /**
                 * grow is a String here but a float in DataBean, so comparing or adding the two
                 * requires parsing this value first, for example turning "5" into 5.
                 */
                private String grow;
                private String image;
                /**
                 * is_wj is the only int in this entry and reads 0 when it was never set.
                 */
                private int is_wj;
                private String title;
                private String type;
                private String url;

                public String getGrow() {
                    return grow;
                }

                public String getImage() {
                    return image;
                }

                public int getIs_wj() {
                    return is_wj;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public void setGrow(String grow) {
                    this.grow = grow;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setIs_wj(int is_wj) {
                    this.is_wj = is_wj;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        public static class UpgradeBean {

            private String content;
            private String grow;
            private int id;
            /**
             * isSel is an int rather than a boolean, so any int value can be stored, not just 0
             * and 1.
             */
            private int isSel;
            /**
             * price is a String, so arithmetic needs parsing first, and the caller must handle a
             * null or non-numeric value.
             */
            private String price;
            private String title;
            private String url;

            public String getContent() {
                return content;
            }

            public String getGrow() {
                return grow;
            }

            public int getId() {
                return id;
            }

            public int getIsSel() {
                return isSel;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setGrow(String grow) {
                this.grow = grow;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsSel(int isSel) {
                this.isSel = isSel;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
