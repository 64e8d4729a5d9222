package com.obdario.ranking.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;

/**
 * One page of a user ranking list.
 */
public class RankUserListBean extends BaseBean {

    public List<RankingUser> data;
}
