/*
 * Plain data holder for the version check reply: a code and msg around one DataBean that carries
 * the version string, the change text in content, the download url and the status number. The
 * getters return exactly what the setters stored, with no parsing or checks.
 */
package com.belvinex.pailide.bean;

/**
 * Latest app version; status 1 offers the update, 2 forces it.
 */
public class VersionBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * data stays null until setData runs, so callers must null-check getData before reading the
     * status.
     */
    public static class DataBean {

        private String version;
        private String content;
        private String url;
        private int status;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
