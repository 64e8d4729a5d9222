package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of a click check (may this user open a profile, a visitor, a blog...): only the common
 * errno and alerts of BaseBean; a refused click comes back as an error with its own alert.
 */
public class CheckStatusBean extends BaseBean {
}
