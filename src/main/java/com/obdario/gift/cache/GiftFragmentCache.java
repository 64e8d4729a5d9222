package com.obdario.gift.cache;

import androidx.fragment.app.Fragment;

import com.obdario.gift.view.fragment.GiftCommonFragment;
import com.obdario.live.Fragment.GiftFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one gift panel fragment per scene ("live" for the live room, "new_chat" and the others for
 * the chat screens), so a panel is built once and reused each time it opens; the combo countdown of
 * each scene's multi-send button; and whether a gift dialog (the number input) is showing, during
 * which the panels leave their layout alone.
 */
public class GiftFragmentCache {
    /** The multi-send countdown when a scene has no length of its own (the ring's own default). */
    private static final int DEFAULT_COMBO_MILLIS = 3000;

    private static GiftFragmentCache instance;

    private final Map<String, Fragment> fragments = new HashMap<>();
    private final Map<String, Integer> comboMillis = new HashMap<>();
    private boolean dialogShowing;

    public static synchronized GiftFragmentCache getInstance() {
        if (instance == null) {
            instance = new GiftFragmentCache();
        }
        return instance;
    }

    /** The scene's gift panel; the live room gets the live GiftFragment, the other scenes the common panel. */
    public synchronized Fragment getFragment(String scene) {
        Fragment fragment = fragments.get(scene);
        if (fragment == null) {
            fragment = "live".equals(scene) ? new GiftFragment() : new GiftCommonFragment();
            fragments.put(scene, fragment);
        }
        return fragment;
    }

    /** Length in ms of the scene's multi-send countdown. */
    public int getTimeMillis(String scene) {
        Integer millis = comboMillis.get(scene);
        return millis != null ? millis : DEFAULT_COMBO_MILLIS;
    }

    public void setDialogShowing(boolean showing) {
        this.dialogShowing = showing;
    }

    /** True while a gift dialog is showing. */
    public boolean isBusy() {
        return dialogShowing;
    }
}
