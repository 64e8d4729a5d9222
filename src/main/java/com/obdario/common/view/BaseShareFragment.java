package com.obdario.common.view;

import androidx.fragment.app.Fragment;

/**
 * Base of the share sheets: after a share the sheet is set back to its first state.
 */
public abstract class BaseShareFragment extends Fragment {

    /** Puts the sheet back as it was before the last share. */
    public abstract void onReset();
}
