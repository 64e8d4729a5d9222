/*
 * Binds top blog entries as animated images with 5 dp rounded corners, leaving the image width to
 * the layout. Each image's height is set to a third of the screen width less 46 dp, scaled by the
 * fixed factor 0.7155963. The image's parent must be a RelativeLayout for the layout-params cast
 * to succeed.
 */
package com.obdario.dynamic.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;

import java.util.List;

public class BlogPosterTopAdapter extends BaseQuickAdapter<BlogTopEntity, BaseViewHolder> {
    public BlogPosterTopAdapter(int layoutResId, @Nullable List<BlogTopEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BlogTopEntity item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        float imageViewPager = (ApplicationBase.screenWidth - DensityUtil.dp2px(ApplicationBase.instance, 46)) / 3f;
        Logger.debug("BlogPosterTopAdapter","measuredWidth=="+imageViewPager);
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // At 1080 px and 3 px per dp: (1080 - 138) / 3 = 314, and 314 times 0.7155963 gives about
        // 224.
        int bannerHeight = (int) (imageViewPager * 0.7155963f);
        linearLayoutParams.height = bannerHeight;
        imageView.setLayoutParams(linearLayoutParams);
        RensaVioImageLoader.getInstance().displayAnimated(ApplicationBase.instance, item.getAdpic(), imageView, DensityUtil.dp2px(ApplicationBase.instance, 5));
    }
}
