/*
 * Dispatches clicks on child views of a blog row in DynamicListFragmentNew, choosing the action by
 * view id. The clicked BlogEntity is read from the adapter data at the given position, which is
 * also stored in clickedPosition. Several cases forward to the fragment's actionListener with a
 * code and the position: 109 for video, 100 for profile, 101 for gift, 106 for sign sound and 104
 * for delete. Others call fragment or presenter methods directly. Rows are refreshed through
 * notifyItemChanged with the header count added to the data position.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.blog.BlogShareHelper;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view2.BlogPresenter;
import com.obdario.live.utils.AnimUtils;

class DynamicListChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final DynamicListFragmentNew fragment;

    DynamicListChildClickListener(DynamicListFragmentNew dlfn) {
        this.fragment = dlfn;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // A true result ends handling before any blog is read or position stored.
        if (this.fragment.checkLocationPermission()) {
            return;
        }

        final BlogEntity blog = (BlogEntity) adapter.getData().get(position);
        // Set before the switch, so it is updated even for cases that return early or do nothing.
        this.fragment.clickedPosition = position;
        int id = view.getId();
        switch (id) {
            // There is no break, so a cover click falls through into the video case.
            // keepVideoCoverPosition then runs twice for it, and the fast-click check still
            // applies.
            case R.id.iv_image_cover:
                AppHelper.keepVideoCoverPosition(blog, view);
                // 继续执行视频点击逻辑
            case R.id.fl_video:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                AppHelper.keepVideoCoverPosition(blog, view);
                this.fragment.actionListener.onAction(109, blog, Integer.valueOf(position), Integer.valueOf(0));
                return;
            case R.id.imageDown:
                blog.setDescTextExpand(true);
                // Adapter positions count header views, so with one header, data position 3 is
                // adapter row 4. The REFRESH_DESC_EXPAND payload is passed to the adapter's
                // rebind.
                this.fragment.blogAdapter.notifyItemChanged(this.fragment.blogAdapter.getHeaderLayoutCount() + position, "REFRESH_DESC_EXPAND");
                return;
            case R.id.imageMore:
                this.fragment.showMoreMenu(blog);
                return;
            case R.id.item_layout:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Without write-storage permission the app navigates to the permissions screen
                // with that permission as KEY_PERMISSION and stops.
                if (!PermissionUtils.hasPermissions(this.fragment.mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    AppUtils.navigateWithParam("/app/PermissionsActivity",
                            "KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE");
                    return;
                }
                if ((this.fragment.mContext instanceof Activity) && blog.getItemType() == 2) {
                    CommonUtils.isNotBlank(blog.getUrl());
                }
                return;
            case R.id.iv_icon:
            case R.id.tv_blog_invite:
                // With showType "2" a chat opens with the fragment's userId; any other show type
                // sends an invite to the blog's author through the presenter.
                if ("2".equals(this.fragment.showType)) {
                    if (this.fragment.getActivity() != null) {
                        Intent intent = new Intent(this.fragment.getActivity(), NewChatActivity.class);
                        intent.putExtra("userid", this.fragment.userId);
                        this.fragment.getActivity().startActivity(intent);
                    }
                    return;
                }
                ((BlogPresenter) this.fragment.presenter).sendInvite(blog.getUserid());
                return;
            case R.id.iv_icon_image:
            case R.id.user_name:
                this.fragment.actionListener.onAction(100, blog, Integer.valueOf(position), null);
                return;
            case R.id.iv_message:
                this.fragment.trackAccostEvent();
                final ImageView icon = (ImageView) view;
                // The end callback clears the running flag that is set below on the captured blog
                // and refreshes that blog's current row, if it is still listed.
                AnimUtils.playFrameAnimation(R.drawable.list_accosted, icon, null, new Runnable() {
                    @Override
                    public void run() {

                        icon.setImageResource(R.drawable.accosted_icon_00086);
                        icon.clearAnimation();
                        blog.setAnimationRunning(false);
                        // The blog is looked up again when the animation ends, because the
                        // captured click position may no longer match it. An index of -1 skips the
                        // refresh.
                        int index = fragment.blogList.indexOf(blog);
                        if (index >= 0) {
                            fragment.blogAdapter.notifyItemChanged(fragment.blogAdapter.getHeaderLayoutCount() + index, "REFRESH_ACCOST");
                        }
                    }
                });
                // The running flag is set and the row refreshed before sendAccost is called; the
                // end callback above undoes the flag.
                blog.setAnimationRunning(true);
                this.fragment.blogAdapter.notifyItemChanged(this.fragment.blogAdapter.getHeaderLayoutCount() + position, "REFRESH_ACCOST");
                ((BlogPresenter) this.fragment.presenter).sendAccost(blog.getUserid(), blog.getId());
                return;
            case R.id.layout_blog_comment:
                // Only blogs with upload status 0 from non-system accounts open the comment
                // screen, and its result returns under request code 1100.
                if (blog != null && blog.getIsUploadSuccess() == 0) {
                    if (AppHelper.isSystemAccount(blog.getUserid())) {
                        return;
                    }
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (this.fragment.getActivity() != null) {
                        Intent intent2 = new Intent(this.fragment.getActivity(), InputCommentActivity.class);
                        intent2.putExtra("blog_entity", blog);
                        this.fragment.getActivity().startActivityForResult(intent2, 1100);
                        return;
                    }
                    return;
                }
                return;
            case R.id.layout_blog_send_gift:
                // The gift button carries an ImageView in its tag that is passed to action 101;
                // with no tag the click is ignored.
                if (view.getTag() == null) {
                    return;
                }
                ImageView im = (ImageView) view.getTag();
                this.fragment.actionListener.onAction(101, blog, Integer.valueOf(position), im);
                return;
            case R.id.layout_blog_share:
                // A hidden or gone share button does nothing.
                if (view.getVisibility() != View.VISIBLE) {
                    return;
                }

                BlogShareHelper.getInstance().shareBlog(this.fragment.getActivity(), blog, "share_blog_entry");

                return;
            case R.id.moreIv:
                this.fragment.showBlogMenu(blog);
                return;
            case R.id.rl_user_signsound:
                this.fragment.actionListener.onAction(106, blog, Integer.valueOf(position), null);
                return;
            case R.id.tv_delete:
                this.fragment.actionListener.onAction(104, blog, Integer.valueOf(position), null);
                return;
            case R.id.tv_follow:
                this.fragment.followUser(blog);
                return;
            default:
                return;
        }
    }
}
