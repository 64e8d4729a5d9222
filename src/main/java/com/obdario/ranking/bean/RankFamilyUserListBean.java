package com.obdario.ranking.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.ranking.entity.RankFamilyUser;

import java.util.List;

/**
 * One page of the family ranking list.
 */
public class RankFamilyUserListBean extends BaseBean {

    public List<RankFamilyUser> data;
}
