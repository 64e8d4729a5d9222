/*
 * Carries the data for a recharge listing: two ints, a list of TopImgBean items that
 * RechargeTopTipsAdapter renders, a PayListBean, a list of ProductListDataBean, a list of
 * ButtonBeanX, a SecondPopup and several strings. Every method is a plain getter or setter, so the
 * object only stores what it is given. The class and its two nested classes implement
 * Serializable, but the imported bean types must be serializable too for the whole object to
 * serialize.
 */
package com.obdario.pay.model;

import com.obdario.common.entity.PayListBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.model.bean.SecondPopup;

import java.io.Serializable;
import java.util.List;

public class RechargeData implements Serializable {
    /**
     * This is an int rather than a String, so an unset value reads as 0 and cannot be told apart
     * from an explicit zero.
     */
    private int new_charge_popup_type;

    /**
     * This list feeds RechargeTopTipsAdapter, with each TopImgBean supplying one row's image and
     * label. A null list stays null and is not replaced with an empty one.
     */
    private List<TopImgBean> top_img;

    private PayListBean pay_list;

    private List<ProductListDataBean> data;
    /**
     * count also defaults to 0, and nothing ties it to the size of data, so the two values can
     * disagree.
     */
    private int                    count;
    private String                 style;
    /**
     * show_arrow is a String, not a boolean, so the caller decides which string values mean the
     * arrow is shown.
     */
    private String                 show_arrow;
    private String                 arrow_tag;
    private List<ButtonBeanX>      button;
    /**
     * selected_pay and pay_modes are single strings, and this class never parses them or matches
     * them against pay_list.
     */
    private String                 selected_pay;
    private String                 pay_modes;
    private String                 desc_img;
    private String                 text_img;
    private SecondPopup            second_popup;

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    public void setSecond_popup(SecondPopup second_popup) {
        this.second_popup = second_popup;
    }

    public int getNew_charge_popup_type() {
        return new_charge_popup_type;
    }

    public void setNew_charge_popup_type(int new_charge_popup_type) {
        this.new_charge_popup_type = new_charge_popup_type;
    }

    public List<TopImgBean> getTop_img() {
        return top_img;
    }

    public void setTop_img(List<TopImgBean> top_img) {
        this.top_img = top_img;
    }

    public PayListBean getPay_list() {
        return pay_list;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public List<ProductListDataBean> getData() {
        return data;
    }

    public void setData(List<ProductListDataBean> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getShow_arrow() {
        return show_arrow;
    }

    public void setShow_arrow(String show_arrow) {
        this.show_arrow = show_arrow;
    }

    public String getArrow_tag() {
        return arrow_tag;
    }

    public void setArrow_tag(String arrow_tag) {
        this.arrow_tag = arrow_tag;
    }

    public List<ButtonBeanX> getButton() {
        return button;
    }

    public void setButton(List<ButtonBeanX> button) {
        this.button = button;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public void setDesc_img(String desc_img) {
        this.desc_img = desc_img;
    }

    public String getText_img() {
        return text_img;
    }

    public void setText_img(String text_img) {
        this.text_img = text_img;
    }

    /**
     * RechargeTopTipsAdapter sends img to the image loader and text to tv_name, and its convert
     * passes text through CommonUtils.emptyIfNull first.
     */
    public static class TopImgBean implements Serializable {

        private String img;
        private String text;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * ButtonBeanX holds four strings with no validation. corner and corner_svga are set
     * independently, so either, both or neither may be present.
     */
    public static class ButtonBeanX implements Serializable {

        private String tag;
        private String text;
        private String corner;
        private String corner_svga;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCorner() {
            return corner;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public String getCorner_svga() {
            return corner_svga;
        }

        public void setCorner_svga(String corner_svga) {
            this.corner_svga = corner_svga;
        }
    }

}
