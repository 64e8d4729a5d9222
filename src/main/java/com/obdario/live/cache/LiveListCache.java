/*
 * Process-wide holder for the live list, created lazily with double-checked locking on a volatile
 * field.
 */
package com.obdario.live.cache;

import com.obdario.find.entity.LiveListEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveListCache {

    private static volatile LiveListCache instance;

    private List<LiveListEntity> liveList;

    private LiveListCache() {

    }

    public static LiveListCache getInstance() {
        if (instance == null) {
            synchronized (LiveListCache.class) {
                if (instance == null) {
                    instance = new LiveListCache();
                }
            }
        }
        return instance;
    }

    public void setLiveList(List<LiveListEntity> list) {
        // Stores the caller's list itself, so changes are shared and clearLiveList empties the
        // caller's list too.
        liveList = list;
    }

    public List<LiveListEntity> getLiveList() {
        // Never returns null; a missing list becomes a new empty one.
        if (null == liveList) {
            liveList = new ArrayList<>();
        }
        return liveList;
    }

    public void clearLiveList() {
        if (null != liveList) {
            liveList.clear();
        }
    }
}
