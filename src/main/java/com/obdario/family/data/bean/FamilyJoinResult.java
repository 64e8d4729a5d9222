package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

/**
 * Answer to applying to join a family: content to show, tag (a link to open next), the families
 * recommended instead (popo_info), and the id of the family applied to, which the app sets.
 */
public class FamilyJoinResult extends BaseBean {

    private String tag;
    private CommonFamilyRecommendBean popo_info;
    private String familyId;

    public String getTag() {
        return tag;
    }

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
