package com.obdario.ranking.bean;

import com.obdario.ranking.entity.RankingUser;

/**
 * Event value telling the ranking screen which sub-list (type) of which tab (parentType) is shown
 * and who tops it, so the header picture can follow.
 */
public class RankTypeMessageBean {

    public RankingUser rankingUser;
    public String type;
    public String parentType;
}
