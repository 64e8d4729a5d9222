package com.obdario.live.streaming.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.live.entity.GetRedPacketBean;

import java.util.Locale;

/**
 * The pending red packet of a live room beside the chat: its picture over the time left (mm:ss).
 * When the time is up the listener is asked to fetch the room's special gift; a click on the
 * packet hands its link to the listener.
 */
public class RedShowCountDownView extends LinearLayout implements View.OnClickListener {

    /** Told when the countdown ends and when the packet is clicked. */
    public interface CountDownListener {
        void requestSpecialGift();

        void onClick(String url);
    }

    private final ImageView iconView;
    private final TextView timeView;
    private CountDownTimer timer;
    private CountDownListener listener;
    private String url;

    public RedShowCountDownView(Context context) {
        this(context, null);
    }

    public RedShowCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeView = new TextView(context);
        timeView.setTextColor(0xFFFFFFFF);
        timeView.setTextSize(11);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setRedShowCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    /** Shows the packet of the reply and starts its countdown (a running one is replaced). */
    public void setData(GetRedPacketBean bean) {
        stopCountDown();
        GetRedPacketBean.DataBean data = bean != null ? bean.getData() : null;
        if (data == null) {
            return;
        }
        url = data.getUrl();
        if (data.getIcon() != null && !data.getIcon().isEmpty()) {
            ImageLoader.getInstance().displayImage(data.getIcon(), iconView);
        }
        long millis = Math.max(0L, data.getCountdown()) * 1000L;
        showTime(millis);
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0L);
                timer = null;
                if (listener != null) {
                    listener.requestSpecialGift();
                }
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long millis) {
        long seconds = (millis + 999L) / 1000L;
        timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onClick(View v) {
        if (listener != null && url != null && !url.isEmpty()) {
            listener.onClick(url);
        }
    }
}
