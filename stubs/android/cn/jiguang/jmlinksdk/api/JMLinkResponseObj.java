// Stand-in for JiGuang JMLink (cn.jiguang.jmlinksdk.api): what a routed link carried.
package cn.jiguang.jmlinksdk.api;

import java.util.Map;

public class JMLinkResponseObj {
    public Map<String, String> paramMap;
    public String uri;
    public String source;
    public String type;
}
