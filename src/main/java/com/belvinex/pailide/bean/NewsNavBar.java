package com.belvinex.pailide.bean;

/**
 * One news column (element of {@code Result<List<NewsNavBar>>}). No member is read by the app.
 */
public class NewsNavBar {

}
