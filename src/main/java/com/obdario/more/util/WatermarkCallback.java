package com.obdario.more.util;

/**
 * 给视频加水印的结果（CommonUtils2.processVideoWatermark）
 */
public interface WatermarkCallback {

    /** 处理结束；processComplete 为 false 时水印没有加上 */
    void onComplete(boolean processComplete);

    void onError(String msg);
}
