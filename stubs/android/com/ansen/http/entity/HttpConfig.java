// Stand-in for ansen http (com.ansen.http): the settings of the HTTP helper.
package com.ansen.http.entity;

import java.util.ArrayList;
import java.util.List;

public class HttpConfig {

    private boolean agent;
    private boolean debug;
    private String tagName;
    private final List<String[]> commonFields = new ArrayList<>();

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /** A field sent with every request. */
    public void addCommonField(String key, String value) {
        commonFields.add(new String[]{key, value});
    }
}
