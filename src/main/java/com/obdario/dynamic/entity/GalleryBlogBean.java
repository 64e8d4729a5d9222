package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of loading the blogs of a picture gallery page, handed to the gallery screen as it came.
 */
public class GalleryBlogBean extends BaseBean {
}
