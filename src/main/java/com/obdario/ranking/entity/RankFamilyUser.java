package com.obdario.ranking.entity;

import java.io.Serializable;

/**
 * One row of the family ranking: userid holds the family's id (the row opens the family's page)
 * and logo its picture.
 */
public class RankFamilyUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userid;
    private String logo;

    public String getUserid() {
        return userid;
    }

    public String getLogo() {
        return logo;
    }
}
