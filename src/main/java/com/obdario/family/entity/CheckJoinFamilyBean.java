package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer to the check made before joining a family: errno 0 lets the user apply; otherwise errno,
 * content and the alert fields say why not.
 */
public class CheckJoinFamilyBean extends BaseBean {
}
