package com.obdario.login.fragment;

import com.obdario.live.keyboard.KeyboardHeightProvider;

/**
 * The education step scrolls its content up by the keyboard's height while the keyboard is open
 * (so the school search stays visible) and back to 0 when it closes.
 */
class EducationKeyboardListener implements KeyboardHeightProvider.KeyboardListener {
    final RegisterEducationFragment fragment;

    EducationKeyboardListener(RegisterEducationFragment fragment) {
        this.fragment = fragment;
    }

    // KeyboardHeightProvider reports an opening keyboard (the visible frame shrinks) as
    // onKeyboardHidden and a closing one as onKeyboardShown.
    @Override
    public void onKeyboardHidden(int height) {
        fragment.animateContentScroll(0, height, height);
    }

    @Override
    public void onKeyboardShown(int height) {
        fragment.animateContentScroll(fragment.contentLayout.getScrollY(), 0, height);
    }
}
