package com.obdario.match.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of leaving the video match queue.
 */
public class VideoMatchQuitBean extends BaseBean {
}
