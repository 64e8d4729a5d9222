/*
 * Mutable serializable data holder: each field is read and written only through its paired getter
 * and setter, with no validation, default values or derived values. Three static classes are
 * nested. HourListBean items feed a picker through getPickerViewText. NohourPopupBean carries a
 * title pair and a list of ButtonBean tag/text pairs. The best_result_data field embeds a whole
 * FitDegreeMeasureBean, so one instance can carry a finished result next to its own inputs.
 * Because the class is Serializable, every object reachable from a non-null field must also be
 * serializable when an instance is written out.
 */
package com.obdario.me.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a member changes that value, and previously serialized instances then fail to
 * deserialize.
 */
public class FitDegreeIndexBean implements Serializable {

    /**
     * Every field except nohour_dialog_num, the two UserInfo fields, hour_list, nohour_popup and
     * best_result_data is a String. This includes price and the *_click and *_show_arrow fields.
     * The class never parses or compares any of them, so the values they may take are decided by
     * the code that reads them.
     */
    private String image_title;
    private String my_real_verify;
    private String button_text;
    private String button_text_sub;
    /**
     * userinfo and myinfo share the UserInfo type but are independent references; setting one
     * never touches the other.
     */
    private UserInfo userinfo;
    private UserInfo myinfo;
    private String hour_show_arrow;
    private String hour_click;
    private String hour_toast_text;
    private String birthday_toast_text;
    private String birthday_is_chinese;
    private String birthday_click;
    /**
     * my_birthday and my_birthday_orignal are stored separately and are never synced here, so
     * updating one leaves the other as it was.
     */
    private String my_birthday;
    private String my_birthday_orignal;
    /**
     * my_hour and my_hour_key are independent Strings. Nothing keeps them consistent with each
     * other or with an entry of hour_list, whose items are also split into key and val.
     */
    private String my_hour;
    private String my_hour_key;
    private String price;
    private String birthday_show_arrow;
    private String nohour_toast;  //不知道时辰弹窗的toast
    private String guwen_svga;
    private String guwen_static_img;
    /**
     * This is a primitive int, so an instance whose setter was never called reads 0 rather than
     * null.
     */
    private int nohour_dialog_num;//切换时辰弹窗间隔次数
    /**
     * Stays null until set. The getter hands back this same list, so a caller that adds or removes
     * items changes the bean's own list.
     */
    private List<HourListBean> hour_list;
    private NohourPopupBean nohour_popup;//八卦弹窗
    /**
     * The nested FitDegreeMeasureBean has a best_result_data field of its own, so results can
     * chain several levels deep. Serialization writes the whole reachable chain, up to the first
     * null link.
     */
    private FitDegreeMeasureBean best_result_data;

    public FitDegreeMeasureBean getBest_result_data() {
        return best_result_data;
    }

    public void setBest_result_data(FitDegreeMeasureBean best_result_data) {
        this.best_result_data = best_result_data;
    }

    public String getBirthday_show_arrow() {
        return birthday_show_arrow;
    }

    public void setBirthday_show_arrow(String birthday_show_arrow) {
        this.birthday_show_arrow = birthday_show_arrow;
    }

    public String getNohour_toast() {
        return nohour_toast;
    }

    public void setNohour_toast(String nohour_toast) {
        this.nohour_toast = nohour_toast;
    }

    public String getGuwen_svga() {
        return guwen_svga;
    }

    public void setGuwen_svga(String guwen_svga) {
        this.guwen_svga = guwen_svga;
    }

    public String getGuwen_static_img() {
        return guwen_static_img;
    }

    public void setGuwen_static_img(String guwen_static_img) {
        this.guwen_static_img = guwen_static_img;
    }

    public String getImage_title() {
        return image_title;
    }

    public void setImage_title(String image_title) {
        this.image_title = image_title;
    }

    public String getMy_real_verify() {
        return my_real_verify;
    }

    public void setMy_real_verify(String my_real_verify) {
        this.my_real_verify = my_real_verify;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getButton_text_sub() {
        return button_text_sub;
    }

    public void setButton_text_sub(String button_text_sub) {
        this.button_text_sub = button_text_sub;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public UserInfo getMyinfo() {
        return myinfo;
    }

    public void setMyinfo(UserInfo myinfo) {
        this.myinfo = myinfo;
    }

    public String getHour_show_arrow() {
        return hour_show_arrow;
    }

    public void setHour_show_arrow(String hour_show_arrow) {
        this.hour_show_arrow = hour_show_arrow;
    }

    public String getHour_click() {
        return hour_click;
    }

    public void setHour_click(String hour_click) {
        this.hour_click = hour_click;
    }

    public String getHour_toast_text() {
        return hour_toast_text;
    }

    public void setHour_toast_text(String hour_toast_text) {
        this.hour_toast_text = hour_toast_text;
    }

    public String getBirthday_toast_text() {
        return birthday_toast_text;
    }

    public void setBirthday_toast_text(String birthday_toast_text) {
        this.birthday_toast_text = birthday_toast_text;
    }

    public String getBirthday_is_chinese() {
        return birthday_is_chinese;
    }

    public void setBirthday_is_chinese(String birthday_is_chinese) {
        this.birthday_is_chinese = birthday_is_chinese;
    }

    public String getBirthday_click() {
        return birthday_click;
    }

    public void setBirthday_click(String birthday_click) {
        this.birthday_click = birthday_click;
    }

    public String getMy_birthday() {
        return my_birthday;
    }

    public void setMy_birthday(String my_birthday) {
        this.my_birthday = my_birthday;
    }

    public String getMy_birthday_orignal() {
        return my_birthday_orignal;
    }

    public void setMy_birthday_orignal(String my_birthday_orignal) {
        this.my_birthday_orignal = my_birthday_orignal;
    }

    public String getMy_hour() {
        return my_hour;
    }

    public void setMy_hour(String my_hour) {
        this.my_hour = my_hour;
    }

    public String getMy_hour_key() {
        return my_hour_key;
    }

    public void setMy_hour_key(String my_hour_key) {
        this.my_hour_key = my_hour_key;
    }

    public int getNohour_dialog_num() {
        return nohour_dialog_num;
    }

    public void setNohour_dialog_num(int nohour_dialog_num) {
        this.nohour_dialog_num = nohour_dialog_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<HourListBean> getHour_list() {
        return hour_list;
    }

    public void setHour_list(List<HourListBean> hour_list) {
        this.hour_list = hour_list;
    }

    public 	NohourPopupBean getNohour_popup() {
        return nohour_popup;
    }

    public void setNohour_popup(NohourPopupBean nohour_popup) {
        this.nohour_popup = nohour_popup;
    }

    /**
     * One hour entry. key and val are stored separately, and only val reaches the picker.
     */
    public static class HourListBean implements IPickerViewData, Serializable {

        private String key;
        private String val;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        /**
         * This is the IPickerViewData callback from the pickerview library: the picker shows this
         * text for the item. The visible label is therefore val, while key stays available to the
         * caller through getKey. A null val is passed through unchanged.
         */
        @Override
        public String getPickerViewText() {
            return val;
        }
    }

    /**
     * Describes a popup by its title, title_sub and button list. It has no click handling of its
     * own.
     */
    public static class NohourPopupBean implements Serializable{

        private String title;
        private String title_sub;
        /**
         * The list keeps whatever order and size the setter received; nothing here sorts, limits
         * or removes duplicates.
         */
        private List<ButtonBean> button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_sub() {
            return title_sub;
        }

        public void setTitle_sub(String title_sub) {
            this.title_sub = title_sub;
        }

        public List<ButtonBean> getButton() {
            return button;
        }

        public void setButton(List<ButtonBean> button) {
            this.button = button;
        }
    }

    /**
     * A tag paired with its text. Because it is nested, code outside this file must refer to it as
     * FitDegreeIndexBean.ButtonBean; it is distinct from any top-level ButtonBean in the package.
     */
    public static class ButtonBean implements Serializable{

        private String tag;
        private String text;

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
    }

}
