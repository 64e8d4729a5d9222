/*
 * Circular avatar of the current user with a rotating radar image behind it. The constructor
 * inflates the layout and loads the avatar. startRadar reloads the avatar, starts the rotation and
 * shows the view, while stopRadar stops the rotation and hides the view with GONE.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class RadarView extends FrameLayout {
    private ImageView radarImage;
    private ImageView avatarImage;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions = null;
    private Context context;
    Animation animation;

    public RadarView(@NonNull Context context) {
        this(context, null);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Rounded corners of radius 360 px, RGB_565 bitmaps without alpha, the default header
        // image for empty, loading and failed loads, and caching in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(360))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header)
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Inflated without a parent and then added, so the child gets FrameLayout's default
        // match-parent layout params, not those from the layout file's root.
        View view = inflater.inflate(R.layout.radar_anim_layout, null);
        addView(view);
        radarImage = (ImageView) view.findViewById(R.id.iv_radar);
        avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), avatarImage, displayOptions);
    }

    public void startRadar() {
        // Reloading here picks up an avatar that changed after construction.
        ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), avatarImage, displayOptions);

        // The animation is loaded once and reused on later starts.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(context, R.anim.radar_rotate);
        }
        radarImage.startAnimation(animation);
        setVisibility(View.VISIBLE);
    }

    public void stopRadar() {
        radarImage.clearAnimation();
        setVisibility(View.GONE);
    }
}
