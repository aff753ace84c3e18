package com.belvinex.pailide.api;

/**
 * App-wide static state and the backend settings.
 */
public class Global {

    /**
     * Root of the HTTP API; every HttpInterface path is relative to it, so it ends in "/".
     */
    public static String BASE_URL = System.getProperty("pailide.base.url", "http://127.0.0.1:8866/");

    /**
     * Address of the socket.io server used by the store auction hall.
     */
    public static String SOCKET_URL = System.getProperty("pailide.socket.url", "http://127.0.0.1:8867");

    /**
     * Current location, written by MainActivity from the location callback. Empty until known.
     */
    public static String PROVINCE_NAME = "";
    public static String CITY_NAME = "";
    public static String DISTRICT_NAME = "";

    /**
     * Set while a follow request from a goods detail screen is pending; the home screen hides
     * the follow badge while it is true.
     */
    public static boolean IS_FOLLOW_SHOW = false;
}
