package com.belvinex.pailide.bean;

/**
 * One hot search word (element of {@code Result<List<HotSearchBean>>}).
 */
public class HotSearchBean {

    private String search;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
