/*
 * Process-wide gate for opening the blog editor and for jumping back to the blog list tab.
 * openPublish refuses to open the editor while the upload receiver reports queued tasks, or while
 * the flag set through setPrevPublishPending is on, and shows the configured tip instead.
 * openBlogList records that the list was reopened in a flag that callers read and clear through
 * the accessors.
 */
package com.obdario.blog;

import android.app.Activity;
import android.content.Intent;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.TopicParams;
import com.obdario.dynamic.view.Dynamic_PublicActivity;
import com.obdario.model.receiver.IICallReceiver;
import com.obdario.view.activity.MainTabActivity;

import java.net.URLEncoder;

public class BlogPublishHelper {
    private boolean prevPublishPending = false;
    private boolean returnedToBlogList = false;

    /**
     * The holder class defers creating the single instance until getInstance first loads it.
     */
    private static class InstanceHolder {
        private static final BlogPublishHelper INSTANCE = new BlogPublishHelper();
    }

    public static BlogPublishHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isReturnedToBlogList() {
        return returnedToBlogList;
    }

    public void setReturnedToBlogList(boolean returnedToBlogList) {
        this.returnedToBlogList = returnedToBlogList;
    }

    public void setPrevPublishPending(boolean prevPublishPending) {
        this.prevPublishPending = prevPublishPending;
    }

    public void openPublish(Activity activity, TopicParams topicParam) {
        if (activity == null) {
            return;
        }

        // A previous publish is still running: show the configured tip instead of opening the editor.
        if (IICallReceiver.getInstance().getUploadTasks().size() > 0) {
            // With no publish config there is no tip to show, so the editor opens even while
            // uploads are queued.
            if (ApplicationBase.getCdeBean().getBlog_publish_config() != null) {
                ToastUtils.showToast(ApplicationBase.getCdeBean().getBlog_publish_config().getPrev_publish_tips());
                return;
            }
        } else if (prevPublishPending && ApplicationBase.getCdeBean().getBlog_publish_config() != null) {
            ToastUtils.showToast(ApplicationBase.getCdeBean().getBlog_publish_config().getPrev_publish_tips());
            return;
        }
        Intent mIntent = new Intent(activity, Dynamic_PublicActivity.class);
        if (topicParam != null) {
            mIntent.putExtra("topic_params", topicParam);
        }
        activity.startActivity(mIntent);
    }

    public void openBlogList(Activity activity) {
        returnedToBlogList = true;
        Intent mIntent = new Intent(activity, MainTabActivity.class);
        mIntent.putExtra("common_key_tag", URLEncoder.encode("obdario://bloglist"));
        activity.startActivity(mIntent);
    }
}
