package com.obdario.more.util;

import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.notice.DynamicNoticeManager;
import com.obdario.view.activity.MainTabActivity;

/**
 * After the blog notice counters (likes, comments, @) changed, has the screens that show them
 * read them again: the main tab and the discover page. With clear, the counters are reset first
 * (DynamicNoticeManager.clearNotices, which also tells those screens).
 */
public class CountRefreshHelper {

    public void refresh(boolean clear) {
        if (clear) {
            DynamicNoticeManager.getInstance().clearNotices();
            return;
        }
        EventBus.getDefault().post(MainTabActivity.class.getName(), new EventMsg(1009, null));
        EventBus.getDefault().post(DiscoverFragment.class.getName(), new EventMsg(1, null));
    }
}
