package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * A reply with nothing beyond the common fields: errno says whether it worked and content holds
 * the message to show.
 */
public class EmptyBean extends BaseBean {
}
