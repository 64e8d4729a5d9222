package com.obdario.discover.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The adverts of the discover banner, in the order the banner plays them.
 */
public class AdInfoBean extends BaseBean {
    private List<AdInfo> data;

    public List<AdInfo> getData() {
        return data;
    }

    /**
     * One advert: its picture and the link it opens.
     */
    public static class AdInfo implements Serializable {
        private String adpic;
        private String url;

        private static final long serialVersionUID = 1L;

        public String getAdpic() {
            return adpic;
        }

        public String getUrl() {
            return url;
        }
    }
}
