package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.chat.entity.Gift;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;

import java.util.Locale;

/**
 * The PK bar of a live room: the anchor's score against the other side's as a split bar with both
 * values, and the time left of the PK. Gifts to either side raise its score. A tap on the bar asks
 * the room (action 1008) to open the PK panel.
 */
public class PkView extends FrameLayout implements View.OnClickListener {
    /** Action the room's listener gets when the bar is tapped: open the PK panel. */
    private static final int ACTION_OPEN_PK_PANEL = 1008;

    private LinearLayout barLayout;
    private View anchorBar;
    private View viceBar;
    private TextView anchorValueText;
    private TextView viceValueText;
    private TextView timeText;

    private PKDataEntity pkDataEntity;
    private String liveRoomid;
    private long pkingTime;
    private float anchorPkvalue;
    private float vicePkValue;
    private CountDownTimer pkTimer;
    private ChatActionListener mCallBack;

    public PkView(Context context) {
        this(context, null);
    }

    public PkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Builds the bar, the two values and the time (once). */
    public void init() {
        if (barLayout != null) {
            return;
        }
        Context context = getContext();
        barLayout = new LinearLayout(context);
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        anchorBar = new View(context);
        anchorBar.setBackgroundColor(Color.parseColor("#FF4D7D"));
        viceBar = new View(context);
        viceBar.setBackgroundColor(Color.parseColor("#4D9BFF"));
        barLayout.addView(anchorBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        barLayout.addView(viceBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        addView(barLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        anchorValueText = newText(context);
        addView(anchorValueText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        viceValueText = newText(context);
        addView(viceValueText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        timeText = newText(context);
        addView(timeText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updatePkProgress();
    }

    private static TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(11);
        return text;
    }

    public void setmCallBack(ChatActionListener callBack) {
        this.mCallBack = callBack;
    }

    public void setmPKDataEntity(PKDataEntity pkDataEntity) {
        this.pkDataEntity = pkDataEntity;
    }

    public void setLiveRoomid(String liveRoomid) {
        this.liveRoomid = liveRoomid;
    }

    /** Seconds the PK still runs. */
    public void setPkingTime(long pkingTime) {
        this.pkingTime = pkingTime;
    }

    public void setAnchorPkvalue(Float value) {
        this.anchorPkvalue = value != null ? value : 0f;
    }

    public void setVicePkValue(Float value) {
        this.vicePkValue = value != null ? value : 0f;
    }

    /** Height in px of the area the bar answers taps in. */
    public void setPKClickHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && height > 0) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** Counts the PK time down on the bar (a running count is replaced). */
    public void startPkTimer() {
        stopTimer();
        showTime(pkingTime * 1000L);
        pkTimer = new CountDownTimer(Math.max(0L, pkingTime) * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                pkingTime = (millisUntilFinished + 999L) / 1000L;
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                pkingTime = 0L;
                showTime(0L);
                pkTimer = null;
            }
        };
        pkTimer.start();
    }

    private void showTime(long millis) {
        if (timeText != null) {
            long seconds = (millis + 999L) / 1000L;
            timeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    /** Splits the bar by the two scores (half and half while both are 0) and shows them. */
    public void updatePkProgress() {
        if (barLayout == null) {
            return;
        }
        float total = anchorPkvalue + vicePkValue;
        float anchorWeight = total > 0 ? anchorPkvalue / total : 0.5f;
        ((LinearLayout.LayoutParams) anchorBar.getLayoutParams()).weight = anchorWeight;
        ((LinearLayout.LayoutParams) viceBar.getLayoutParams()).weight = 1f - anchorWeight;
        barLayout.requestLayout();
        anchorValueText.setText(String.valueOf((long) anchorPkvalue));
        viceValueText.setText(String.valueOf((long) vicePkValue));
    }

    /** A gift of count pieces to receiverId raises the score of that side of the PK by its price. */
    public void onGiftReceived(String receiverId, int count, Gift gift) {
        if (pkDataEntity == null || gift == null || receiverId == null) {
            return;
        }
        float value;
        try {
            value = Float.parseFloat(gift.getPrice()) * count;
        } catch (Exception e) {
            return;
        }
        Micinguser anchor = pkDataEntity.getLiveuser();
        Micinguser vice = pkDataEntity.getMicinguser();
        if (anchor != null && receiverId.equals(anchor.getUserid())) {
            anchorPkvalue += value;
        } else if (vice != null && receiverId.equals(vice.getUserid())) {
            vicePkValue += value;
        } else {
            return;
        }
        updatePkProgress();
    }

    /** Stops the PK time; clear also forgets the PK and its scores. */
    public void release(boolean clear) {
        stopTimer();
        if (clear) {
            pkDataEntity = null;
            liveRoomid = null;
            anchorPkvalue = 0f;
            vicePkValue = 0f;
            pkingTime = 0L;
        }
    }

    private void stopTimer() {
        if (pkTimer != null) {
            pkTimer.cancel();
            pkTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (mCallBack != null) {
            mCallBack.onAction(ACTION_OPEN_PK_PANEL, liveRoomid);
        }
    }
}
