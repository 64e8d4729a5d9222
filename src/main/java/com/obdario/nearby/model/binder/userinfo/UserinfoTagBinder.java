/*
 * Binds a titled block of user tags in a multitype RecyclerView list. Each bind fills the title
 * row and shows a colored edit-progress hint only for the user's own block when the binder is
 * editable. It then refills the holder's tag list and tells the TagsLayout to redraw. This one
 * binder instance is the click and long-click listener for every holder. A title tap on one's own
 * block calls the activity's rightBtnClick. A tap on the tags or the expand view sets the shared
 * expanded flag and rebinds all rows. A long press copies the bean id. readOnly is fixed at
 * construction; it turns off the hint, the enter arrow and title taps.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.TagsLayout;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserDetailTagAdapter;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.EditProgress;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserinfoTagBinder extends
        me.drakeet.multitype.ItemViewBinder<UserinfoTagBinder.UserinfoTagBean, UserinfoTagBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Shared by all rows of this binder. Once any block is expanded, every block bound afterwards
     * uses the expanded line setting, and nothing in this code sets it back to false.
     */
    private boolean expanded;
    private boolean readOnly;

    public UserinfoTagBinder(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoTagBean item) {
        // onClick and onLongClick receive only the view, so the bean is stored as the tag to get
        // back to it.
        holder.tagView.setTag(item);
        holder.tagView.setOnLongClickListener(this);
        // Both paddings are read first because the tag branch below reapplies them, dropping the
        // bottom padding when the block has no tags.
        int paddingTopBottom = holder.titleView.getPaddingTopBottom();
        int paddingLeftRight = holder.titleView.getPaddingLeftRight();
        holder.titleView.setIconAndTitle(R.drawable.icon_userinfo_title_message, item.getTitle());

        // 编辑进度描述
        EditProgress mEditProgress = item.getProgress();
        // guide_color must be a string Color.parseColor accepts, such as "#FF8800". The isNotBlank
        // check rules out only empty values, and a malformed colour makes parseColor throw.
        if (item.isSelf() && !readOnly && mEditProgress != null && CommonUtils.isNotBlank(mEditProgress.getGuide_text()) && CommonUtils.isNotBlank(mEditProgress.getGuide_color())) {
            String progressDesc = mEditProgress.getGuide_text();
            String colorVaule = mEditProgress.getGuide_color();
            holder.titleView.setRightTextWithColor(progressDesc, Color.parseColor(colorVaule));
            if (CommonUtils.isNotBlank(mEditProgress.getGuide_icon())) {
                holder.titleView.setRightIcon(mEditProgress.getGuide_icon());
            } else {
                // Holders are recycled, so the icon is cleared explicitly rather than left from a
                // previous row.
                holder.titleView.setRightIcon("");
            }
        } else {
            holder.titleView.setRightText("");
            holder.titleView.setRightIcon("");
        }
        // The enter arrow appears only on the user's own block and never in read-only mode.
        if (readOnly) {
            holder.titleView.setShowEnter(false);
        } else {
            holder.titleView.setShowEnter(item.isSelf());
        }

        if (DisplayUtils.isNotEmpty(item.getTags())) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // This list is the same instance handed to UserDetailTagAdapter, so it is refilled in
            // place rather than replaced before notifyDataChanged.
            holder.tags.clear();
            holder.tags.addAll(item.getTags());
            holder.tagsLayout.notifyDataChanged();
            // While expanded, the layout receives 0 instead of the bean's showLines value.
            holder.tagsLayout.setShowLine(expanded ? 0 : item.getShowLines());
            holder.titleView.setTitlePadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
            holder.titleView.setTitlePadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, 0);
        }
        // Only other users' blocks get this listener, so tapping one's own tags does not expand
        // them through it.
        if (!item.isSelf()) {
            holder.tagsLayout.setOnClickListener(this);
        }

        if (item.isShowBottomLine()) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_tag: {
                // Read-only mode ignores title taps, while expand taps below still work.
                if (readOnly) {
                    return;
                }
                Object tag = v.getTag();
                // Acts only when the view's context is UserInfoDetailActivity and the tag holds a
                // bean. Blocks of other users do nothing here.
                if (tag instanceof UserinfoTagBean && v.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity)v.getContext();
                    UserinfoTagBean bean = (UserinfoTagBean) tag;
                    if (bean.isSelf()) {
                        activity.rightBtnClick(bean.getTitle());
                    }
                }
            }
            break;
            case R.id.tagsLayout:
            case R.id.userinfo_tag_layout_expand: {
                // notifyDataSetChanged rebinds every row, so each tag block picks up the new flag,
                // not just the tapped one.
                expanded = true;
                getAdapter().notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only rel_tag gets this listener in onBindViewHolder, so its tag is the bound bean.
        // Returning false leaves the long press unconsumed.
        if (v.getTag() instanceof UserinfoTagBean) {
            UserinfoTagBean userinfoBasicNewBean = (UserinfoTagBean) v.getTag();
            DensityUtil.copyToClipboard(ApplicationBase.instance, StringUtils2.emptyToDefault(userinfoBasicNewBean.getId()));
        }
        return false;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_tag, parent, false);
        // Passing the binder as the listener makes every holder report to this one instance and
        // its shared expanded flag.
        return new ViewHolder(view, this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout tagView;
        private UserinfoItemTitleView3 titleView;
        private TagsLayout tagsLayout;

        private View bottomLine;

        /**
         * Backing list owned by tagAdapter, which onBindViewHolder clears and refills for each
         * bind.
         */
        private List<UserInfo.BasicInfoDetail> tags;
        private UserDetailTagAdapter tagAdapter;

        public ViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            tagView = itemView.findViewById(R.id.rel_tag);
            tagView.setOnClickListener(onClickListener);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            tagsLayout = itemView.findViewById(R.id.tagsLayout);
            tags = new ArrayList<>();
            tagAdapter = new UserDetailTagAdapter(itemView.getContext(), tags);
            tagsLayout.setAdapter(tagAdapter);
            // The view from AppHelper.createTagsExpandView becomes the tags layout's expand view and uses the binder as its
            // click listener.
            View view = AppHelper.createTagsExpandView(itemView.getContext());
            view.setOnClickListener(onClickListener);
            tagsLayout.setExpandView(view);
            bottomLine = itemView.findViewById(R.id.lineView);
        }
    }

    /**
     * Serializable bean for one tag block. The title, progress and bottom-line values it is bound
     * with come from UserinfoBase.
     */
    public static class UserinfoTagBean extends UserinfoBase implements Serializable {

        private String id;
        private boolean showID;
        private boolean isSelf;
        /**
         * Line count passed to the TagsLayout while the binder is not expanded.
         */
        private int showLines;

        private List<UserInfo.BasicInfoDetail> tags;

        public String getId() {
            return id;
        }

        public int getShowLines() {
            return showLines;
        }

        public List<UserInfo.BasicInfoDetail> getTags() {
            return tags;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public boolean isShowID() {
            return showID;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public void setShowID(boolean showID) {
            this.showID = showID;
        }

        public void setShowLines(int showLines) {
            this.showLines = showLines;
        }

        public void setTags(List<UserInfo.BasicInfoDetail> tags) {
            this.tags = tags;
        }
    }
}
