/*
 * Shows a level-up card with the avatar from ApplicationBase.userInfo, the new level, a
 * description and a level badge image. setModel fills the views from an XGTHMLAnimEntity.
 * startAnimation reveals the card, starts the sunglow rotation and wires the close button, and
 * hide hides the card again. The close button also sends action 0 to the ChatActionListener given
 * through setCallback.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.utils.AnimUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class XgThMlUpdateFrameLayout extends FrameLayout {
    private ImageView                sunglowView;
    private RelativeLayout        rootLayout;
    private ImageView             closeView;
    private CircleImageView       avatarView;
    private ImageView             gradeView;
    private TextView              descText;
    private TextView              gradeText;
    private XGTHMLAnimEntity      animEntity;
    private ChatActionListener    callback  = null;
    private LayoutInflater        inflater;

    private DisplayImageOptions imageOptions = null;

    public XgThMlUpdateFrameLayout(Context context) {
        this(context, null);
    }

    public XgThMlUpdateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(getContext());

        // The avatar and badge share these options: a default header drawable is shown for an
        // empty URL, while loading and on failure, and images are cached in memory and on disc.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).
                        showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();


        // Inflated without attaching, so the view is added exactly once by addView below; the card
        // stays hidden until startAnimation.
        View thmlView = inflater.inflate(R.layout.xgthml_update_animation, this,false);
        gradeText = (TextView) thmlView.findViewById(R.id.tv_grade);
        sunglowView = (ImageView) thmlView.findViewById(R.id.iv_sunglow);
        rootLayout = (RelativeLayout) thmlView.findViewById(R.id.rel_xgthml_root);
        rootLayout.setVisibility(View.GONE);
        avatarView = (CircleImageView) thmlView.findViewById(R.id.iv_xgthml_avatar);
        closeView = (ImageView) thmlView.findViewById(R.id.iv_xgthml_close);
        gradeView = (ImageView) thmlView.findViewById(R.id.iv_xgthml_grade);
        descText = (TextView) thmlView.findViewById(R.id.tv_desc);
        addView(thmlView);
    }


    public AnimatorSet startAnimation() {
        // hide runs first, so each call starts from the hidden state before the card is shown
        // again.
        hide();
        rootLayout.setVisibility(View.VISIBLE);
        sunglowView.setVisibility(View.VISIBLE);
        // The sunglow tag is 1 while the card is shown and -1 after hide; these are the only
        // values these methods store there.
        sunglowView.setTag(1);

        AnimUtils.rotate(sunglowView, 60000L, 100, 0f, 3600f);

        AnimatorSet animatorSet = new AnimatorSet();

        // The click listener is replaced on every call; a tap hides the card and sends action 0
        // with no item.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if (callback != null) {
                    callback.onAction(0, null);
                }
            }
        });
        return animatorSet;
    }

    public void setCallback(ChatActionListener callback) {
        this.callback = callback;
    }

    public void setModel(XGTHMLAnimEntity item) {
        // A null item is ignored, and the views keep the previous model.
        if (item != null) {
            this.animEntity = item;
            // The level is shown with the 级 suffix, so level 5 shows 5级.
            gradeText.setText(animEntity.getLevel()+"级");
            descText.setText(StringUtils2.isNullOrEmpty(animEntity.getDescription())?"":animEntity.getDescription());
            // The avatar comes from ApplicationBase.userInfo, not from the entity; an empty value
            // is passed as "", which shows the default header.
            ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(ApplicationBase.userInfo.getAvatar()) ? "" : ApplicationBase.userInfo.getAvatar(), avatarView, imageOptions);
            // Types 0, 1 and 2 take the badge URL for the level from getXingguangText,
            // getCharmText and getTuhaoText; any other type leaves gradeView as it was.
            if (animEntity.getType() == 0){
                ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(CommonUtils.getXingguangText(animEntity.getLevel()))?"":CommonUtils.getXingguangText(animEntity.getLevel()), gradeView, imageOptions);
            }else if (animEntity.getType() == 1){
                ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(CommonUtils.getCharmText(animEntity.getLevel()))?"":CommonUtils.getCharmText(animEntity.getLevel()), gradeView, imageOptions);
            }else if (animEntity.getType() == 2){
                ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(CommonUtils.getTuhaoText(animEntity.getLevel()))?"":CommonUtils.getTuhaoText(animEntity.getLevel()), gradeView, imageOptions);
            }
        }
    }

    public void hide() {
        // Only the root is hidden; the sunglow view keeps its own visibility but is hidden along
        // with its parent.
        sunglowView.setTag(-1);
        rootLayout.setVisibility(View.GONE);
    }
}
