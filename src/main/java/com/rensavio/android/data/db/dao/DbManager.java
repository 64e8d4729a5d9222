package com.rensavio.android.data.db.dao;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The air drops the app is counting down at the moment, by id: an air drop is in here from when
 * its countdown starts until it has expired or was taken out of its room's list.
 */
public class DbManager {
    public static final DbManager instance = new DbManager();

    private final Set<String> ids = Collections.synchronizedSet(new HashSet<String>());

    private DbManager() {
    }

    public void add(String id) {
        if (id != null) {
            ids.add(id);
        }
    }

    public void remove(String id) {
        ids.remove(id);
    }

    public boolean contains(String id) {
        return id != null && ids.contains(id);
    }
}
