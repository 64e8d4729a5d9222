/*
 * Serializable per-message options: push on or off with a title and content, persistence,
 * self-send interception, and a sipType string defaulting to "0". The two static methods convert
 * an instance to and from JSON text.
 */
package com.rensavio.im.data.msg;

import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;

import java.io.Serializable;

public class RensaVioMessageExt implements Serializable{

    private static final long serialVersionUID = 6499486353630842028L;
    public boolean enablePush = true;
    public boolean enablePersist = true;
    public String pushTitle;
    public String pushContent;
    public boolean interceptSendSelf = true;
    public String sipType = "0";

    /**
     * Parsing goes through AppUtils.parseJsonObject, while toJson below serializes with a
     * GsonParser, so the two directions use different helpers.
     */
    public static RensaVioMessageExt fromJson(String json) {
        return AppUtils.parseJsonObject(json, RensaVioMessageExt.class);
    }


    /**
     * 将对象转换为 json 字符串
     *
     * @param ext 待转换的对象
     * @return 转换后的 json 字符串
     */
    public static String toJson(RensaVioMessageExt ext) {

        return new GsonParser().toJson(ext);
    }
}
