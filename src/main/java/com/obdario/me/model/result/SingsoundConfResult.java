/*
 * Exposes data as a public field, with no getter, for the voice signature config bean.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.SingsoundConfBean;

/**
 * 语音签名页的配置（示例文案等）
 */
public class SingsoundConfResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    public SingsoundConfBean data;
}
