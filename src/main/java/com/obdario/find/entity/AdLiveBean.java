package com.obdario.find.entity;

import com.obdario.nearby.entity.AdInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The advert area over the live list: the banner's adverts (ad_info) and, when set, the page shown
 * in its place (tv_info).
 */
public class AdLiveBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The banner and the page of the advert area.
     */
    public static class DataBean implements Serializable {
        private List<AdInfo> ad_info;
        private TvInfo tv_info;

        private static final long serialVersionUID = 1L;

        public List<AdInfo> getAd_info() {
            return ad_info;
        }

        public TvInfo getTv_info() {
            return tv_info;
        }
    }

    /**
     * A web page shown in the advert area: its address and the id of the advert (empty when the
     * page is not an advert).
     */
    public static class TvInfo implements Serializable {
        private String aid;
        private String url;

        private static final long serialVersionUID = 1L;

        public String getAid() {
            return aid;
        }

        public String getUrl() {
            return url;
        }
    }
}
