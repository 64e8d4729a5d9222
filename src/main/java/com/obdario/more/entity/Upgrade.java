package com.obdario.more.entity;

/**
 * 版本升级信息，由升级检查写入，升级页和"关于"页读取。update 为 1 时有新版本
 */
public class Upgrade {

    /** 1 有新版本，0 没有 */
    public static int update = 0;
    /** 升级说明 */
    public static String update_desc;
    /** 下载地址 */
    public static String downurl;
    public static String title;
    public static String version;
    /** 升级包正在下载 */
    public static boolean isDownloading = false;

    private Upgrade() {
    }
}
