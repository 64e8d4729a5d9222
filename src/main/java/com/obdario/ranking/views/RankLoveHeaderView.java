/*
 * Builds three stacked rows, each with the giver's avatar, the joined nicknames and the receiver's
 * avatar. Each row is filled per place from a RankingUser through the three setters, all of which
 * go through bind.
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
 * Head of the love ranking: the first three pairs, one row each, giver (from_ fields) and
 * receiver with their nicknames. A place without a pair (null) is hidden.
 */
public class RankLoveHeaderView extends LinearLayout {

    private final LinearLayout[] rows = new LinearLayout[3];
    private final ImageView[] leftAvatars = new ImageView[3];
    private final ImageView[] rightAvatars = new ImageView[3];
    private final TextView[] names = new TextView[3];

    public RankLoveHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // All six avatars share one size, 56dp, which is 168px at density 3.0.
        int size = (int) (getResources().getDisplayMetrics().density * 56);
        for (int place = 0; place < 3; place++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            leftAvatars[place] = new ImageView(context);
            row.addView(leftAvatars[place], new LayoutParams(size, size));
            names[place] = new TextView(context);
            names[place].setGravity(Gravity.CENTER);
            // The name text has zero width and weight 1, so it fills whatever space the two
            // avatars leave in the row.
            row.addView(names[place], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            rightAvatars[place] = new ImageView(context);
            row.addView(rightAvatars[place], new LayoutParams(size, size));
            rows[place] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
            // GONE collapses the row, so lower places move up; a later non-null bind makes it
            // visible again.
            rows[place].setVisibility(View.GONE);
            return;
        }
        rows[place].setVisibility(View.VISIBLE);
        // The giver's avatar goes on the left and the receiver's on the right, matching the order
        // of the names between them.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) user.getFrom_avatar(), leftAvatars[place], RensaVioImageLoader.placeholderRes);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) user.getAvatar(), rightAvatars[place], RensaVioImageLoader.placeholderRes);
        // The text reads giver & receiver; for example, nicknames A and B give "A & B".
        names[place].setText(user.getFrom_nickname() + " & " + user.getNickname());
    }
}
