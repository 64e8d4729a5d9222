package com.obdario.ring.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer to a ring operation (buy, give, wear, follow): errno and content from BaseBean, and in
 * data the popup the server asks to show (for errno 111/112 or a follow that needs a friend).
 */
public class OperationBean extends BaseBean {

    private PopupInfo data;

    public PopupInfo getData() {
        return data;
    }
}
