/*
 * Builds a row of three family-logo columns and fills each place from a RankFamilyUser through the
 * three setters, all of which go through bind.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.ranking.entity.RankFamilyUser;

/**
 * Head of the family ranking: the logos of the first three families side by side (second, first,
 * third). A place without a family (null) is left empty.
 */
public class RankFamilyHeaderView extends LinearLayout {

    private final ImageView[] logos = new ImageView[3];

    public RankFamilyHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // Columns are added in this order, so from left to right they hold places 2, 1 and 3.
        // Weight 1 gives each column a third of the width, and bottom gravity lines up the base of
        // the larger first logo with the others.
        int[] order = {1, 0, 2};
        for (int place : order) {
            // First place is 72dp and the others 56dp; at density 2.0 that is 144px and 112px.
            int size = (int) (getResources().getDisplayMetrics().density * (place == 0 ? 72 : 56));
            logos[place] = new ImageView(context);
            LinearLayout column = new LinearLayout(context);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.addView(logos[place], new LayoutParams(size, size));
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setFirstData(RankFamilyUser family) {
        bind(0, family);
    }

    public void setSecondData(RankFamilyUser family) {
        bind(1, family);
    }

    public void setThirdData(RankFamilyUser family) {
        bind(2, family);
    }

    private void bind(int place, RankFamilyUser family) {
        if (family == null) {
            // INVISIBLE rather than GONE keeps the empty column's space, so the other logos do not
            // shift.
            logos[place].setVisibility(View.INVISIBLE);
            return;
        }
        logos[place].setVisibility(View.VISIBLE);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) family.getLogo(), logos[place], RensaVioImageLoader.placeholderRes);
    }
}
