// Stand-in for ansen http (com.ansen.http): the HTTP helper singleton; it only holds its config (the app makes
// no requests through it).
package com.ansen.http.net;

import com.ansen.http.entity.HttpConfig;

public class HTTPCaller {

    private static final HTTPCaller INSTANCE = new HTTPCaller();

    private HttpConfig httpConfig = new HttpConfig();

    public static HTTPCaller getInstance() {
        return INSTANCE;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }
}
