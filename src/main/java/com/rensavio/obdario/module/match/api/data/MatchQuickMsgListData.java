package com.rensavio.obdario.module.match.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;

import java.util.List;

/**
 * Reply of the quick message list: the messages and the fixed message shown before them.
 */
public class MatchQuickMsgListData extends BaseBean {

    public List<MatchQuickMessageBean> data;

    public String fixed_msg;
}
