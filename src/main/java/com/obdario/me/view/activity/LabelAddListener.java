/*
 * Receives add-label requests from the ext-config binder. It puts the text in an Intent under
 * "customLabel" and passes it to the label screen's addCustomLabel, together with the category
 * list that dataType selects.
 */
package com.obdario.me.view.activity;

import android.content.Intent;

import com.obdario.me.model.binder.CustomUserExtConfBinder;

class LabelAddListener implements CustomUserExtConfBinder.AddLabelListener {
    final LabelActivity activity;

    LabelAddListener(LabelActivity labelActivity) {
        this.activity = labelActivity;
    }

    @Override
    public void addLabel(int dataType, String itemText) {
        Intent intent = new Intent();
        intent.putExtra("customLabel", itemText);
        // Type 0 is the tags list. Only this type checks addCustomLabel's result, refreshing the
        // title when it returns true.
        if (dataType == 0) {
            if (this.activity.addCustomLabel(intent, this.activity.labelData.getExt_tags())) {
                this.activity.updateTitle();
                return;
            }
            return;
        }
        // Types 1 to 6 map to sport, music, food, movie, book and tour; their return values are
        // ignored. Any other type adds nothing.
        switch (dataType) {
            case 1:
                this.activity.addCustomLabel(intent, this.activity.labelData.getExt_sport());
                return;
            case 2:
                this.activity.addCustomLabel(intent, this.activity.labelData.getExt_music());
                return;
            case 3:
                this.activity.addCustomLabel(intent, this.activity.labelData.getExt_food());
                return;
            case 4:
                this.activity.addCustomLabel(intent, this.activity.labelData.getExt_movie());
                return;
            case 5:
                this.activity.addCustomLabel(intent, this.activity.labelData.getExt_book());
                return;
            case 6:
                this.activity.addCustomLabel(intent, this.activity.labelData.getExt_tour());
                return;
            default:
                return;
        }
    }
}
