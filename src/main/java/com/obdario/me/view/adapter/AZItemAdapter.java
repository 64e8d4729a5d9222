/*
 * Binds each friend of the letter-sorted list to a row with avatar, nickname, signature and an
 * optional voice button, and decides where a row tap goes. One SoundManager serves every row;
 * stopPlayMessage and stopSound stop it. A tap goes to the hosting FriendsActivity when it accepts
 * the pick, and otherwise opens the friend's detail page.
 */
package com.obdario.me.view.adapter;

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
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.audio.SoundManager;

import java.util.List;

/**
 * 好友列表 (按首字母分组): avatar, name and signature of each friend; a friend with a voice
 * signature has a button that plays it, tapping the row opens the friend's profile (or, when
 * FriendsActivity is picking a friend, hands the friend to it).
 */
public class AZItemAdapter extends AZBaseAdapter<AZItemAdapter.ViewHolder> {

    /**
     * Optional; when it is set and attached to an activity, that activity starts the next screen
     * instead of the row's own context.
     */
    private FriendListFragment friendListFragment;
    private final SoundManager soundManager = new SoundManager();

    public AZItemAdapter(List<UserBaseInfo> dataList) {
        super(dataList);
    }

    public void setFriendListFragment(FriendListFragment friendListFragment) {
        this.friendListFragment = friendListFragment;
    }

    /**
     * Returns the same list as getDataList.
     */
    public List<UserBaseInfo> getItems() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_az_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserBaseInfo info = dataList.get(position);
        if (info == null) {
            return;
        }
        final Context context = holder.itemView.getContext();
        RensaVioImageLoader.getInstance().loadImage(context, info.getAvatar(), holder.avatarIv, RensaVioImageLoader.placeholderRes);
        holder.nicknameTv.setText(info.getNickname());
        holder.signTextTv.setText(info.getSigntext());
        if (TextUtils.isEmpty(info.getSignsound())) {
            holder.voiceIv.setVisibility(View.GONE);
            // Clearing the listener matters because rows are recycled: otherwise a row that once
            // held a friend with a voice would still play that voice.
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A friend without a user id leads nowhere, so the tap is ignored.
                if (TextUtils.isEmpty(info.getUserid())) {
                    return;
                }
                // Uses the fragment's activity when the fragment is set and attached, and falls
                // back to the row's context otherwise.
                Context start = friendListFragment != null && friendListFragment.getActivity() != null
                        ? friendListFragment.getActivity() : context;
                // pickFriend returning true means FriendsActivity took the friend itself, so no
                // detail page opens; false falls through to the detail page.
                if (start instanceof FriendsActivity && ((FriendsActivity) start).pickFriend(info.getUserid(), info.getUsername())) {
                    return;
                }
                Intent intent = new Intent(start, UserInfoDetailActivity.class);
                intent.putExtra("userid", info.getUserid());
                // The detail page gets both the user id and the whole UserBaseInfo, under these
                // two keys.
                intent.putExtra("userInfo", info);
                start.startActivity(intent);
            }
        });
    }

    /** The fragment went out of sight: the playing voice stops. */
    public void stopPlayMessage() {
        soundManager.stopPlayback();
    }

    /** The fragment is destroyed: playback stops and the earpiece/speaker mode is set back. */
    public void stopSound() {
        soundManager.stopPlayback();
        soundManager.setSpeakerOn(true);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nicknameTv;
        TextView signTextTv;
        ImageView voiceIv;

        ViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_az_avatar);
            nicknameTv = itemView.findViewById(R.id.tv_az_nickname);
            signTextTv = itemView.findViewById(R.id.tv_az_signtext);
            voiceIv = itemView.findViewById(R.id.iv_az_voice);
        }
    }
}
