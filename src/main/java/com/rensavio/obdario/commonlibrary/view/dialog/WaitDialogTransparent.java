/*
 * Shows a cancelable loading dialog on a transparent background with an animated image and a text
 * line, sized to 131 by 97 dp and vertically centred. The constructor clears the window
 * background, inflates the layout, binds the animation to the image and sizes the window.
 * showWithAnimation restarts the animation and shows the dialog. No method here sets the text, so
 * the dialog shows whatever the layout holds.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.R;

public class WaitDialogTransparent extends Dialog {
    private TextView waitText;
    private ImageView waitImage;
    private Animation animation;
    Window window;
    private Context context;

    public WaitDialogTransparent(Context context) {
        super(context, R.style.common_loading_dialog_bg_transparent);
        // This is set before the content view so the window draws no background of its own behind
        // the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.common_wait_dialog_bg_transparent, null);
        waitImage = view.findViewById(R.id.wait_img);
        waitText = view.findViewById(R.id.wait_text);
        animation = AnimationUtils.loadAnimation(context,
                R.anim.common_wait_animation);
        // Attaching the animation to the image lets showWithAnimation restart it later.
        waitImage.setAnimation(animation);
        this.setCancelable(true);
        this.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window = this.getWindow();


        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(DisplayUtils.dpToPx(context, 131), DisplayUtils.dpToPx(context, 97));
        // Only shrink reads this context, to convert its 80 dp size.
        this.context = AppContext.context;
    }

    public void shrink(){
        // No method in this class shows the text again, and later shows keep the smaller window
        // size.
        waitText.setVisibility(View.GONE);
        window.setGravity(Gravity.CENTER);
        window.setLayout(DisplayUtils.dpToPx(context, 80), DisplayUtils.dpToPx(context, 80));
    }

    public void showWithAnimation() {
        if (animation != null) {
            // The animation is reset before start so every show plays it from its first frame,
            // even if an earlier run stopped midway.
            animation.reset();
            animation.start();
        }
        show();
    }

}
