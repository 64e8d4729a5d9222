package com.obdario.dynamic.bean;

import com.obdario.dynamic.entity.BlogPosterEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * One page of the poster wall: its blogs and the time stamp the next page continues from.
 */
public class DynamicTopicListResult extends BaseBean {
    public List<BlogPosterEntity> data;
    public String timestamp;
}
