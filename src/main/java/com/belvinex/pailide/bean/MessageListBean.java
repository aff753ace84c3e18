/*
 * Holds one flat record of eleven fields, with plain getters and setters and no nested types. The
 * text fields comment, name, id, created_at and updated_at are null until set, and the numeric
 * fields are 0.
 */
package com.belvinex.pailide.bean;

public class MessageListBean {

    private String comment;
    private String created_at;
    /**
     * id is a String and nid a long here, while MessageStartBean stores both as int. Copying
     * values between the two classes therefore needs conversion, for example parsing "42" into 42.
     */
    private String id;
    /**
     * is_order has no counterpart in MessageStartBean. The is_ fields are ints and accept any
     * value, not just 0 and 1.
     */
    private int is_order;
    private int is_read;
    private int is_type;
    private String name;
    private long nid;
    private int type;
    private int uid;
    private String updated_at;

    public String getComment() {
        return comment;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public int getIs_order() {
        return is_order;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getIs_type() {
        return is_type;
    }

    public String getName() {
        return name;
    }

    public long getNid() {
        return nid;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_order(int is_order) {
        this.is_order = is_order;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setIs_type(int is_type) {
        this.is_type = is_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNid(long nid) {
        this.nid = nid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
