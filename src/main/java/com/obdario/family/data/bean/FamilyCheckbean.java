package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

/**
 * Answer to the family check made before creating a family: when popo_info is present the server
 * recommends families to join instead, and the app shows them rather than the create screen.
 */
public class FamilyCheckbean extends BaseBean {

    private CommonFamilyRecommendBean popo_info;

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }
}
