package com.obdario.control.tools;

/**
 * 存储路径管理的父类：MediaManager 在其上初始化并维护应用的各个存储目录
 */
public class InitBasePath {
}
