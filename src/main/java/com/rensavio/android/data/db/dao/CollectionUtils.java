/*
 * Null-tolerant helpers for the DAO package: a null collection counts as empty in all three
 * checks, and null text becomes "", so callers need no null tests of their own.
 */
package com.rensavio.android.data.db.dao;

import java.util.Collection;

/**
 * Empty checks and null-safe text for the DAOs.
 */
class CollectionUtils {

    private CollectionUtils() {
    }

    static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    static boolean hasItems(Collection<?> collection) {
        return !isEmpty(collection);
    }

    static String safeString(String text) {
        return text == null ? "" : text;
    }
}
