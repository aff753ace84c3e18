// Stand-in for JiGuang JMLink (cn.jiguang.jmlinksdk.api): told about a routed link.
package cn.jiguang.jmlinksdk.api;

public interface JMLinkResponse {
    void response(JMLinkResponseObj obj);
}
