package com.obdario.nearby.asynctask;

import com.obdario.chat.entity.DialogButton;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The batch accost send (batch_accost_send.php) and its reply.
 */
public class BatchAccostSendAsyncTaskNew {

    /**
     * The reply of a batch accost send: errno and content, and in data the dialog with buttons the
     * server may ask to show instead of the plain confirmation.
     */
    public static class BatchAccostSend extends BaseBean {
        private static final long serialVersionUID = 1L;

        public DialogButton data;
    }
}
