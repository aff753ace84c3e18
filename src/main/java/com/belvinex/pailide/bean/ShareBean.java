/*
 * Two plain string fields, an image and a link, with a getter and setter each; both stay null
 * until set.
 */
package com.belvinex.pailide.bean;

/**
 * Invitation poster (payload of {@code Result<ShareBean>}).
 */
public class ShareBean {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
