package com.obdario.live.pushstream.beauty;

/**
 * 美颜处理器接口
 */

public interface BeautyProcessor {
}
