package com.belvinex.pailide.utils;

import java.util.Locale;

/**
 * Text formatting checks.
 */
public class FormatUtil {

    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".avi", ".mov", ".mkv", ".flv", ".wmv", ".m3u8", ".webm", ".rmvb"};

    /**
     * Masks the middle four digits of a phone number: 13812341234 becomes 138****1234.
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Whether the address points at a video file (by its extension, query string ignored).
     */
    public static boolean isVideo(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String suffix : VIDEO_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
