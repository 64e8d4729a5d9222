/*
 * A map in access order whose put drops the least recently used entry once the size exceeds
 * maxSize.
 */
package com.obdario.control.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 限量的缓存：最多保留 maxSize 项，超出时丢掉最久未用的一项
 */
public class LimitedCache<V> extends LinkedHashMap<String, V> {
	private final int maxSize;

	public LimitedCache(int maxSize) {
		// true orders entries by access, so a read refreshes an entry.
		super(16, 0.75f, true);
		this.maxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, V> eldest) {
		return size() > maxSize;
	}
}
