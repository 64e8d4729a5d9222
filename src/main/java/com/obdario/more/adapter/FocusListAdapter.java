/*
 * ListView adapter that binds each UserBaseInfo through a ViewHolder cached in the row's tag.
 * Voice-button taps become ChatActionListener calls. playPosition and isPlaying are public and
 * read only in getView, so a change to them shows on screen only after notifyDataSetChanged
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
 * 关注/粉丝列表: avatar, name, signature and, for users with a voice signature, its length as a
 * play button. Tapping the button reports action 100 (play) with the user and position, or 101
 * (stop) when that row is the one playing.
 */
public class FocusListAdapter extends BaseAdapter {

    /** The row of the voice last played or stopped; -1 for none. */
    public int playPosition = -1;
    /** Whether the voice of playPosition is playing now. */
    public boolean isPlaying;

    private final Context context;
    private final List<UserBaseInfo> users;
    private final ChatActionListener actionListener;

    public FocusListAdapter(Context context, List<UserBaseInfo> users, ChatActionListener actionListener) {
        this.context = context;
        // Kept by reference. getCount accepts null, but getItem and getView do not, so a null list
        // works only while the count is 0.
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
        // A fresh row is inflated and its holder cached. A recycled row reuses its holder, so each
        // view in it is reset below for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_focus_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserBaseInfo info = users.get(position);
        // A null entry skips all binding, so the row keeps whatever it was last bound with.
        if (info == null) {
            return convertView;
        }
        RensaVioImageLoader.getInstance().loadImage(context, info.getAvatar(), holder.avatarIv, RensaVioImageLoader.placeholderRes);
        // A non-empty remark takes the place of the nickname.
        holder.nicknameTv.setText(TextUtils.isEmpty(info.getRemark()) ? info.getNickname() : info.getRemark());
        holder.signTextTv.setText(info.getSigntext());
        // With no voice signature, the button is hidden and its listener dropped, so a recycled
        // row cannot report a tap for a different user.
        if (TextUtils.isEmpty(info.getSignsound())) {
            holder.voiceTv.setVisibility(View.GONE);
            holder.voiceTv.setOnClickListener(null);
        } else {
            holder.voiceTv.setVisibility(View.VISIBLE);
            // Only the row equal to playPosition shows stop, and only while isPlaying is true. For
            // example, playPosition 3 with isPlaying true makes row 3 show ■ and report 101; every
            // other voice row shows ▶ and reports 100.
            final boolean playing = isPlaying && position == playPosition;
            // The length gets a trailing double quote, so signsoundtime 12 shows as ▶ 12". An
            // empty time leaves just the symbol.
            String length = TextUtils.isEmpty(info.getSignsoundtime()) ? "" : info.getSignsoundtime() + "\"";
            holder.voiceTv.setText(playing ? "■ " + length : "▶ " + length);
            // The listener captures the playing value computed at bind time, so a tap reports the
            // state last drawn, not the current fields.
            holder.voiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // The fourth argument is always null here; a missing listener ignores the
                        // tap.
                        actionListener.onAction(playing ? 101 : 100, info, position, null);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the four row views, found once per inflated row.
     */
    static class ViewHolder {
        final ImageView avatarIv;
        final TextView nicknameTv;
        final TextView signTextTv;
        final TextView voiceTv;

        ViewHolder(View itemView) {
            avatarIv = itemView.findViewById(R.id.iv_focus_avatar);
            nicknameTv = itemView.findViewById(R.id.tv_focus_nickname);
            signTextTv = itemView.findViewById(R.id.tv_focus_signtext);
            voiceTv = itemView.findViewById(R.id.tv_focus_voice);
        }
    }
}
