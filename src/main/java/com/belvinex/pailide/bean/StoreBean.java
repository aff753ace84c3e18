/*
 * Plain holder of one store's id, name, image, entry password, login flag, collection count and a
 * count text, with a getter and setter for each.
 */
package com.belvinex.pailide.bean;

/**
 * One store (element of {@code Result<List<StoreBean>>}).
 */
public class StoreBean {

    private String id;
    private String name;
    private String image;
    /**
     * Entry password; empty when the store is open.
     */
    private String pwds;
    /**
     * Int flag that reads 0 when unset.
     */
    private int is_login;
    /**
     * 0 when the user has not collected the store.
     */
    private int counts;
    /**
     * Text, unlike the int counts field, so it needs parsing before any arithmetic.
     */
    private String count_num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Null, not empty, if the value was never set, so a check for an open store should handle
     * both.
     */
    public String getPwds() {
        return pwds;
    }

    public int getIs_login() {
        return is_login;
    }

    public int getCounts() {
        return counts;
    }

    public String getCount_num() {
        return count_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPwds(String pwds) {
        this.pwds = pwds;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }
}
