package com.belvinex.pailide.utils;

import com.google.gson.Gson;

/**
 * Turns a JSON string into an object of the given class.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        return GSON.fromJson(jsonData, type);
    }
}
