package com.obdario.live.Fragment;

import androidx.fragment.app.Fragment;

/**
 * The PK choice list of the live room, shown under the tag "PKGiftListFragment" and closed by a
 * back press. The chosen PK duration is kept for the process; the room sets it back to "10分钟"
 * when it closes.
 */
public class PKGiftListFragment extends Fragment {
    public static String selectedDuration = "10分钟";
}
