/*
 * Shows one album image that may sit under a check-rule overlay made of a cover, a tip text and a
 * go button. setData stores the album entry and asks CheckRuleManager whether the entry's rule
 * passes for that user. It then shows or hides the overlay, sets the blur state and starts the
 * image load. The go button reads the stored entry later, so taps do nothing until setData has
 * run. A listener set through setCommonImageLoaderListener receives the image URL once the load
 * completes.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.CheckRule;
import com.obdario.common.loader.BlurCommonImageLoader;
import com.obdario.common.view.BlurImageView;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.nearby.util.CheckRuleManager;

public class UserinfoAvatarView extends FrameLayout {
    private BlurImageView avatarImageView;
    private View coverView;
    private TextView textView;
    private TextView goButton;

    /**
     * Last entry passed to setData, read later by the go-button handler.
     */
    private UserAlbumInfo albumInfo;
    private BlurCommonImageLoader.CommonImageLoaderListener commonImageLoaderListener;

    public UserinfoAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public UserinfoAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.userinfo_avatar_view, this);
        avatarImageView = (BlurImageView) findViewById(R.id.iv_avatar);
        coverView = findViewById(R.id.cover_view);
        textView = (TextView) findViewById(R.id.tv_text);
        goButton = (TextView) findViewById(R.id.btn_go);

        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setData, or on an entry with no rule, are ignored.
                if (albumInfo == null || albumInfo.image_rule == null) {
                    return;
                }
                CheckRuleManager.getInstance().handleGoClick(v, albumInfo.image_rule, new CheckRuleManager.ClickCallback());
            }
        });
        // Even an empty listener makes the cover clickable, so taps on it are consumed and do not
        // reach the views beneath it.
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setCommonImageLoaderListener(BlurCommonImageLoader.CommonImageLoaderListener commonImageLoaderListener) {
        this.commonImageLoaderListener = commonImageLoaderListener;
    }

    public void setData(UserAlbumInfo albumInfo) {
        if (albumInfo == null) {
            return;
        }
        // If the layout lacks any of the four ids, nothing is applied and the entry is not stored
        // either.
        if (avatarImageView == null || coverView == null || textView == null || goButton == null) {
            return;
        }

        this.albumInfo = albumInfo;

        final CheckRule rule = albumInfo.image_rule;

        //设置蒙层文字和背景色
        avatarImageView.setBackgroundResource(R.color.white);
        // With no rule, the tip and button keep whatever text they already had.
        if (rule != null) {
            textView.setText(CommonUtils.emptyIfNull(rule.getTip()));
            goButton.setText(CommonUtils.emptyIfNull(rule.getButton()));
        }
        // When the rule check passes, the overlay is hidden and setOpen(false) is used. When it
        // fails, the cover, tip and button are all shown with setOpen(true).
        if (CheckRuleManager.getInstance().checkRule(rule, albumInfo.userid)) {
            avatarImageView.setOpen(false);
            coverView.setVisibility(GONE);
            textView.setVisibility(GONE);
            goButton.setVisibility(GONE);
        } else {
            avatarImageView.setOpen(true);
            coverView.setVisibility(VISIBLE);
            textView.setVisibility(VISIBLE);
            goButton.setVisibility(VISIBLE);
        }

        final String url = albumInfo.m_imageNetWorkUrl;
        // The entry's width and height go to the loader with the URL. Only a completed load
        // reaches the listener; a failed load is dropped.
        AvatarLoader.loadAvatar(albumInfo.width, albumInfo.height, url, avatarImageView, new BlurImageView.BlurImageCallback() {
            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onLoadComplete() {
                // The URL captured before the load is reported, so a receiver can match it against
                // the entry it expects. UserinfoBannerView.onImageLoaded, for instance, compares
                // it with the first and second album URLs.
                if (commonImageLoaderListener != null) {
                    commonImageLoaderListener.onImageLoaded(url);
                }
            }
        });
    }
}
