/*
 * Binds one intimacy row. The row's userid is looked up in a user cache; a found user fills the
 * avatar, name and signature, and a missing one falls back to a placeholder and the raw id. Each
 * bind resets every view, because holders are recycled. A single SoundManager plays the voice
 * signatures of all rows, which is why both stop methods stop any voice this binder started.
 */
package com.obdario.chat.model.binder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;

import app.audio.SoundManager;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A row of the intimacy list: the user (avatar, name and signature from the user cache, by the
 * row's userid); a voice signature plays from its button; tapping the row opens the profile.
 */
public class IntimacyItemBinder extends ItemViewBinder<IntimacyBean.IntimacyDataBean, IntimacyItemBinder.ViewHolder> {

    /**
     * One cache per binder; rows read from it at bind time only, so a user cached later shows
     * after the row is bound again.
     */
    private final UserInfoCache userCache = new UserInfoCache();
    /**
     * Shared by all rows, so a stop call ends the voice whichever row started it.
     */
    private final SoundManager soundManager = new SoundManager();
    /**
     * Tied to the main looper, so sendStopPlayAudioMessage can be called from any thread and still
     * stop playback on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_fans_focus, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final IntimacyBean.IntimacyDataBean bean) {
        final Context context = holder.itemView.getContext();
        // An empty userid skips the lookup and leaves user null; the else branch below handles
        // both this and a lookup that finds nothing.
        final UserInfo user = TextUtils.isEmpty(bean.getUserid()) ? null : userCache.getUserInfo(bean.getUserid());
        // The shared fans/focus layout has a delete button that this list never shows.
        holder.delTv.setVisibility(View.GONE);
        if (user != null) {
            RensaVioImageLoader.getInstance().loadImage(context, user.getAvatar(), holder.avatarIv, RensaVioImageLoader.placeholderRes);
            holder.nicknameTv.setText(user.getNickname());
            holder.signTextTv.setText(user.getSigntext());
        } else {
            // Every view is reset here because a recycled holder would otherwise keep the previous
            // row's avatar and signature.
            holder.avatarIv.setImageResource(RensaVioImageLoader.placeholderRes);
            // With no user found, the raw id is shown as the name.
            holder.nicknameTv.setText(bean.getUserid());
            holder.signTextTv.setText("");
        }
        if (user == null || TextUtils.isEmpty(user.getSignsound())) {
            holder.voiceIv.setVisibility(View.GONE);
            // The old listener is cleared, so a recycled row with no voice cannot play the
            // previous user's sound.
            holder.voiceIv.setOnClickListener(null);
        } else {
            holder.voiceIv.setVisibility(View.VISIBLE);
            holder.voiceIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the user captured at bind time, not whatever the cache holds when
                    // tapped.
                    soundManager.playFile(user.getSignsound());
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without an id opens nothing.
                if (TextUtils.isEmpty(bean.getUserid())) {
                    return;
                }
                Intent intent = new Intent(context, UserInfoDetailActivity.class);
                intent.putExtra("userid", bean.getUserid());
                context.startActivity(intent);
            }
        });
    }

    /** Stops the playing voice at once (the list is destroyed). */
    public void stopPlayAudio() {
        soundManager.stopPlayback();
    }

    /** Stops the playing voice from the main thread (the page went out of sight). */
    public void sendStopPlayAudioMessage() {
        // Posting queues the stop behind anything already waiting on the main thread, rather than
        // stopping at once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                soundManager.stopPlayback();
            }
        });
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
