/*
 * Fills the cards of a two-column poster list of blog posts with a picture, the author avatar and
 * name, the like count, an optional description, and badges for posts in audit and posts with
 * video. Each card's height comes from the post's reported picture size. Its width-to-height ratio
 * is clamped between 2/3 and 1.5 against a fixed column width of half the screen. Partial updates
 * with payload "1" refresh only the like count, so the picture is not reloaded when a post is
 * liked.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.BlogPosterEntity;

import java.util.List;

/**
 * 动态相关海报
 */
public class BlogPosterListAdapter extends BaseQuickAdapter<BlogPosterEntity, BaseViewHolder> {

    /**
     * Column width in pixels; the constructor replaces the initial 100.
     */
    private float itemWidth = 100;
    private float maxRatio = 1.5f;//宽高比不能超过1.5  高度不能低于宽度的2/3
    private float minRatio = 2f / 3f;

    public BlogPosterListAdapter(int layoutResId,@Nullable List<BlogPosterEntity> data) {
        super(layoutResId, data);
        // Half of the screen width less 15 dp. At 1080 px and 3 px per dp that is (1080 - 45) / 2,
        // about 517.
        itemWidth = (DisplayUtils.getScreenWidth(ApplicationBase.instance) - DisplayUtils.dp2px(ApplicationBase.instance, 15)) / 2;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BlogPosterEntity item) {

        CardView cardView = helper.getView(R.id.cardView);
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView imageViewIcon = helper.getView(R.id.imageViewIcon);
        ImageView imageViewPhoto = helper.getView(R.id.imageViewPhoto);
        ImageView imageVideo = helper.getView(R.id.imageVideo);
        TextView textViewDesc = helper.getView(R.id.textViewDesc);

        // Posts without pictures skip sizing and image loading, so the card keeps whatever height
        // and image it already has.
        if (DisplayUtils.isNotEmpty(item.getPictures())) {
            BlogImageEntity picture = item.getPictures().get(0);
            try {
                CommonUtils.isBlank(item.getPicture_size().getWidth());
                // Any failure in this block goes to the catch, such as a missing picture size or
                // text that is not a number. The catch reports it and loads the thumbnail without
                // resizing the card.
                float width = Float.parseFloat(item.getPicture_size().getWidth());
                float height = Float.parseFloat(item.getPicture_size().getHeight());
                Logger.debug(BaseQuickAdapter.TAG,"imageWidth:"+itemWidth);
                Logger.debug(BaseQuickAdapter.TAG,"width:"+width);
                Logger.debug(BaseQuickAdapter.TAG,"height:"+height);

                // A zero height gives an infinite ratio, which is clamped as too wide. Zero over
                // zero gives NaN, which fails every comparison and leaves the card square.
                float ratio = width / height;
                Logger.debug(BaseQuickAdapter.TAG,"宽高比:"+ratio);

                float finalWidth = itemWidth;
                float finalHeight = itemWidth;

                // Example with itemWidth 517: an 800 x 600 picture has ratio 1.33 and gets a
                // height of about 388. A 2:1 picture is clamped to 517 / 1.5, about 345, and a 1:2
                // picture is clamped to 517 / (2/3), about 776.
                if (ratio >= minRatio && ratio <= maxRatio) {
                    Logger.debug(BaseQuickAdapter.TAG,"宽度比正常");
                    finalHeight = itemWidth / ratio;
                } else {
                    if (ratio> maxRatio) {
                        finalHeight = itemWidth / maxRatio;
                        Logger.debug(BaseQuickAdapter.TAG,"宽度比大于");
                    } else if (ratio < minRatio) {
                        finalHeight = itemWidth / minRatio;
                        Logger.debug(BaseQuickAdapter.TAG,"宽度比小于");
                    }
                }
                Logger.debug(BaseQuickAdapter.TAG,"最后实际宽高:"+finalWidth+":"+finalHeight);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                // Only the height is changed; the card's width comes from its layout.
                linearLayoutParams.height = (int) finalHeight;
                cardView.setLayoutParams(linearLayoutParams);
                RensaVioImageLoader.getInstance().displayUrl(picture.getThumb(), imageView);
            } catch (Exception e) {
                CommonUtils.reportBuglyLog("动态", "帖子列表的" + item.getId() + ",图片size：" + e.getLocalizedMessage());
                RensaVioImageLoader.getInstance().displayUrl(picture.getThumb(), imageView);
            }
        }
        RensaVioImageLoader.getInstance().displayCircleCrop(mContext, item.getAvatar(), imageViewPhoto, RensaVioImageLoader.placeholderRes);
        helper.setText(R.id.textViewName, item.getNickname());
        helper.setText(R.id.textViewLikeNumber, item.getPraises());
        if (CommonUtils.isBlank(item.getDescription())) {
            textViewDesc.setVisibility(View.GONE);
        } else {
            textViewDesc.setVisibility(View.VISIBLE);
            textViewDesc.setText(item.getDescription());
        }

        // In_audit "1" shows the in-audit icon. Any other value, null included, hides it.
        if ("1".equals(item.getIn_audit())) {
            imageViewIcon.setVisibility(View.VISIBLE);
        } else {
            imageViewIcon.setVisibility(View.GONE);
        }

        //帖子是否有视频
        if(CommonUtils.isNotBlank(item.getVideo_url())) {
            imageVideo.setVisibility(View.VISIBLE);
        }else {
            imageVideo.setVisibility(View.GONE);
        }
    }
    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, BlogPosterEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        for (String payload : (List<String>) (List) payloads) {
            switch (payload) {
                case "1":
                    //payload的为1代表改变点赞的值。
                    helper.setText(R.id.textViewLikeNumber, item.getPraises());
                    break;
            }
        }
    }
}
