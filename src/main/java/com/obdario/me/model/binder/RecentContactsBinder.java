/*
 * Binds a recent-conversation row into the item_fans_focus layout that the follow lists also use,
 * and hides its remove button. The voice button depends on a UserInfoCache lookup by the message's
 * user id. A row tap either lets a hosting FriendsActivity pick the contact or opens the profile.
 * A single SoundManager serves all rows, and stopPlayAudio stops it.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;

import app.audio.SoundManager;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A row of the recent contacts: the conversation's picture, name (remark first) and last message;
 * the contact's voice signature (from the user cache) plays from its button; tapping the row opens
 * the contact's profile.
 */
public class RecentContactsBinder extends ItemViewBinder<RecentMessage, RecentContactsBinder.ViewHolder> {

    /**
     * Queried on every bind; a user missing from the cache simply hides the voice button.
     */
    private final UserInfoCache userCache = new UserInfoCache();
    /**
     * Shared by all rows so that stopPlayAudio reaches any voice started from this list.
     */
    private final SoundManager soundManager = new SoundManager();

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_fans_focus, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RecentMessage message) {
        final Context context = holder.itemView.getContext();
        RensaVioImageLoader.getInstance().loadImage(context, message.getLogoUrl(), holder.avatarIv, RensaVioImageLoader.placeholderRes);
        // A null or empty remark both fall back to the show name, since TextUtils.isEmpty covers
        // both.
        holder.nicknameTv.setText(TextUtils.isEmpty(message.getRemark()) ? message.getShowName() : message.getRemark());
        holder.signTextTv.setText(message.getMessage());
        // The shared layout's remove button never applies to conversations.
        holder.delTv.setVisibility(View.GONE);
        // Without a user id there is no cache lookup and user stays null. That hides the voice
        // button and passes a null username to pickFriend.
        final UserInfo user = TextUtils.isEmpty(message.getUserid()) ? null : userCache.getUserInfo(message.getUserid());
        // Both branches are set because rows are recycled.
        if (user == null || TextUtils.isEmpty(user.getSignsound())) {
            holder.voiceIv.setVisibility(View.GONE);
            holder.voiceIv.setOnClickListener(null);
        } else {
            holder.voiceIv.setVisibility(View.VISIBLE);
            holder.voiceIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundManager.playFile(user.getSignsound());
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(message.getUserid())) {
                    return;
                }
                // Inside FriendsActivity, pickFriend is asked first, and when it returns true the
                // profile is not opened; in any other host the profile opens.
                if (context instanceof FriendsActivity && ((FriendsActivity) context).pickFriend(message.getUserid(), user == null ? null : user.getUsername())) {
                    return;
                }
                Intent intent = new Intent(context, UserInfoDetailActivity.class);
                // Unlike the follow list, only the user id is sent, not a user object.
                intent.putExtra("userid", message.getUserid());
                context.startActivity(intent);
            }
        });
    }

    /** Stops the playing voice (the page is hidden or destroyed). */
    public void stopPlayAudio() {
        soundManager.stopPlayback();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nicknameTv;
        TextView signTextTv;
        ImageView voiceIv;
        TextView delTv;

        ViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_fans_focus_avatar);
            nicknameTv = itemView.findViewById(R.id.tv_fans_focus_nickname);
            signTextTv = itemView.findViewById(R.id.tv_fans_focus_signtext);
            voiceIv = itemView.findViewById(R.id.iv_fans_focus_voice);
            delTv = itemView.findViewById(R.id.tv_fans_focus_del);
        }
    }
}
