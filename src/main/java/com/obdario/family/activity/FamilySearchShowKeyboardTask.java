package com.obdario.family.activity;

import com.google.android.gms.internal.AppHelper;

class FamilySearchShowKeyboardTask implements Runnable {
    final FamilySearchActivity activity;
    FamilySearchShowKeyboardTask(FamilySearchActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // A single AppHelper.showKeyboard call on the search field, wrapped as a Runnable.
        AppHelper.showKeyboard(activity, activity.searchEditText);
    }
}
