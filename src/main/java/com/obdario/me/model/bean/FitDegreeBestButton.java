/*
 * Serializable type with no fields of its own, so an instance carries no data.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 合婚测算页的一个“最佳”按钮（best_button_list 的一项）；没有代码读它的字段
 */
public class FitDegreeBestButton implements Serializable {

    private static final long serialVersionUID = 1L;
}
