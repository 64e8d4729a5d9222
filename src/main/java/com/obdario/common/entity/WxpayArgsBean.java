/*
 * Carries the server-signed WeChat pay arguments unchanged. Each getter returns one field for
 * building the pay request.
 */
package com.obdario.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The arguments the server signs for a WeChat payment request (PayReq). */
public class WxpayArgsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so the field is named packageX and Gson's SerializedName maps
     * it to the JSON key "package".
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
