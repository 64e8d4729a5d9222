/*
 * Keeps media menu info by integer key in insertion order, shared statically.
 */
package com.obdario.chat.view;

import com.obdario.chat.entity.MediaMenuInfo;

import java.util.LinkedHashMap;

public class MediaMenuCache {
    static LinkedHashMap<Integer, MediaMenuInfo> menuInfos = new LinkedHashMap<>(5);
}
