/*
 * Builds the anchor's closing screen in code: dark background, a title and a close button. The own
 * avatar is then loaded from the stored user info, and CoverLoadListener receives the result.
 */
package com.obdario.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;

/**
 * What the anchor sees after ending a live ("roomid", "live_type"): the own avatar, blurred, as
 * background, the notice that the live has ended and a button that closes the screen.
 */
public class LiveEndingActivity extends BaseActivity {
    /** The background CoverLoadListener puts the blurred avatar into. */
    ImageView bgImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flat dark colour is all the background shows until the avatar has loaded, or for
        // good if it never loads.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.parseColor("#222222"));
        bgImageView = new ImageView(this);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(bgImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(dp(24), dp(120), dp(24), dp(24));
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(this);
        title.setText("直播已结束");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTextColor(Color.WHITE);
        content.addView(title);

        TextView closeButton = new TextView(this);
        closeButton.setText("关闭");
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.parseColor("#FF5A7E"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        closeParams.topMargin = dp(48);
        content.addView(closeButton, closeParams);
        setContentView(root);

        // With no stored user info no image is requested, and the screen stays on its plain
        // background.
        UserInfo me = ApplicationBase.getUserInfo();
        if (me != null) {
            // loadImage delivers the bitmap to the listener instead of a view, so the listener can
            // blur it before it is shown.
            ImageLoader.getInstance().loadImage(me.getAvatar(), new CoverLoadListener(this));
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 120 dp at density 3 gives 360.5, cut to 360.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
