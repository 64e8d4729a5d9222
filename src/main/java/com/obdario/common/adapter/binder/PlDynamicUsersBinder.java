/*
 * Binds one recent-chat contact into a selectable cell with avatar, name and check mark, or a
 * fixed "more" cell when the item is a DynamicUsersBean flagged as more. The binder itself holds
 * the selected item, set through setRecentMessage, and a cell shows its check only when its bean
 * is that same instance. Missing user info is looked up by user id and stored on the bean, so
 * later binds reuse it.
 */
package com.obdario.common.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.userlogin.UserInfoCache;

public class PlDynamicUsersBinder extends BaseItemBinder<RecentMessage, PlDynamicUsersBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Supplies user info for beans that arrive without it; one instance serves every cell of this
     * binder.
     */
    private UserInfoCache userInfoHelper = new UserInfoCache();
    /**
     * The currently checked item, compared by reference, so an equal but separate object stays
     * unchecked; null checks nothing.
     */
    private RecentMessage recentMessage;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_root) {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, (RecentMessage) v.getTag());
            }
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_dynamic_users, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final RecentMessage bean) {
        // The check is hidden first because holders are reused; it is shown again only for the
        // selected bean.
        holder.checkIcon.setVisibility(View.GONE);
        holder.rootLayout.setOnClickListener(this);
        holder.rootLayout.setTag(bean);
        if (bean == recentMessage) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }
        // The more cell uses a fixed icon and label and skips the user-info lookup.
        if (bean instanceof DynamicUsersBean && ((DynamicUsersBean) bean).isMore()) {
            holder.avatarImage.setImageResource(R.drawable.ic_pl_share_more);
            holder.nameText.setText("更多");
        } else {
            if (bean.getUserInfo() == null) {
                // This fills the bean itself, so the lookup runs only until a non-null result is
                // stored.
                bean.setUserInfo(userInfoHelper.getUserInfo(bean.getUserid()));
            }
            if (bean.getUserInfo() != null) {
                holder.nameText.setText(CommonUtils.emptyIfNull(bean.getUserInfo().getNickname()));
                RensaVioImageLoader.getInstance().displayCircleCrop(holder.itemView.getContext(), CommonUtils.emptyIfNull(bean.getUserInfo().getAvatar()), holder.avatarImage, RensaVioImageLoader.placeholderRes);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        ImageView avatarImage;
        TextView nameText;
        ImageView checkIcon;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            avatarImage =  itemView.findViewById(R.id.iv_avatar);
            nameText =  itemView.findViewById(R.id.tv_name);
            checkIcon =  itemView.findViewById(R.id.iv_check);
        }
    }

    public RecentMessage getRecentMessage() {
        return recentMessage;
    }

    public void setRecentMessage(RecentMessage recentMessage) {
        this.recentMessage = recentMessage;
    }

    public static class DynamicUsersBean extends RecentMessage {
        private boolean isMore = false;

        public boolean isMore() {
            return isMore;
        }

        /**
         * Returns this so the flag can be set in the same expression that creates the bean.
         */
        public DynamicUsersBean setMore(boolean more) {
            isMore = more;
            return this;
        }
    }
}
