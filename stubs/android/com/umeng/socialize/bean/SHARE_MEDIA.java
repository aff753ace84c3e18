// Stand-in for Umeng share (com.umeng.socialize): the share targets. MORE is the system share sheet.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    MORE("更多");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The name shown on a share board. */
    public String getShowWord() {
        return showWord;
    }
}
