package com.obdario.local.cache;

import com.obdario.dynamic.entity.DynamicPositionEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The place chosen for each blog waiting to be published, by the blog's local id: the publish
 * screen puts it, the upload service reads it when it publishes the blog.
 */
public class DynamicPositionCache {

    private static final DynamicPositionCache INSTANCE = new DynamicPositionCache();

    private final Map<String, DynamicPositionEntity> positions = new HashMap<>();

    private DynamicPositionCache() {
    }

    public static DynamicPositionCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putPosition(String localId, DynamicPositionEntity position) {
        positions.put(localId, position);
    }

    /** The place of this blog, or null when none was chosen. */
    public synchronized DynamicPositionEntity getPosition(String localId) {
        return positions.get(localId);
    }
}
