/*
 * Renders the certification row of a profile: a title with icon, optional guide text, and a nested
 * grid of certification items shown as four columns or expanded to one column. The expanded flag
 * lives in the binder, so one tap on the expand icon flips it for every row and rebinds the whole
 * outer adapter. onBindViewHolder then passes the flag to the item adapter and asks the holder to
 * switch layout. The holder starts with expand state 0, so the first bind always applies a span
 * count and decoration. Tapping the title opens the certification center, but only for the
 * viewer's own bean inside the user detail screen and only when not read-only.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.me.view.activity.AuthenticationCenterActivity;
import com.obdario.nearby.view.PressedRelativeLayout;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.EditProgress;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 认证信息
 */
public class UserinfoAuthBinder extends ItemViewBinder<UserinfoAuthBinder.UserinfoAuthBean, UserinfoAuthBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Shared by all rows this binder binds; starts collapsed.
     */
    private boolean expanded;
    private boolean readOnly;

    public UserinfoAuthBinder(boolean readOnly) {
        this.readOnly =  readOnly;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoAuthBean item) {
        holder.titleView.setTag(item);
        int tbPadding = holder.titleView.getPaddingTopBottom();
        int lrPadding = holder.titleView.getPaddingLeftRight();
        holder.titleView.setIconAndTitle(item.getIcon(), item.getTitle());

        if (item.isSelf() && !this.readOnly) {
            // Guide text shows only on the viewer's own editable row, and only when the progress
            // supplies both a text and a colour; Color.parseColor throws IllegalArgumentException
            // if the colour string cannot be parsed.
            if (item.getProgress() != null && CommonUtils.isNotBlank(item.getProgress().getGuide_text()) && CommonUtils.isNotBlank(item.getProgress().getGuide_color())) {
                EditProgress progress = item.getProgress();
                String guideText = progress.getGuide_text();
                String guideColor = progress.getGuide_color();
                holder.titleView.setRightTextWithColor(guideText, Color.parseColor(guideColor));
                if (CommonUtils.isNotBlank(progress.getGuide_icon())) {
                    holder.titleView.setRightIcon(progress.getGuide_icon());
                } else {
                    holder.titleView.setRightIcon("");
                }
            } else {
                holder.titleView.setRightText("");
                holder.titleView.setRightIcon("");
            }
        } else {
            holder.titleView.setRightText("");
            holder.titleView.setRightIcon("");
        }

        // When editable, the enter arrow shows only on the viewer's own row, matching onClick,
        // which opens the center only for own beans.
        if (readOnly) {
            holder.titleView.setShowEnter(false);
        } else {
            holder.titleView.setShowEnter(item.isSelf());
        }

        // State 2 means expanded (close icon, one column), and state 1 means collapsed (expand
        // icon, four columns).
        if (this.expanded) {
            holder.expandIcon.setImageResource(R.drawable.icon_userinfo_auth_close);
            holder.setExpandState(2);
        } else {
            holder.expandIcon.setImageResource(R.drawable.icon_userinfo_auth_expand);
            holder.setExpandState(1);
        }

        // The holder list is cleared and refilled from the bean on each bind, and the item adapter
        // receives the expanded flag, user id and user info before the notify.
        if (DisplayUtils.isNotEmpty(item.getCertificationInfoList())) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.adapter.setExpanded(this.expanded);
            holder.adapter.setUserId(item.getUserId());
            holder.adapter.setUserInfo(item.getUserInfo());
            holder.certificationInfos.clear();
            holder.certificationInfos.addAll(item.getCertificationInfoList());
            holder.adapter.notifyDataSetChanged();
            // With a list shown, the title's right padding becomes 16dp; without one, the bottom
            // padding drops to 0 because nothing follows the title.
            holder.titleView.setTitlePadding(lrPadding, tbPadding, DisplayUtils.dpToPx(holder.itemView.getContext(), 16), tbPadding);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            holder.titleView.setTitlePadding(lrPadding, tbPadding, lrPadding, 0);
        }

        if (item.isShowBottomLine()) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }

        // 右边文字旁边的问号提醒
        if (item.userInfo != null) {
            // The question-mark hint uses the user's certification introduce tag only on someone
            // else's row or in read-only mode; own editable rows and rows without user info get an
            // empty value.
            if (item.isSelf() && !this.readOnly) {
                holder.titleView.setRightDoubtInfo("");
            } else {
                holder.titleView.setRightDoubtInfo(item.userInfo.getCertification_introduce_tag());
            }
        } else {
            holder.titleView.setRightDoubtInfo("");
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_auth, parent, false);
        return new ViewHolder(view, this, this.readOnly);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Flipping the flag alone changes nothing on screen; the range change over every item of
        // the outer adapter makes each row rebind with the new state.
        if (id == R.id.iv_expand) {
            //展开收起认证列表
            this.expanded = !expanded;
            if (getAdapter() != null) {
                getAdapter().notifyItemRangeChanged(0, getAdapter().getItemCount());
            }
        } else if (id == R.id.userinfoItemTitleView) {
            if (this.readOnly) {
                return;
            }

            // Clicks from any other screen are ignored, as are beans that are not the viewer's
            // own.
            if (view.getContext() instanceof UserInfoDetailActivity) {
                Object tag = view.getTag();
                if (!(tag instanceof UserinfoAuthBinder.UserinfoAuthBean) || !((UserinfoAuthBinder.UserinfoAuthBean) tag).isSelf()) {
                    return;
                }
                Intent intent = new Intent(view.getContext(), AuthenticationCenterActivity.class);
                view.getContext().startActivity(intent);
            }

        }
    }

    /**
     * certificationInfoList is held by reference, and binding copies its elements into the
     * holder's list.
     */
    public static class UserinfoAuthBean extends UserinfoBase implements Serializable {
        private boolean                isSelf;
        private String                 userId;
        private UserInfo userInfo;
        private List<UserInfo.CertificationInfo> certificationInfoList;
        private String                 style;

        public List<UserInfo.CertificationInfo> getCertificationInfoList() {
            return certificationInfoList;
        }

        public String getStyle() {
            return style;
        }

        public String getUserId() {
            return userId;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setCertificationInfoList(List<UserInfo.CertificationInfo> certificationInfoList) {
            this.certificationInfoList = certificationInfoList;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * certificationInfos is the list the item adapter reads; bind replaces its contents, never the
     * list object itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        UserinfoItemTitleView3    titleView;
        NestedBaseRecyclerView    recyclerView;
        View lineView;

        UserinfoAuthItemBinder adapter;
        List<UserInfo.CertificationInfo> certificationInfos;

        LinearLayoutManager linearLayoutManager;
        GridLayoutManager gridLayoutManager;
        RecyclerView.ItemDecoration spacingDecoration;

        ImageView expandIcon;

        private int spanCount = 4;
        /**
         * 0 matches neither state the binder passes, so the first setExpandState call never
         * returns early.
         */
        private int expandState = 0;


        public ViewHolder(@NonNull View itemView, View.OnClickListener onClickListener, boolean readOnly) {
            super(itemView);

            PressedRelativeLayout llUserinfoAuth = itemView.findViewById(R.id.ll_userinfo_auth);

            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            titleView.setOnClickListener(onClickListener);

            recyclerView = itemView.findViewById(R.id.recyclerView);


            gridLayoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
            // Screen width minus 328dp, divided by 3: a 1080px screen at density 3 gives (1080 -
            // 984) / 3 = 32px.
            int spacing = ((DisplayUtils.getScreenWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 328.0F)) / 3);
            spacingDecoration =  new GridSpacingItemDecoration(spanCount, spacing, DensityUtil.dip2px(itemView.getContext(), 12.0F), false, false, false);


            linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            CommItemDecoration.createVertical(itemView.getContext(), 0, DensityUtil.dip2px(itemView.getContext(), 10.0F), false);

            this.certificationInfos = new ArrayList<>();
            adapter = new UserinfoAuthItemBinder(itemView.getContext(), certificationInfos, readOnly);
            recyclerView.setAdapter(adapter);
            // Nested scrolling is turned off so the inner list does not take part in nested
            // scrolling with its parent.
            recyclerView.setNestedScrollingEnabled(false);

            expandIcon = itemView.findViewById(R.id.iv_expand);
            expandIcon.setOnClickListener(onClickListener);

            lineView = itemView.findViewById(R.id.lineView);
        }

        /**
         * Switches the inner list between 4 columns, using the spacing decoration built in the
         * constructor, and 1 column with a fresh decoration; repeating the current state returns
         * at once, so a rebind with an unchanged flag causes no relayout.
         */
        public void setExpandState(int state) {
            if (this.expandState == state) {
                return;
            }

            RecyclerView.ItemDecoration decoration;

            if (state == 2) {
                spanCount = 1;
                decoration =  new GridSpacingItemDecoration(spanCount, 0, DensityUtil.dip2px(itemView.getContext(), 10.0F), false, false, false);
            } else {
                spanCount = 4;
                decoration = spacingDecoration;
            }

            // The same grid layout manager serves both states, with only its span count changing;
            // it is attached to the list here, since the constructor never sets one.
            gridLayoutManager.setSpanCount(spanCount);
            this.expandState = state;

            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(gridLayoutManager);
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                recyclerView.removeItemDecorationAt(i);
            }
            recyclerView.addItemDecoration(decoration);
        }
    }
}
