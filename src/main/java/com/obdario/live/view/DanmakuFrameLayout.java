/*
 * Shows one danmaku row. setModel fills in the sender's avatar, name and text. createAnimator then
 * measures the item and moves it from the right edge to fully past the left edge, at a speed that
 * does not depend on the item's width. Each frame updates the full flag once the item's tail is on
 * screen, and hides the item while the record view is visible. canAddDanmakuItem is only stored
 * and returned here, for the code that fills the rows. The item stays invisible before and after
 * each run.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;

/**
 * One row of the live room's danmaku: the sender's avatar, name and text run from the right edge
 * out on the left. The row is full once the item's tail has come in on the right, so the next
 * message can start in a new row. While the record view is shown the row is hidden. A tap on the
 * avatar reports action 100 with the sender's id to the callback.
 */
public class DanmakuFrameLayout extends FrameLayout {
    /**
     * Time for the item to move one screen width; longer items take proportionally longer.
     */
    private static final long SPEED_MILLIS_PER_SCREEN = 6000;

    private final LinearLayout itemLayout;
    private final ImageView avatarView;
    private final TextView nameText;
    private final TextView contentText;
    private ChatActionListener callback;
    private ChatMessage message;
    private View recordView;
    /**
     * Only stored and returned here; nothing in this class changes it.
     */
    private boolean canAddDanmakuItem = true;
    /**
     * Cleared when a run starts, and set once the item's tail has come in or the run has ended.
     */
    private boolean full;

    public DanmakuFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DanmakuFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#66000000"));
        background.setCornerRadius(dp(18));
        itemLayout.setBackground(background);
        itemLayout.setPadding(dp(2), dp(2), dp(12), dp(2));
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports only when there is a listener, a message and a non-empty sender
                // id.
                if (callback != null && message != null && !StringUtils2.isNullOrEmpty(message.getFromUserid())) {
                    ChatMessage sender = new ChatMessage();
                    sender.setFromUserid(message.getFromUserid());
                    // The reported message carries only the sender's id.
                    callback.onAction(100, sender, 0, 0);
                }
            }
        });
        itemLayout.addView(avatarView, new LinearLayout.LayoutParams(dp(32), dp(32)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        nameText = text(context, 11, Color.parseColor("#FFE08A"));
        contentText = text(context, 14, Color.WHITE);
        texts.addView(nameText);
        texts.addView(contentText);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(6);
        itemLayout.addView(texts, textParams);
        addView(itemLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Stays invisible until a run's first frame makes it visible.
        itemLayout.setVisibility(INVISIBLE);
    }

    public void setCallback(ChatActionListener callback) {
        this.callback = callback;
    }

    /** The live room's record view; the row stays hidden while it is shown. */
    public void setmRecordView(View recordView) {
        this.recordView = recordView;
    }

    public void setModel(ChatMessage chatMessage) {
        message = chatMessage;
        if (chatMessage == null) {
            return;
        }
        UserExt ext = chatMessage.getUserExt();
        // The extension's nickname is preferred; without it the message's show name is used.
        nameText.setText(ext != null && ext.usernick != null ? ext.usernick : chatMessage.getShowName());
        contentText.setText(chatMessage.getBody());
        ImageLoader.getInstance().displayImage(ext != null ? ext.avatar : null, avatarView);
    }

    /** Whether another message may still be started in this row. */
    public boolean isCanAddDanmakuItem() {
        return canAddDanmakuItem;
    }

    public void setCanAddDanmakuItem(boolean canAddDanmakuItem) {
        this.canAddDanmakuItem = canAddDanmakuItem;
    }

    /** True once the running item has fully come in, so a next one can follow. */
    public boolean isFull() {
        return full;
    }

    /** Runs the item across the screen; the returned set is running and ends when it has left. */
    public AnimatorSet createAnimator() {
        final int screenWidth = ApplicationBase.screenWidth;
        // Measured with no limits to get the item's natural width even before layout, so setModel
        // must come first for the width to match the new text.
        itemLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int itemWidth = itemLayout.getMeasuredWidth();
        full = false;
        ValueAnimator run = ValueAnimator.ofFloat(screenWidth, -itemWidth);
        // The distance is screen plus item width, so with a 1080 px screen and a 360 px item the
        // run takes 6000 * 1440 / 1080 = 8000 ms. The long constant keeps the product in long
        // arithmetic, and the max avoids dividing by zero.
        run.setDuration(SPEED_MILLIS_PER_SCREEN * (screenWidth + itemWidth) / Math.max(screenWidth, 1));
        run.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                itemLayout.setTranslationX(x);
                // With a 1080 px screen and a 360 px item, full becomes true once x reaches 720.
                if (!full && x + itemWidth <= screenWidth) {
                    full = true;
                }
                // The record view is checked on every frame, so the item hides and reappears as
                // that view is shown and hidden.
                boolean recording = recordView != null && recordView.getVisibility() == VISIBLE;
                itemLayout.setVisibility(recording ? INVISIBLE : VISIBLE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(run);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set on cancel, because a cancelled set reports its end too, so the row
                // counts as free again.
                full = true;
                itemLayout.setVisibility(INVISIBLE);
            }
        });
        set.start();
        return set;
    }

    private TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setSingleLine(true);
        return view;
    }

    private int dp(float value) {
        // Converts dp to px rounded to nearest; 18 dp at density 2.75 gives 49.5 + 0.5 = 50 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
