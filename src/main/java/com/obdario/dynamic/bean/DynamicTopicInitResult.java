package com.obdario.dynamic.bean;

import com.obdario.dynamic.entity.BlogPosterInitEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of opening the poster wall of a blog: what the wall shows first.
 */
public class DynamicTopicInitResult extends BaseBean {
    public BlogPosterInitEntity data;
}
