package com.obdario.dynamic.bean;

import com.obdario.dynamic.entity.BlogTopEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * Reply of the love-story banner of a screen: its pictures (data) and, when set, the advert fixed
 * at its front.
 */
public class DynamicBannerResult extends BaseBean {
    public List<BlogTopEntity> data;
    public BlogTopEntity fixed_first;
}
