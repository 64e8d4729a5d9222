/*
 * Decides from remote config and per-blog flags whether share controls appear and whether a blog
 * can be shared, then drives the share and share-permission requests. shareBlog blocks repeated
 * taps with the sharing flag, which stays set from the moment the status check starts until either
 * of its callbacks runs; on success it opens the share dialog. updateShareEnable sends the new
 * permission value and, only after the server accepts it, writes the value onto the blog and
 * broadcasts the changed entity as an event.
 */
package com.obdario.blog;

import android.app.Activity;
import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.dialog.PlDynamicShareDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.asynctask.BlogShareEnableAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.nearby.asynctask.CheckStatusListTask;
import com.obdario.nearby.entity.CheckStatusBean;

public class BlogShareHelper {
    private boolean sharing = false;

    /**
     * Shows the view when either the list-level or the detail-level share switch equals "1"; any
     * other value, including null, hides it.
     */
    public void isShareSettingEnable(View bottomShareView) {
        if ("1".equals(ApplicationBase.getCdeBean().getBlog_share_enable()) ||
                "1".equals(ApplicationBase.getCdeBean().getBlog_detail_share_enable())) {
            bottomShareView.setVisibility(View.VISIBLE);
        } else {
            bottomShareView.setVisibility(View.GONE);
        }
    }

    /**
     * Same check as above but driven only by the list-level switch; isUserDetailShowShare uses
     * only the detail-level one.
     */
    public void isShowShare(View bottomShareView) {
        if ("1".equals(ApplicationBase.getCdeBean().getBlog_share_enable())) {
            bottomShareView.setVisibility(View.VISIBLE);
        } else {
            bottomShareView.setVisibility(View.GONE);
        }
    }

    public void isUserDetailShowShare(View bottomShareView) {
        if ("1".equals(ApplicationBase.getCdeBean().getBlog_detail_share_enable())) {
            bottomShareView.setVisibility(View.VISIBLE);
        } else {
            bottomShareView.setVisibility(View.GONE);
        }
    }

    private static class InstanceHolder {
        private static final BlogShareHelper INSTANCE = new BlogShareHelper();
    }

    public static BlogShareHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void shareBlog(Activity activity, BlogEntity blog, String type) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (sharing) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (blog == null) {
            return;
        }

        // A value other than "1", null included, blocks sharing; the blog's author and other users
        // get different toasts.
        if (!"1".equals(blog.getShare_enable())) {
            if (UserManager.getInstance().getUserId().equals(blog.getUserid())) {
                ToastUtils.showToast("此动态已设置不允许分享");
            } else {
                ToastUtils.showToast("对方已设置不允许分享");
            }
            return;
        }


        // Set only after every guard passes, so an early return never leaves the flag on.
        sharing = true;
        CheckStatusListTask checkTask = new CheckStatusListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                sharing = false;
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                CheckStatusBean checkStatusBean = (CheckStatusBean) result;
                if (activity != null) {
                    PlDynamicShareDialog.Builder mShareBuilder = new PlDynamicShareDialog.Builder(activity);
                    mShareBuilder.setBlog(blog);
                    mShareBuilder.create();
                }
                sharing = false;
            }
        });
        // The share type string is the only request parameter; the dialog is built for the blog
        // captured by this call.
        checkTask.executeTask(new String[]{type});
    }


    public void updateShareEnable(BlogEntity blog, String shareEnable) {
        if (blog == null) {
            return;
        }

        BlogShareEnableAsyncTask blogShareEnableAsyncTask = new BlogShareEnableAsyncTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onError(NetError error) {
                ToastUtils.showToast(error.getErrorMessage());
            }

            @Override
            public void onSuccess(Object result) {
                BlogShareEnableAsyncTask.BlogShareEnableBean blogShareEnableBean = (BlogShareEnableAsyncTask.BlogShareEnableBean) result;

                ToastUtils.showToast(blogShareEnableBean.getContent());

                // The local entity changes only on success; on error it keeps its old value and
                // only the server's message is toasted.
                blog.setShare_enable(shareEnable);
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0169", blog));
            }
        }, blog.getId(), shareEnable);
        blogShareEnableAsyncTask.executeTask(new Void[0]);
    }
}
