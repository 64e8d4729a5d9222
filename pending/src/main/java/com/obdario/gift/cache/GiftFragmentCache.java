package com.obdario.gift.cache;

import androidx.fragment.app.Fragment;

import com.obdario.gift.view.fragment.GiftCommonFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The gift panel state shared by the screens that send gifts: one gift panel fragment per scene
 * ("live", "new_chat", ...), kept and handed out again, the length of the combo countdown of a
 * scene, and whether the gift number input dialog is showing (while it shows, the panel is busy and
 * keyboard changes belong to the dialog).
 */
public class GiftFragmentCache {

    /** The combo countdown of a scene: 20 s, as the chat gift panel's multi-send timer. */
    private static final int COMBO_MILLIS = 20000;

    private static volatile GiftFragmentCache instance;

    private final Map<String, Fragment> fragments = new HashMap<>();
    private boolean dialogShowing;

    private GiftFragmentCache() {
    }

    public static GiftFragmentCache getInstance() {
        if (instance == null) {
            synchronized (GiftFragmentCache.class) {
                if (instance == null) {
                    instance = new GiftFragmentCache();
                }
            }
        }
        return instance;
    }

    /** The gift panel of the scene, made the first time it is asked for. */
    public synchronized Fragment getFragment(String scene) {
        Fragment fragment = fragments.get(scene);
        if (fragment == null) {
            fragment = new GiftCommonFragment();
            fragments.put(scene, fragment);
        }
        return fragment;
    }

    /** The combo countdown of the scene in milliseconds. */
    public int getTimeMillis(String scene) {
        return COMBO_MILLIS;
    }

    /** Same as {@link #getTimeMillis}. */
    public int getTime(String scene) {
        return getTimeMillis(scene);
    }

    /** Same as {@link #getTimeMillis}. */
    public int getComboDuration(String scene) {
        return getTimeMillis(scene);
    }

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    /** True while the gift number input dialog shows. */
    public boolean isBusy() {
        return dialogShowing;
    }
}
