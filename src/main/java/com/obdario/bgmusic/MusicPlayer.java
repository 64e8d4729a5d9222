package com.obdario.bgmusic;

/**
 * 背景音乐播放器
 */
public interface MusicPlayer {
}
