/*
 * Draws a SmartRefreshLayout pull-to-refresh header as a square image, 78dp on each side, that
 * fades and grows with the pull and plays a chain of three frame animations as the refresh state
 * changes. onMoving maps the pull fraction to alpha and scale around a pivot at the image's bottom
 * centre. onStateChanged swaps which AnimationDrawable the image shows, starts or stops them, and
 * writes a status string into a text view that RensaVioRefreshView recolors through
 * getmHeaderText. onFinish only logs the outcome and returns the delay before the header closes.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ObdaRioRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Field initializers run before the constructor body, so both sizes are already in pixels when
     * addView and the pivot use them.
     */
    int headerWidth = SmartUtil.dp2px(78.0F);
    int headerHeight = SmartUtil.dp2px(78.0F);

    private Context context;

    private TextView headerText;
    protected ImageView animationView;
    private AnimationDrawable animationOne;
    private AnimationDrawable animationTwo;
    private AnimationDrawable animationThree;

    public ObdaRioRefreshHeader(Context context) {
        this(context, null);
    }

    public ObdaRioRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObdaRioRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        headerText = new TextView(context);
        headerText.setVisibility(View.GONE);
        animationView = new ImageView(context);
        animationView.setScaleType(ImageView.ScaleType.FIT_END);
        headerText.setTextColor(Color.parseColor("#999999"));

        headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // Each cast requires the drawable resource to be a frame animation; any other drawable
        // type throws ClassCastException here, during construction.
        animationOne = ((AnimationDrawable) getResources().getDrawable(R.drawable.common_refresh_animation_one));
        animationTwo = ((AnimationDrawable) getResources().getDrawable(R.drawable.common_refresh_animation_two));
        animationThree = ((AnimationDrawable) getResources().getDrawable(R.drawable.common_refresh_animation_three));
        // The first two animations play once and stay on their last frame; animationThree keeps
        // whatever one-shot setting its resource declares.
        animationOne.setOneShot(true);
        animationTwo.setOneShot(true);
        addView(animationView, headerWidth, headerHeight);
        // A pivot at the bottom centre makes the scaling in onMoving grow the image upward from
        // its base.
        animationView.setPivotX(headerWidth / 2);
        animationView.setPivotY(headerHeight);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel layoutkernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // alpha is kept within [0, 1], the scale is only capped at 1.1
        float alpha = percent < 0 ? 0 : percent;
        alpha = alpha > 1 ? 1 : alpha;
        // For example, percent 0.5 gives alpha 0.5 and scale 0.5, while percent 1.3 gives alpha 1
        // and scale 1.1, so an overpull enlarges the image by at most ten percent.
        percent = percent > 1.1 ? 1.1f : percent;
        animationView.setAlpha(alpha);
        animationView.setScaleX(percent);
        animationView.setScaleY(percent);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        if (success) {
            Logger.log( "ObdaRioRefreshHeader",  "刷新成功");
        } else {
            Logger.log( "ObdaRioRefreshHeader",  "刷新失败");
        }
        // The returned 330 is the time in milliseconds the layout waits after finishing before it
        // closes the header; the success flag only changes the logged message.
        return 330;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Hands out the live text view, so callers such as RensaVioRefreshView.setHeaderTextColor
     * change the same view that onStateChanged writes to.
     */
    public TextView getmHeaderText() {
        return headerText;
    }

    /**
     * Only swaps the reference: later state changes set their text on the new view, and the old
     * view keeps what it had.
     */
    public void setmHeaderText(TextView mHeaderText) {
        this.headerText = mHeaderText;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // cases are RefreshState ordinals
        switch (newState.ordinal()) {
            // Ordinals not listed leave both image and text unchanged. Case 0 stops all three
            // animations but keeps the current drawable, so its last shown frame stays visible.
            case 0:
                animationOne.stop();
                animationTwo.stop();
                animationThree.stop();
                break;
            case 1:
                headerText.setText(context.getResources().getString(R.string.common_refresh_pull_down_one));
                animationView.setImageDrawable(animationOne);
                animationOne.start();
                break;
            // Cases 14 and 11 only change the text and leave whichever animation is playing
            // untouched.
            case 14:
                headerText.setText(context.getResources().getString(R.string.common_refresh_release));
                break;

            case 11:
                headerText.setText(context.getResources().getString(R.string.common_refreshing));
                break;
            // Each handover stops the previous animation if it is still running before the next
            // one is shown, so an early state change cuts the earlier run short.
            case 5:
                headerText.setText(context.getResources().getString(R.string.common_refresh_pull_down));
                if(animationOne.isRunning()){
                    animationOne.stop();
                }
                animationView.setImageDrawable(animationTwo);
                animationTwo.start();
                break;
            // Last step of the chain: animationThree replaces animationTwo and is stopped only by
            // case 0.
            case 9:
                if(animationTwo.isRunning()){
                    animationTwo.stop();
                }
                animationView.setImageDrawable(animationThree);
                animationThree.start();
                break;
        }
    }

}
