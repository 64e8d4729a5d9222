/*
 * Serializable type that declares no fields beyond its serial version id.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 合婚测算的一个测算项标题（calculate_title_list 的一项）；没有代码读它的字段
 */
public class MeasurementItemBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
