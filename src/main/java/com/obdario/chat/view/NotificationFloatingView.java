/*
 * Shows a dismissible banner, built from the notification_view layout, that sends the user to the
 * system screen for drawing over other apps. The constructor inflates the layout into this view,
 * wires both the close icon and the banner body to onClick, sets a fixed title and hides the body
 * line. refreshOffSiteText can later swap in a configured title. Closing hides the view and stores
 * the current time in preferences; tapping the body opens the overlay permission settings.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;

/**
 * @Description 站外通知悬浮窗
 */
public class NotificationFloatingView extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView bodyView;
    private ImageView closeButton;
    private RelativeLayout notificationLayout;

    /**
     * Takes the title from the off-site config on ApplicationBase.getAfterBean(); when that config
     * is null the current title, by default the constructor's text, stays.
     */
    public void refreshOffSiteText() {
        if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
            titleView.setText(CommonUtils.emptyIfNull(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_text()));
        }
    }

    @Override
    public void onClick(View view) {
        // Both the close icon and the banner body were given this listener in the constructor, so
        // the view id tells which was tapped.
        switch (view.getId()) {
            case R.id.iv_close:
                setVisibility(GONE);
                // Stores epoch milliseconds under this exact key, which is distinct from the one
                // NotificationView uses, so the two dismissals are recorded separately.
                PrefsStore.saveLong("notificatin_floating_timestamp", System.currentTimeMillis());
                break;
            case R.id.rel_notification:
                // ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so on older devices
                // tapping the body does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The "package:" URI points the settings screen at this app's own entry rather
                    // than the full list of apps.
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(AppUtils.newStringBuilder("package:").append(ApplicationBase.instance.getPackageName()).toString()));
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    public NotificationFloatingView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationFloatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated layout to this view, which is why the
        // findViewById calls below resolve.
        View notificationView = LayoutInflater.from(context).inflate(R.layout.notification_view, this);
        notificationView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        notificationLayout = (RelativeLayout) findViewById(R.id.rel_notification);
        notificationLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_message_title);
        bodyView = (TextView) findViewById(R.id.top_message_body);
        // The body line is hidden because this prompt uses only the title.
        titleView.setText("开启站外通知，不漏掉任何消息");
        bodyView.setVisibility(GONE);
    }

}
