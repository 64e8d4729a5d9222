/*
 * Bundles the data for one share action: type strings, an app id, a body, a title, a link, remote
 * and local images, a prize, a blog id, two free object strings, share content and type, and
 * integer offsets plus a QR code size. toString builds a text form from the first twelve string
 * fields through AppUtils helpers. Nothing here uses top, left or qrcode_width beyond storing
 * them.
 */
package com.rensavio.obdario.commonlibrary.bean;

import app.log.AppUtils;

import java.io.Serializable;

/**
 * 分享实体类
 * */

public class ShareEntity implements Serializable {

    /**
     * Fixes the Java serialization version, so serialized forms stay readable across builds as
     * long as the fields remain compatible. An incompatible change to the field layout calls for a
     * new value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The twelve strings from type to obj2 start empty, share_content and share_type start null,
     * and the three ints read 0.
     */
    private String type = "";
    private String appid = "";
    private String body = "";
    private String title = "";
    private String url = "";
    private String imgurl = "";
    private String prize = "";
    private String blog_id = "";
    private String localimg = "";
    /**
     * shareType and share_type are two separate fields with separate accessors, so setting one
     * leaves the other unchanged.
     */
    private String shareType = "";
    private String obj1 = "";
    private String obj2 = "";
    private String share_content;
    private String share_type;
    private int top;//竖向偏移
    private int left;//横向偏移
    private int qrcode_width;//二维码大小

    public String getAppid() {
        return appid;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public String getBody() {
        return body;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getLeft() {
        return left;
    }

    public String getLocalimg() {
        return localimg;
    }

    public String getObj1() {
        return obj1;
    }

    public String getObj2() {
        return obj2;
    }

    public String getPrize() {
        return prize;
    }

    public int getQrcode_width() {
        return qrcode_width;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLocalimg(String localimg) {
        this.localimg = localimg;
    }

    public void setObj1(String obj1) {
        this.obj1 = obj1;
    }

    public void setObj2(String obj2) {
        this.obj2 = obj2;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setQrcode_width(int qrcode_width) {
        this.qrcode_width = qrcode_width;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The builder starts with the class name and the first label. Each following call passes
        // one field value, a quote character and the label of the next field to an AppUtils
        // helper, chaining the labels in field order from type to obj2. The final call passes obj2
        // with a quote and a closing brace and returns the result. share_content, share_type, top,
        // left and qrcode_width are never passed, so they never appear in the output.
        final StringBuilder builder = AppUtils.newStringBuilder("ShareEntity{type='");
        AppUtils.appendCharAndString(builder,type, '\'', ", appid='");
        AppUtils.appendCharAndString(builder,appid, '\'', ", body='");
        AppUtils.appendCharAndString(builder,body, '\'', ", title='");
        AppUtils.appendCharAndString(builder,title, '\'', ", url='");
        AppUtils.appendCharAndString(builder,url, '\'', ", imgurl='");
        AppUtils.appendCharAndString(builder,imgurl, '\'', ", prize='");
        AppUtils.appendCharAndString(builder,prize, '\'', ", blog_id='");
        AppUtils.appendCharAndString(builder,blog_id, '\'', ", localimg='");
        AppUtils.appendCharAndString(builder,localimg, '\'', ", shareType='");
        AppUtils.appendCharAndString(builder,shareType, '\'', ", obj1='");
        AppUtils.appendCharAndString(builder,obj1, '\'', ", obj2='");
        return AppUtils.appendStringChars(builder,obj2, '\'', '}');
    }
}
