package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

import java.util.List;

/**
 * A page of one family list tab: the families on it, the user's own family with its members, and
 * the families the server recommends joining (popo_info), when it does.
 */
public class FamilyListTitlebean extends BaseBean {

    private List<FamilyInfo> family_list;
    private FamilyInfo myfamily;
    private List<FamilyMember> member_list;
    private CommonFamilyRecommendBean popo_info;

    public List<FamilyInfo> getFamily_list() {
        return family_list;
    }

    public FamilyInfo getMyfamily() {
        return myfamily;
    }

    public List<FamilyMember> getMember_list() {
        return member_list;
    }

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }
}
