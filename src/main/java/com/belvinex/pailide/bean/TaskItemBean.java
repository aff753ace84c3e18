/*
 * Plain holder of one task's title, grow value, image, done flag and target page, each with a
 * getter and setter.
 */
package com.belvinex.pailide.bean;

/**
 * One task, in TaskCenterBean and TaskDetailBean.
 */
public class TaskItemBean {

    private String title;
    /**
     * Grow value kept as text; parse it before adding it up.
     */
    private String grow;
    private String image;
    /**
     * 0 while the task is still to do.
     */
    private int is_wj;
    /**
     * Page the task opens.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getGrow() {
        return grow;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reads 0 when the flag was never set, so an unset task shows as still to do.
     */
    public int getIs_wj() {
        return is_wj;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
