/*
 * Rx consumer that turns EventMsg bus messages into actions on MainTabActivity. Type codes 1000 to
 * 1005 and 1010 switch to a named tab. Codes 1006 to 1009 pass the message or its payload to the
 * badge, finish and blog count handlers, and any other code is ignored.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.luckydraw.ActivityManager2;

import io.reactivex.functions.Consumer;

class EventMsgConsumer implements Consumer {
    final MainTabActivity activity;

    EventMsgConsumer(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Object item) throws Exception {
        // Each item must be an EventMsg, and any other object fails this cast and throws out of
        // accept.
        EventMsg msg = (EventMsg)item;
        switch (msg.getType()) {
            case 1000:
                this.activity.switchTab("yinyuan");
                break;
            case 1001:
                this.activity.switchTab("ranks");
                break;
            case 1002:
                this.activity.switchTab("my");
                break;
            case 1003:
                this.activity.switchTab("live");
                break;
            case 1004:
                this.activity.switchTab("message");
                // After the message tab is shown, the ActivityManager2 singleton is told to
                // refresh.
                ActivityManager2.getInstance().refresh();
                break;
            case 1005:
                this.activity.switchTab("task");
                break;
            case 1006:
                this.activity.updateUnreadCount(msg);
                break;
            case 1007:
                this.activity.updateDiscoverRedPoint(msg);
                break;
            case 1008:
                // The finish event is acted on only when its payload is a Boolean, and other
                // payloads are dropped silently.
                if (msg.getMsg() instanceof Boolean) {
                    boolean flag = ((Boolean)msg.getMsg()).booleanValue();
                    this.activity.handleFinishEvent(flag);
                }
                break;
            case 1009:
                this.activity.refreshBlogCount();
                break;
            case 1010:
                this.activity.switchTab("blog");
                // The tab switch happens for any payload, but the event text reaches
                // EventPublisher only when the payload is a String.
                if (msg.getMsg() instanceof String) {
                    AppUtils.sendEventText("dynamic_EVENT_CODE_001", (String)msg.getMsg(), EventPublisher.getInstance());
                }
                break;
            default:
                break;
        }

    }
}
