package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer to following (or unfollowing) a family: errno and content.
 */
public class FamilyFollowBean extends BaseBean {
}
