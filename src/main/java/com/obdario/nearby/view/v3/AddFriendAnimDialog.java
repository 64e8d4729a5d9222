/*
 * show() puts the dialog on screen first, then asks SvgaCacheManager for the animation. When it
 * arrives, a callback dismisses the dialog on finish; on an error the dialog is dismissed at once.
 * The overridden dismiss always stops the animation view before closing, so ending by tap or by
 * back also halts playback.
 */
package com.obdario.nearby.view.v3;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obdario.common.util.SvgaCacheManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldalia.jinzuan.R;

/**
 * Full-screen animation shown when a friend request is sent with a gift: plays the preloaded
 * "main_add_friend_gift" animation once and closes itself when it ends or cannot be read.
 */
public class AddFriendAnimDialog extends Dialog {
    private static final String ANIM_NAME = "main_add_friend_gift";

    private final SVGAImageView svgaView;

    public AddFriendAnimDialog(@NonNull Context context) {
        super(context, R.style.fullNoAnimationDialog);
        svgaView = new SVGAImageView(context);
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One loop means onFinished fires after a single run and then closes the dialog.
        svgaView.setLoops(1);
        setContentView(svgaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back or a tap outside can end the animation early; both go through the dismiss below.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // Showing first makes isShowing true by the time the completion checks it.
        super.show();
        SvgaCacheManager.getInstance().playCachedGift(getContext(), ANIM_NAME, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                // The animation may arrive after the dialog was already closed; in that case it is
                // not played.
                if (!isShowing()) {
                    return;
                }
                svgaView.setVideoItem(videoItem);
                // The callback is set before startAnimation, so the end of this single run is not
                // missed.
                svgaView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        dismiss();
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }
                });
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Stopping first keeps the animation from running on in a view that is no longer shown.
        svgaView.stopAnimation();
        super.dismiss();
    }
}
