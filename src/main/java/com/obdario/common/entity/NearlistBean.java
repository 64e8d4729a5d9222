/*
 * Aggregates several independently optional sections onto a BaseBean: a CupidPopupInfo, an ad
 * list, two marriage-condition objects, notice info, default search and its limits, and a popup
 * object kept under new_user_guide. The class only stores references. Each member stays null until
 * its setter runs, so a reader must null-check every section it uses.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.model.DefaultSearchData;
import com.obdario.nearby.model.DefaultSearchLimitData;
import com.obdario.nearby.model.MarriageConditionsNearlist;
import com.obdario.nearby.model.MarriageConditionsPopupData;
import com.obdario.nearby.model.SearchConditionPopupData;

import java.util.ArrayList;

public class NearlistBean extends BaseBean {

    private CupidPopupInfo cupid_popup_info;
    /**
     * Declared as ArrayList rather than List, so a setter caller must pass that concrete type; the
     * getter returns the stored list itself.
     */
    private ArrayList<NearbyBannerBean> ad_list;

    /**
     * This field and the next use different classes, MarriageConditionsPopupData and
     * MarriageConditionsNearlist, so they are not interchangeable.
     */
    private MarriageConditionsPopupData marriage_conditions_popup;
    private MarriageConditionsNearlist marriage_conditions;
    private NoticeInfoBean notice_info;

    /**
     * Search defaults and their limits are separate members; nothing here ties one to the other.
     */
    private DefaultSearchData default_search;

    private DefaultSearchLimitData default_search_limit;

    /**
     * Its type is SearchConditionPopupData, so its shape follows that class whatever the field
     * name suggests.
     */
    private SearchConditionPopupData new_user_guide;

    public CupidPopupInfo getCupid_popup_info() {
        return cupid_popup_info;
    }

    public void setCupid_popup_info(CupidPopupInfo cupid_popup_info) {
        this.cupid_popup_info = cupid_popup_info;
    }

    public ArrayList<NearbyBannerBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(ArrayList<NearbyBannerBean> ad_list) {
        this.ad_list = ad_list;
    }

    public MarriageConditionsPopupData getMarriage_conditions_popup() {
        return marriage_conditions_popup;
    }

    public void setMarriage_conditions_popup(MarriageConditionsPopupData marriage_conditions_popup) {
        this.marriage_conditions_popup = marriage_conditions_popup;
    }

    public MarriageConditionsNearlist getMarriage_conditions() {
        return marriage_conditions;
    }

    public void setMarriage_conditions(MarriageConditionsNearlist marriage_conditions) {
        this.marriage_conditions = marriage_conditions;
    }

    public NoticeInfoBean getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(NoticeInfoBean notice_info) {
        this.notice_info = notice_info;
    }

    public DefaultSearchData getDefault_search() {
        return default_search;
    }

    public void setDefault_search(DefaultSearchData default_search) {
        this.default_search = default_search;
    }

    public DefaultSearchLimitData getDefault_search_limit() {
        return default_search_limit;
    }

    public void setDefault_search_limit(DefaultSearchLimitData default_search_limit) {
        this.default_search_limit = default_search_limit;
    }

    public SearchConditionPopupData getNew_user_guide() {
        return new_user_guide;
    }

    public void setNew_user_guide(SearchConditionPopupData new_user_guide) {
        this.new_user_guide = new_user_guide;
    }
}
