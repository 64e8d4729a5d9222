package com.obdario.dynamic.bean;

import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * One page of the blog notices, newest first.
 */
public class DynamicNoticeResult extends BaseBean {
    public List<BlogNoticeEntity> data;
}
