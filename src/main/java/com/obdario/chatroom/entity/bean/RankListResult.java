package com.obdario.chatroom.entity.bean;

import com.obdario.ranking.entity.RankingUser;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

/** One page of a ranking list. */
public class RankListResult extends BaseBean {
    public List<RankingUser> data;
}
