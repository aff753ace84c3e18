/*
 * Holds one flat record of ten fields with plain getters and setters. It has the same field names
 * as MessageListBean except that it has no is_order. It also keeps id and nid as int and types
 * created_at as Object.
 */
package com.belvinex.pailide.bean;

public class MessageStartBean {

    private String comment;
    /**
     * Typed as Object, so the getter gives no type guarantee. Callers must check the runtime type
     * with instanceof before casting, and the getter returns null until the field is set.
     */
    private Object created_at;
    private int id;
    private int is_read;
    private int is_type;
    private String name;
    /**
     * As an int, nid holds at most 2147483647. A value that fits MessageListBean's long nid can
     * exceed that limit, and a narrowing cast would wrap it.
     */
    private int nid;
    private int type;
    private int uid;
    private String updated_at;

    public String getComment() {
        return comment;
    }

    public Object getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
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

    public int getNid() {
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

    public void setCreated_at(Object created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setNid(int nid) {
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
