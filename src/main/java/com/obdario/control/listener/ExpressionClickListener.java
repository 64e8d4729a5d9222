/*
 * Has a single method, so it can be written as a lambda.
 */
package com.obdario.control.listener;

/**
 * 列表项、表情、成员等的选择回调：type 为选择的种类或位置，data 为选中的对象
 */
public interface ExpressionClickListener {
	void onItemClick(int type, Object data);
}
