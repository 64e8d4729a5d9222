/*
 * ListView adapter binding each UserBaseInfo through a ViewHolder cached in the row's tag. Every
 * tap goes through report, which forwards the action code, user and position. playingPosition and
 * playing are public and read only in getView, so changes to them show after notifyDataSetChanged
 * re-binds the rows.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;

/**
 * 喜欢列表: avatar, name, signature, a voice signature button and a menu button. Actions go to
 * the listener with the user and the position: 100 play the voice, 101 stop it (the row that is
 * playing), 102 the row was tapped, 103 the menu button (取消喜欢).
 */
public class LikeListAdapter extends BaseAdapter {

    /** The row of the voice last played or stopped; -1 for none. */
    public int playingPosition = -1;
    /** Whether the voice of playingPosition is playing now. */
    public boolean playing;

    private final Context context;
    private final List<UserBaseInfo> users;
    private final ChatActionListener actionListener;

    public LikeListAdapter(Context context, List<UserBaseInfo> users, ChatActionListener actionListener) {
        this.context = context;
        // Kept by reference. getCount accepts null, but getItem and getView need a non-null list
        // once the count is above 0.
        this.users = users;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public UserBaseInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated with a new holder; a recycled row reuses the holder in its tag,
        // so every view and listener is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_like_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserBaseInfo info = users.get(position);
        // Returns before any binding, listeners included, so the row keeps whatever it was last
        // bound with.
        if (info == null) {
            return convertView;
        }
        RensaVioImageLoader.getInstance().loadImage(context, info.getAvatar(), holder.avatarIv, RensaVioImageLoader.placeholderRes);
        holder.nicknameTv.setText(TextUtils.isEmpty(info.getRemark()) ? info.getNickname() : info.getRemark());
        holder.signTextTv.setText(info.getSigntext());
        // With no voice signature, the button is hidden and its listener cleared, so a recycled
        // row cannot replay another user's voice.
        if (TextUtils.isEmpty(info.getSignsound())) {
            holder.voiceTv.setVisibility(View.GONE);
            holder.voiceTv.setOnClickListener(null);
        } else {
            holder.voiceTv.setVisibility(View.VISIBLE);
            // For example, playingPosition 2 with playing true makes row 2 show ■ and report 101;
            // every other voice row shows ▶ and reports 100.
            final boolean isPlayingRow = playing && position == playingPosition;
            // The length gets a trailing double quote, as in 8"; an empty time shows only the
            // symbol.
            String length = TextUtils.isEmpty(info.getSignsoundtime()) ? "" : info.getSignsoundtime() + "\"";
            holder.voiceTv.setText(isPlayingRow ? "■ " + length : "▶ " + length);
            holder.voiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the playing state captured at bind time, which is the state the
                    // button shows.
                    report(isPlayingRow ? 101 : 100, info, position);
                }
            });
        }
        // The menu button and the row are rebound on every call, so a recycled row reports its
        // current user and position.
        holder.actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(103, info, position);
            }
        });
        // Taps on the voice or menu button are handled by their own listeners; a tap elsewhere on
        // the row reports 102.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(102, info, position);
            }
        });
        return convertView;
    }

    /**
     * Single exit for all four action codes. A null listener drops the tap, and the fourth
     * argument is always null.
     */
    private void report(int action, UserBaseInfo info, int position) {
        if (actionListener != null) {
            actionListener.onAction(action, info, position, null);
        }
    }

    /**
     * Holds the five row views, found once per inflated row.
     */
    static class ViewHolder {
        final ImageView avatarIv;
        final TextView nicknameTv;
        final TextView signTextTv;
        final TextView voiceTv;
        final TextView actionTv;

        ViewHolder(View itemView) {
            avatarIv = itemView.findViewById(R.id.iv_like_avatar);
            nicknameTv = itemView.findViewById(R.id.tv_like_nickname);
            signTextTv = itemView.findViewById(R.id.tv_like_signtext);
            voiceTv = itemView.findViewById(R.id.tv_like_voice);
            actionTv = itemView.findViewById(R.id.tv_like_action);
        }
    }
}
