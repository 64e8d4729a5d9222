/*
 * Transparent, undimmed loading dialog with a frame animation and a message line. The animation
 * starts in the constructor. Each public show path restarts it and then shows the dialog, printing
 * and not rethrowing any exception from show. hideMessage only hides the text and leaves the
 * dialog as it is.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class WaitDialog extends Dialog {

    private TextView messageView;
    private ImageView iconView;

    // 加载动画
    private AnimationDrawable loadingAnimation;

    public WaitDialog(Context ctx) {
        super(ctx, R.style.commonMyDialog2);

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Clearing the dim flag here and setting the dim amount to 0 below both keep the screen
        // behind from darkening.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View layout = inflater.inflate(R.layout.wait_dialog, null);
        iconView = (ImageView) layout.findViewById(R.id.wait_img);
        messageView = (TextView) layout.findViewById(R.id.wait_text);

        // 初始化帧动画，开始播放
        loadingAnimation = (AnimationDrawable)ctx.getResources().getDrawable(R.drawable.common_loading_animation);
        // The drawable resource must be an animation list, or the cast above fails when the dialog
        // is constructed.
        iconView.setImageDrawable(loadingAnimation);
        loadingAnimation.start();

        this.getWindow().setDimAmount(0f);

        this.setCancelable(true);

        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 重启动画
     */
    private void restartAnimation() {
        if (loadingAnimation != null) {
            // Stopping first makes the animation restart from its first frame, since start does
            // nothing on an animation that is already running.
            loadingAnimation.stop();
            loadingAnimation.start();
        }
    }

    private void showSafely() {
        try {
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMessage(CharSequence message) {
        // Visibility is not changed here, so text hidden by hideMessage stays hidden; only
        // setMessageCancelable makes it visible again.
        messageView.setText(message);

        restartAnimation();
    	showSafely();
    }

    public void restartAndShow() {
    	restartAnimation();
    	showSafely();
    }

    public void setMessageCancelable(CharSequence message, boolean cancelable) {
        // The cancelable setting persists for later shows made through setMessage or
        // restartAndShow.
        this.setCancelable(cancelable);
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);

		restartAnimation();
    	showSafely();
    }

    public void hideMessage() {
    	messageView.setVisibility(View.GONE);
    }
}
