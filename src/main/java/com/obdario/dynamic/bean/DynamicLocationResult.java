package com.obdario.dynamic.bean;

import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * Reply of the location search near a point: the places found, nearest first.
 */
public class DynamicLocationResult extends BaseBean {
    public List<DynamicPositionEntity> data;
}
