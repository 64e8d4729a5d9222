package com.obdario.find.entity;

import java.io.Serializable;

/**
 * The activity adverts of a live room by slot: three on the left (left_23 when left_2 and left_3
 * are shown as one), two on the right and one at the bottom. A slot with no advert is null.
 */
public class AdLiveEntityList implements Serializable {
    public AdLiveEntity left_1;
    public AdLiveEntity left_2;
    public AdLiveEntity left_3;
    public AdLiveEntity left_23;
    public AdLiveEntity right_4;
    public AdLiveEntity right_5;
    public AdLiveEntity bottom_6;

    private static final long serialVersionUID = 1L;
}
