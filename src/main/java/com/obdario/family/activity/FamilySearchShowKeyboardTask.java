package com.obdario.family.activity;

import com.google.android.gms.internal.i0;

class FamilySearchShowKeyboardTask implements Runnable {
    final FamilySearchActivity activity;
    FamilySearchShowKeyboardTask(FamilySearchActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // A single i0.showKeyboard call on the search field, wrapped as a Runnable.
        i0.showKeyboard(activity, activity.searchEditText);
    }
}
