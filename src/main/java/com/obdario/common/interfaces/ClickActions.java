/*
 * Abstract base with two empty hooks, so a subclass overrides only what it needs.
 */
package com.obdario.common.interfaces;

public abstract class ClickActions {//分别为点击左、右键时的处理
	public void leftClick(){}
	public void rightClick(){}
}
