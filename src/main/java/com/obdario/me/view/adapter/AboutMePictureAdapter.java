/*
 * Shows the pictures of one "about me" entry in a vertical list, each scaled to maxWidth while
 * keeping its aspect ratio and drawn with 10dp rounded corners. setUserId, setGender and
 * setAboutMeRule must be called before a refresh, because convert and isLocked read these fields.
 * When canView fails for the rule and the value set by setGender is not a free category type, a
 * cover image is shown and passed with the loaded picture to loadImageAsync.
 */
package com.obdario.me.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.CheckRule;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.nearby.util.CheckRuleManager;

import java.util.List;

/**
 * The parent list creates one instance per row and reuses it across binds.
 */
public class AboutMePictureAdapter extends BaseQuickAdapter<AboutMeListBean.PictureBean, BaseViewHolder> {

    /**
     * 0 means not set, and pictures then fill the parent width with wrap-content height.
     */
    private int maxWidth;

    /**
     * The parent passes the entry's category type here, and it is checked with isFreeCateType.
     */
    private String gender;

    private String userId;

    private CheckRule aboutMeRule;

    public AboutMePictureAdapter(@Nullable List<AboutMeListBean.PictureBean> data) {
        super(R.layout.item_about_me_data_userinfo_pic, data);
    }

    public void setAboutMeRule(CheckRule aboutMeRule) {
        this.aboutMeRule = aboutMeRule;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AboutMeListBean.PictureBean item) {
        ImageView imageView = helper.getView(R.id.iv);
        ImageView coverImage = helper.getView(R.id.iv_cover);
        ConstraintLayout.LayoutParams pictureLayout = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // With positive dimensions and a set maxWidth, height = height/width*maxWidth; for example
        // 600x800 at maxWidth 924 gives 800/600*924 = 1232, and both sides then grow by 10dp.
        if (StringUtils2.parseIntSafe(item.getHeight()) > 0
                && StringUtils2.parseIntSafe(item.getWidth()) > 0
                && maxWidth != 0) {
            pictureLayout.width = maxWidth;
            pictureLayout.height = (int)(StringUtils2.parseDouble(item.getHeight()) / StringUtils2.parseDouble(item.getWidth()) * maxWidth);

            pictureLayout.width = pictureLayout.width + DensityUtil.dp2px(mContext, 10.0F);
            pictureLayout.height = pictureLayout.height + DensityUtil.dp2px(mContext, 10.0F);
        } else {
            pictureLayout.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            pictureLayout.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        imageView.setLayoutParams(pictureLayout);
        boolean library = CheckRuleManager.getInstance().isFreeCateType(gender);
        // The cover is hidden when the rule allows viewing or the category is free, and otherwise
        // shown with the cover drawable.
        if (CheckRuleManager.getInstance().canView(aboutMeRule, userId) || library) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setImageResource(R.drawable.about_me_cover_bg);
        }
        // Caches both the source and the transformed bitmap on disk; both callbacks return false,
        // so Glide still sets the image itself.
        Glide.with(mContext)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(item.getUrl())
                .transform(new RoundedCorners(DensityUtil.dp2px(mContext, 10.0F)))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (!CheckRuleManager.getInstance().canView(aboutMeRule, userId) && !library) {
                            // into(imageView) wraps the view in a ViewTarget, so the target's view
                            // is this row's ImageView; posting runs the cover render after the
                            // bitmap is set.
                            if (target instanceof ViewTarget) {
                                ImageView tagView = (ImageView) ((ViewTarget) target).getView();
                                tagView.post(() -> CommonUtils.loadImageAsync(tagView, coverImage));
                            }
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Returns true when the pictures are viewable, by rule or because the category is free; the
     * parent opens the photo browser only in that case.
     */
    public boolean isLocked() {
        boolean library = CheckRuleManager.getInstance().isFreeCateType(gender);
        return CheckRuleManager.getInstance().canView(aboutMeRule, userId) || library;
    }
}
