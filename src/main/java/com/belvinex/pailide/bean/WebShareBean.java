package com.belvinex.pailide.bean;

/**
 * What to share from a web page: payload of {@code Result<WebShareBean>}, or the bare object the
 * page's shareParam() returns.
 */
public class WebShareBean {

    private String share_title;
    private String share_content;
    private String share_img;
    private String share_url;
    /**
     * 1 text, 2 image, 3 web page.
     */
    private int share_type;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }
}
