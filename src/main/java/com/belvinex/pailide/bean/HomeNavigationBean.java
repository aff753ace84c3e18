package com.belvinex.pailide.bean;

/**
 * One entry of the home page navigation grid, built in the app.
 */
public class HomeNavigationBean {

    private String title;
    /**
     * Drawable resource id.
     */
    private int image;

    public HomeNavigationBean(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
