package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of lighting up (boom light) a chat partner. */
public class BoomLightBean extends BaseBean {
}
