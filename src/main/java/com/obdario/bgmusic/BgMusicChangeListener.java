/*
 * Callback with no arguments, run after each time the background-music playlist is rebuilt.
 */
package com.obdario.bgmusic;

public interface BgMusicChangeListener {
    void onChanged();
}
