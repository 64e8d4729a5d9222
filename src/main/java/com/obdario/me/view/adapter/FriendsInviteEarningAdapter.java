/*
 * Shows a mixed list of date header rows (type 1), reward rows (type 2) and invited-user rows
 * (type 3), each type mapped to its own layout. convert branches on the entry's type to fill that
 * layout. Reward and invite rows then set their divider through updateLineVisibility, which reads
 * the adapter's data list at the row's position.
 */
package com.obdario.me.view.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.model.entity.FriendsInviteEarningBean;

import java.util.List;

public class FriendsInviteEarningAdapter extends BaseMultiItemQuickAdapter<FriendsInviteEarningBean, BaseViewHolder> {

    public FriendsInviteEarningAdapter(List<FriendsInviteEarningBean> data) {
        super(data);
        // These type numbers must match the values returned by the entries' getItemType, because
        // convert uses the same numbers to pick which views to fill.
        addItemType(1, R.layout.adapter_friends_invite_promote_date_type);
        addItemType(2, R.layout.adapter_friends_invite_reward_list_type);
        addItemType(3, R.layout.adapter_friends_invite_list_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, FriendsInviteEarningBean item) {
        if (item.getItemType() == 1) {
            viewHolder.setText(R.id.date_tv, item.getDay());
        }else if (item.getItemType() == 2) {
            viewHolder.setText(R.id.reward_desc_tv, item.getDesc());
            viewHolder.setText(R.id.reward_tv, item.getReward());
            // Day and time are joined with one space, e.g. day "03-12" and time "10:30" become
            // "03-12 10:30".
            viewHolder.setText(R.id.reward_time_tv, item.getDay() + " " + item.getTime());
            viewHolder.setText(R.id.reward_balance_tv, item.getCount());
            updateLineVisibility(viewHolder);
        }else if (item.getItemType() == 3) {
            ImageView avatarIv = viewHolder.getView(R.id.invite_av_tv);
            // The shared placeholder stays visible until the avatar loads and also covers recycled
            // rows.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), avatarIv, RensaVioImageLoader.placeholderRes);
            viewHolder.setText(R.id.invite_name_tv, item.getNickname());
            viewHolder.setText(R.id.invite_time_tv, item.getDay() + " " + item.getTime());
            updateLineVisibility(viewHolder);
        }
    }

    /**
     * Hides the divider when the row's position is at or beyond the data size, or when the entry
     * at that position is a date row. Otherwise it shows the divider, so every bind sets it one
     * way or the other.
     */
    private void updateLineVisibility(BaseViewHolder viewHolder) {
        if (mData.size() <= viewHolder.getAdapterPosition() || mData.get(viewHolder.getAdapterPosition()).getItemType() == 1) {
            viewHolder.setGone(R.id.line, false);
        }else {
            viewHolder.setGone(R.id.line, true);
        }
    }
}
