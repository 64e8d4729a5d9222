package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of checking a gift before it is sent: errno 0 lets the gift go out; other codes (105
 * and its kin) come back as errors with the dialog to show.
 */
public class GiftSendResult extends BaseBean {
}
