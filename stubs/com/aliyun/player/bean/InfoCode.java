// Stand-in for the Aliyun player SDK (com.aliyun.player): the kinds of player news an InfoBean carries.
package com.aliyun.player.bean;

public enum InfoCode {
    CacheSuccess,
    CacheError
}
