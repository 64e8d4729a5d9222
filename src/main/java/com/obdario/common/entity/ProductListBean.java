/*
 * Bundles many text settings with a few structured members: a BulletinBean, a PayModeSubText, a
 * PayListBean, a list of ProductListDataBean and a list of NobleRight. Every member has a plain
 * getter and setter that store and return the given reference with no parsing, defaults or checks.
 * Values such as count or goldcoin therefore stay text, and null means the field was never set. No
 * field depends on another inside this class.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.NobleRight;
import com.obdario.more.entity.PayModeSubText;

import java.util.List;

public class ProductListBean extends BaseBean {
    /**
     * Text, not an int; callers needing a number must parse it and handle null.
     */
    private String count;
    /**
     * selected_pay, pay_modes and pay_list are separate members with no link enforced here;
     * keeping them consistent is up to whoever fills the bean.
     */
    private String selected_pay;
    private String btn_txt;
    /**
     * secondToast and secondTag use camelCase while the other fields use snake_case; any
     * name-based mapping sees these exact spellings.
     */
    private String secondToast;
    private String secondTag;
    private String top_banner_text;
    /**
     * Each tag string is stored as given; this class attaches no meaning to the tag values.
     */
    private String gold_detail_tag;
    private String gold_explanation_tag;
    private String rose_exchange_tag;
    private String detail_tag;
    private String exchange_btn_txt;
    private String remain_txt;
    private String gold_icon;
    /**
     * A nested BulletinBean, null until setBulletin runs.
     */
    private BulletinBean bulletin;

    /**
     * Typed from the more.entity package; this class only holds the reference.
     */
    private PayModeSubText sub_text;
    /**
     * Text like count, so arithmetic on it needs parsing first.
     */
    private String goldcoin;

    /**
     * Two alternatives for the same corner are kept side by side; nothing here picks between them
     * or requires either.
     */
    private String button_corner;//	按钮右上角的 icon地址
    private String button_corner_svga;//	按钮右上角 的 svga 地址
    private String rights_title;       //会员权益标题

    private String tips_content;
    /**
     * The banner, wallet and popup strings from here down are unrelated values stored
     * independently.
     */
    private String top_banner_bg;
    private String top_banner_gold;
    private String wallet_bg;
    private String wallet_bottom_text;
    private String popup_bottom_text;
    /**
     * A plain String, unlike pay_list, so it carries no structure of its own.
     */
    private String pay_modes;

    /**
     * Null until set; a reader reaching into the pay list must check it first.
     */
    private PayListBean pay_list;
    /**
     * May be null or empty; the getter returns this same list, so changes made through it alter
     * the bean.
     */
    private List<ProductListDataBean> data;
    /**
     * Paired with rights_title only by name; the two are set separately and may disagree, such as
     * a title with a null list.
     */
    private List<NobleRight> rights;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public String getSecondToast() {
        return secondToast;
    }

    public void setSecondToast(String secondToast) {
        this.secondToast = secondToast;
    }

    public String getTop_banner_text() {
        return top_banner_text;
    }

    public void setTop_banner_text(String top_banner_text) {
        this.top_banner_text = top_banner_text;
    }

    public String getGold_detail_tag() {
        return gold_detail_tag;
    }

    public void setGold_detail_tag(String gold_detail_tag) {
        this.gold_detail_tag = gold_detail_tag;
    }

    public String getGold_explanation_tag() {
        return gold_explanation_tag;
    }

    public void setGold_explanation_tag(String gold_explanation_tag) {
        this.gold_explanation_tag = gold_explanation_tag;
    }

    public String getRose_exchange_tag() {
        return rose_exchange_tag;
    }

    public void setRose_exchange_tag(String rose_exchange_tag) {
        this.rose_exchange_tag = rose_exchange_tag;
    }

    public String getDetail_tag() {
        return detail_tag;
    }

    public void setDetail_tag(String detail_tag) {
        this.detail_tag = detail_tag;
    }

    public String getExchange_btn_txt() {
        return exchange_btn_txt;
    }

    public void setExchange_btn_txt(String exchange_btn_txt) {
        this.exchange_btn_txt = exchange_btn_txt;
    }

    public String getRemain_txt() {
        return remain_txt;
    }

    public void setRemain_txt(String remain_txt) {
        this.remain_txt = remain_txt;
    }

    public String getGold_icon() {
        return gold_icon;
    }

    public void setGold_icon(String gold_icon) {
        this.gold_icon = gold_icon;
    }

    public BulletinBean getBulletin() {
        return bulletin;
    }

    public void setBulletin(BulletinBean bulletin) {
        this.bulletin = bulletin;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public List<ProductListDataBean> getData() {
        return data;
    }

    public void setData(List<ProductListDataBean> data) {
        this.data = data;
    }

    public PayModeSubText getSub_text() {
        return sub_text;
    }

    public void setSub_text(PayModeSubText sub_text) {
        this.sub_text = sub_text;
    }

    public String getButton_corner() {
        return button_corner;
    }

    public void setButton_corner(String button_corner) {
        this.button_corner = button_corner;
    }

    public String getButton_corner_svga() {
        return button_corner_svga;
    }

    public void setButton_corner_svga(String button_corner_svga) {
        this.button_corner_svga = button_corner_svga;
    }

    public String getRights_title() {
        return rights_title;
    }

    public void setRights_title(String rights_title) {
        this.rights_title = rights_title;
    }

    public List<NobleRight> getRights() {
        return rights;
    }

    public void setRights(List<NobleRight> rights) {
        this.rights = rights;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public String getTips_content() {
        return tips_content;
    }

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }

    public String getSecondTag() {
        return secondTag;
    }

    public void setSecondTag(String secondTag) {
        this.secondTag = secondTag;
    }

    public String getTop_banner_bg() {
        return top_banner_bg;
    }

    public void setTop_banner_bg(String top_banner_bg) {
        this.top_banner_bg = top_banner_bg;
    }

    public String getTop_banner_gold() {
        return top_banner_gold;
    }

    public void setTop_banner_gold(String top_banner_gold) {
        this.top_banner_gold = top_banner_gold;
    }

    public String getWallet_bg() {
        return wallet_bg;
    }

    public void setWallet_bg(String wallet_bg) {
        this.wallet_bg = wallet_bg;
    }

    public String getWallet_bottom_text() {
        return wallet_bottom_text;
    }

    public void setWallet_bottom_text(String wallet_bottom_text) {
        this.wallet_bottom_text = wallet_bottom_text;
    }

    public String getPopup_bottom_text() {
        return popup_bottom_text;
    }

    public void setPopup_bottom_text(String popup_bottom_text) {
        this.popup_bottom_text = popup_bottom_text;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    /**
     * Returns the stored PayListBean itself, or null if setPay_list was never called.
     */
    public PayListBean getPay_list() {
        return pay_list;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }


}
