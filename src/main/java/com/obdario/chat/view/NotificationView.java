/*
 * Shows a dismissible banner asking the user to turn on notifications, reusing the
 * notification_view layout. The constructor inflates it, routes taps on the close icon and the
 * banner body to onClick, and fills the title and body from ApplicationBase.getAfterBean(), using
 * built-in text when config is missing. Closing hides the view, saves the time under its own
 * preferences key and logs an event. Tapping the body opens notification settings and logs a
 * separate event.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;

public class NotificationView extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView bodyView;
    private ImageView closeButton;
    private RelativeLayout notificationLayout;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                setVisibility(GONE);
                // This key differs from the one NotificationFloatingView writes, so each banner's
                // dismissal time is kept apart.
                PrefsStore.saveLong("notificatin_timestamp", System.currentTimeMillis());
                // Logged after hiding, so the event records a completed dismissal.
                EventTracker.onEvent("Messages_Close");
                break;
            case R.id.rel_notification:
                // Opening the settings is left to DensityUtil, and the banner stays visible
                // afterward.
                DensityUtil.openNotificationSettings(view.getContext());
                EventTracker.onEvent("Messages_Open");
                break;
        }
    }

    public NotificationView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View notificationView = LayoutInflater.from(context).inflate(R.layout.notification_view, this);
        notificationView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        notificationLayout = (RelativeLayout) findViewById(R.id.rel_notification);
        notificationLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_message_title);
        bodyView = (TextView) findViewById(R.id.top_message_body);

        // Title and body are each checked on their own, so a blank configured title with a filled
        // subtitle gives the fallback title and the configured body.
        if(ApplicationBase.getAfterBean()!=null && !CommonUtils.isBlank(ApplicationBase.getAfterBean().getOpen_notice_title())){
            titleView.setText(ApplicationBase.getAfterBean().getOpen_notice_title());
        }else{
            titleView.setText("打开通知，软件退后台也能收消息");
        }

        // A null config bean or a blank subtitle both lead to the built-in body text.
        if(ApplicationBase.getAfterBean()!=null && !CommonUtils.isBlank(ApplicationBase.getAfterBean().getOpen_notice_subtitle())){
            bodyView.setText(ApplicationBase.getAfterBean().getOpen_notice_subtitle());
        }else{
            bodyView.setText("交友成功率提高10倍");
        }
    }

}
