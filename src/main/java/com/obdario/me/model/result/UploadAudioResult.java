/*
 * success is a public mutable flag set outside this class; signsoundstatus is read-only and may be
 * null.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 上传语音签名的结果。success 在 errno 为 0 时由上传任务置为 true；signsoundstatus 为语音签名的新审核状态
 */
public class UploadAudioResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    public boolean success;
    private String signsoundstatus;

    public String getSignsoundstatus() {
        return signsoundstatus;
    }
}
