/*
 * Keeps its own copy of the users, which setUsers replaces and addUsers extends, and draws each
 * row from a code-built layout reused through a Holder tag. Each bind sets rank visibility, text,
 * avatar, car picture and both click handlers again, so a reused row never shows the previous
 * user. The unit type and the listener's tag are fixed per adapter and read while binding.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.live.entity.LiveUsersEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of live room users: avatar, nickname and the user's value with its unit (coins, or 元 with
 * unit type 1), and the car they drive. In a ranking (type 1) each row starts with its rank, which
 * counts from 2 because the first place is shown above the list. A tap on the avatar reports action
 * 100 with the user, a tap on the car action 4, to the listener.
 */
public class LiveUsersAdapter extends BaseAdapter {
    private final Context context;
    private final List<LiveUsersEntity> users = new ArrayList<>();
    private final ChatActionListener listener;
    /**
     * 1 shows the rank column; any other value hides it.
     */
    private final int type;
    /**
     * Passed on to the listener with every avatar tap, so the listener can tell which list the tap
     * came from.
     */
    private final String tag;
    /**
     * Read only while binding; rows drawn before a change keep the old unit until they are
     * redrawn.
     */
    private int unitType;

    public LiveUsersAdapter(Context context, List<LiveUsersEntity> users) {
        // No listener, type 0 and empty tag: rows show no rank and taps do nothing.
        this(context, users, null, 0, "");
    }

    public LiveUsersAdapter(Context context, List<LiveUsersEntity> users, ChatActionListener listener, int type, String tag) {
        this.context = context;
        if (users != null) {
            this.users.addAll(users);
        }
        this.listener = listener;
        this.type = type;
        this.tag = tag;
    }

    public void setUsers(List<LiveUsersEntity> users) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
    }

    /**
     * Appends to the current rows, e.g. a further page; nothing is dropped, so the same users
     * passed twice appear twice.
     */
    public void addUsers(List<LiveUsersEntity> users) {
        if (users != null) {
            this.users.addAll(users);
        }
    }

    /** 1 shows values in 元, anything else in coins. */
    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public LiveUsersEntity getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The row and its views are built once; after that only its content changes.
        if (convertView == null) {
            holder = new Holder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(10);
            row.setPadding(padding, padding, padding, padding);
            holder.rankText = new TextView(context);
            holder.rankText.setMinWidth(dp(28));
            row.addView(holder.rankText);
            holder.avatarView = new ImageView(context);
            holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.avatarView, new LinearLayout.LayoutParams(dp(40), dp(40)));
            holder.nameText = new TextView(context);
            holder.nameText.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            nameParams.leftMargin = dp(10);
            row.addView(holder.nameText, nameParams);
            holder.carView = new ImageView(context);
            row.addView(holder.carView, new LinearLayout.LayoutParams(dp(40), dp(24)));
            holder.valueText = new TextView(context);
            row.addView(holder.valueText);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final LiveUsersEntity user = users.get(position);
        // Hidden rows still get their text set below, which is harmless because the view is gone.
        holder.rankText.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Position 0 reads "2", position 4 reads "6".
        holder.rankText.setText(String.valueOf(position + 2));
        holder.nameText.setText(user.getNickname());
        String value = user.getTuhao_value();
        // With value "500" and unit type 1 this shows 500 followed by the 元 sign; a null or empty
        // value shows nothing, not a lone unit.
        holder.valueText.setText(value == null || value.isEmpty() ? "" : value + (unitType == 1 ? "\u5143" : "\u91d1\u5e01"));
        if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatarView);
        } else {
            // Cancels any load still pending for this reused view, so a previous user's avatar
            // cannot land after it was cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
            holder.avatarView.setImageDrawable(null);
        }
        // The car shows only when the user has a car with a non-empty picture; a missing car or
        // picture hides the view.
        if (user.getCar() != null && user.getCar().getPic() != null && !user.getCar().getPic().isEmpty()) {
            holder.carView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(user.getCar().getPic(), holder.carView);
        } else {
            holder.carView.setVisibility(View.GONE);
        }
        // Rebound on each bind so a reused row reports its current user.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(100, user, tag, null);
                }
            }
        });
        holder.carView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Unlike the avatar tap, the car tap sends neither tag nor extra argument.
                    listener.onAction(4, user);
                }
            }
        });
        return convertView;
    }

    /**
     * Rounds to the nearest pixel: 28 dp at density 2.5 is 70, plus 0.5 gives 70.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class Holder {
        TextView rankText;
        ImageView avatarView;
        TextView nameText;
        ImageView carView;
        TextView valueText;
    }
}
