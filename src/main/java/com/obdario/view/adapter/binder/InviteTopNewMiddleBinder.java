package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.InviteFriendBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The rewards block at the top of the invite-friends screen: one row per reward of the friend
 * data (number and text, its note). A tap on any part of a row goes to the reward dialog
 * listener, read at click time.
 */
public class InviteTopNewMiddleBinder extends ItemViewBinder<InviteFriendBean.DataBean, InviteTopNewMiddleBinder.ViewHolder> {

    /** Receives the clicked view and its reward; nothing happens while it is null. */
    public BaseItemBinder.OnItemClickListener dialog;

    public void setDialog(BaseItemBinder.OnItemClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InviteFriendBean.DataBean item) {
        holder.rewardLayout.removeAllViews();
        if (item.getReward() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (InviteFriendBean.DataBean.RewardBean reward : item.getReward()) {
            if (reward == null) {
                continue;
            }
            View row = inflater.inflate(R.layout.adapter_invite_reward_desc, holder.rewardLayout, false);
            TextView nameText = row.findViewById(R.id.tv_name);
            TextView valueText = row.findViewById(R.id.tv_value);
            nameText.setText(CommonUtils.emptyIfNull(reward.getReward_num()) + CommonUtils.emptyIfNull(reward.getReward_text()));
            valueText.setText(reward.getTxt());
            row.findViewById(R.id.view_bg).setOnClickListener(new InviteTopNewRewardClickListener(this, reward));
            nameText.setOnClickListener(new InviteTopNewRewardItemListener(this, reward));
            valueText.setOnClickListener(new InviteTopNewRewardTapListener(this, reward));
            holder.rewardLayout.addView(row);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.top_new_middle_invite_item_binder, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rewardLayout;

        ViewHolder(View view) {
            super(view);
            rewardLayout = view.findViewById(R.id.reward_layout);
        }
    }
}
