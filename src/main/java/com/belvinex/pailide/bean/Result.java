/*
 * Serves as a generic reply holder: status code, message, count, num and a payload of type T, plus
 * flat String fields read from the top level of the same reply. T is chosen by the caller; with
 * Gson the full generic type, for example through a TypeToken, must be given, or data comes back
 * as a generic map instead of T. No method does more than read or write its own field.
 */
package com.belvinex.pailide.bean;

import com.google.gson.annotations.SerializedName;

public class Result<T> {

    private String msg;
    private int count;
    private int code;
    private T data;
    private int num;

    private String ma_code;
    private String token;
    private String appid;
    /**
     * timestamp is an int, so the value read here must fit in 32 bits, at most 2147483647.
     */
    private int timestamp;
    private String partnerid;
    // "package" is a Java keyword, so the JSON key is mapped explicitly
    @SerializedName("package")
    private String packageX;

    /**
     * packagestr has no SerializedName, so with Gson it is filled from a key named packagestr; the
     * "package" key goes to packageX instead.
     */
    public String getPackagestr() {
        return packagestr;
    }

    public void setPackagestr(String packagestr) {
        this.packagestr = packagestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    /**
     * Declared after its accessors; field order has no effect on how the fields are filled.
     */
    private String packagestr;
    private String prepayid;
    private String noncestr;
    private String sign;

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }


    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMa_code() {
        return ma_code;
    }

    public void setMa_code(String ma_code) {
        this.ma_code = ma_code;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the payload unchecked; it is null when the reply carried none.
     */
    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }
}
