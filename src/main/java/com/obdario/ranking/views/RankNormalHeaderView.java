/*
 * Builds a row of three columns, each an avatar over a nickname, and fills them per place from a
 * RankingUser through the three setters, all of which go through bind.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.ranking.entity.RankingUser;

/**
 * Head of a user ranking: the first three users side by side (second, first, third), each with
 * avatar and nickname. A place without a user (null) is left empty.
 */
public class RankNormalHeaderView extends LinearLayout {

    private final ImageView[] avatars = new ImageView[3];
    private final TextView[] names = new TextView[3];

    public RankNormalHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // second place on the left, first in the middle, third on the right
        int[] order = {1, 0, 2};
        for (int place : order) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            // First place gets a 72dp avatar and the others 56dp. With bottom gravity on the row,
            // the taller first column stands up in the middle.
            int size = (int) (getResources().getDisplayMetrics().density * (place == 0 ? 72 : 56));
            avatars[place] = new ImageView(context);
            column.addView(avatars[place], new LayoutParams(size, size));
            names[place] = new TextView(context);
            names[place].setGravity(Gravity.CENTER);
            column.addView(names[place], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Zero width with weight 1 gives each column a third of the row.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setFirstData(RankingUser user) {
        bind(0, user);
    }

    public void setSecondData(RankingUser user) {
        bind(1, user);
    }

    public void setThirdData(RankingUser user) {
        bind(2, user);
    }

    private void bind(int place, RankingUser user) {
        if (user == null) {
            // INVISIBLE keeps the column's space, and clearing the name removes text left by an
            // earlier bind, so a reused header shows nothing stale.
            avatars[place].setVisibility(View.INVISIBLE);
            names[place].setText("");
            return;
        }
        avatars[place].setVisibility(View.VISIBLE);
        // Visibility is set back before loading, because an earlier null bind may have hidden the
        // avatar.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) user.getAvatar(), avatars[place], RensaVioImageLoader.placeholderRes);
        names[place].setText(user.getNickname());
    }
}
