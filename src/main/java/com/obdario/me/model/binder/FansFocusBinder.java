/*
 * Binds one user row of the follow and fan lists and keeps the per-list state that the host sets:
 * the shared Items list, the list name and the show_del flag. onBindViewHolder loads the avatar,
 * name and signature and wires the voice button to one shared SoundManager. It adds the remove
 * button only on the fans list when show_del is "1". deleteFan runs DelFunsTask, and on errno 0 it
 * removes the user from the same Items and notifies the adapter by index. The host stops playback
 * through stopPlayAudio or sendStopPlayAudioMessage.
 */
package com.obdario.me.model.binder;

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
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.nearby.asynctask.DelFunsTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.audio.SoundManager;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 关注/粉丝列表的一行 (name "focus" or "fans"): avatar, name and signature; a voice signature
 * plays from its button; tapping the row opens the profile. On the fans list, when the server
 * allows it (show_del "1"), a fan can be removed.
 */
public class FansFocusBinder extends ItemViewBinder<UserBaseInfo, FansFocusBinder.ViewHolder> {

    /**
     * deleteFan removes users from this list and notifies the adapter at the same index, so it is
     * expected to be the list the adapter displays; while null, nothing is removed.
     */
    private Items items;
    /**
     * Compared with "fans"; any other value, null included, hides the remove button.
     */
    private String name;
    private String show_del;
    /**
     * One player is shared by all rows, and both stop methods act on it.
     */
    private final SoundManager soundManager = new SoundManager();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setItems(Items items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow_del(String show_del) {
        this.show_del = show_del;
        // Redraws every row so remove buttons appear or vanish at once; before the binder is
        // attached to an adapter, only the field changes.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_fans_focus, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final UserBaseInfo info) {
        final Context context = holder.itemView.getContext();
        RensaVioImageLoader.getInstance().loadImage(context, info.getAvatar(), holder.avatarIv, RensaVioImageLoader.placeholderRes);
        holder.nicknameTv.setText(info.getNickname());
        holder.signTextTv.setText(info.getSigntext());
        // Both branches set visibility and listener because rows are recycled; a user without a
        // voice file must not keep another user's play action.
        if (TextUtils.isEmpty(info.getSignsound())) {
            holder.voiceIv.setVisibility(View.GONE);
            holder.voiceIv.setOnClickListener(null);
        } else {
            holder.voiceIv.setVisibility(View.VISIBLE);
            holder.voiceIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundManager.playFile(info.getSignsound());
                }
            });
        }
        // Both conditions are needed: name "fans" with show_del "0" or null hides the button, and
        // so does "focus" with "1".
        if ("fans".equals(name) && "1".equals(show_del)) {
            holder.delTv.setVisibility(View.VISIBLE);
            holder.delTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteFan(info);
                }
            });
        } else {
            holder.delTv.setVisibility(View.GONE);
            holder.delTv.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a user id opens nothing.
                if (TextUtils.isEmpty(info.getUserid())) {
                    return;
                }
                Intent intent = new Intent(context, UserInfoDetailActivity.class);
                intent.putExtra("userid", info.getUserid());
                intent.putExtra("userInfo", info);
                context.startActivity(intent);
            }
        });
    }

    /** Removes the fan on the server; the row goes once the server answers errno 0. */
    private void deleteFan(final UserBaseInfo info) {
        // The callback runs when the task finishes, so the row is looked up again with indexOf,
        // since positions may have changed while the request was pending.
        new DelFunsTask(new AscTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (baseBean.getErrno() == 0 && items != null) {
                    int index = items.indexOf(info);
                    // An index of -1 means the user is no longer in the list, and nothing is
                    // removed.
                    if (index >= 0) {
                        items.remove(index);
                        if (getAdapter() != null) {
                            // Only the removed row is notified, not the whole list, which relies
                            // on items being the adapter's list.
                            getAdapter().notifyItemRemoved(index);
                        }
                    }
                }
            }
        }).executeTask(new String[]{info.getUserid()});
    }

    /** Stops the playing voice at once (the list is destroyed). */
    public void stopPlayAudio() {
        soundManager.stopPlayback();
    }

    /** Stops the playing voice from the main thread (the page went out of sight). */
    public void sendStopPlayAudioMessage() {
        // Posted rather than called directly, so the stop runs on the main thread after work
        // already queued there.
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
