package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.AdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The adverts the family screen shows in its banner (data.ad_info); errno 404 means none.
 */
public class AdFamilyBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<AdInfo> ad_info;

        public List<AdInfo> getAd_info() {
            return ad_info;
        }
    }
}
