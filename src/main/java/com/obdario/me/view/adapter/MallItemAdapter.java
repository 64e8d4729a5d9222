/*
 * Binds product cards in a grid whose square image is sized from the screen width. The top margin
 * of the price block is worked out from which optional parts are present: a single-line title and
 * a missing tips line each pull the price upward. The singleLine flag is shared by all cards.
 * Hidden entries keep their place in the grid, and the last entry gets extra bottom space.
 */
package com.obdario.me.view.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.MallItemBean;

import java.util.List;

public class MallItemAdapter extends BaseQuickAdapter<MallItemBean, BaseViewHolder> {
    /**
     * Shared by all cards and read at bind time; setSingleLine does not refresh the list, so the
     * caller must notify the adapter.
     */
    private boolean singleLine = true;
    private int imageSize;
    private int lastBottomMargin;
    private int priceBaseMargin;
    private int singleLineGap;
    private int tipsGap;
    private int titleTopMargin;

    public MallItemAdapter(@Nullable List<MallItemBean> data) {
        super(R.layout.item_mall, data);
        // Two columns after 9 dp and 28 dp of spacing, e.g. a 1080 px screen at density 3 gives
        // (1080 − 27 − 84) / 2 = 484 px.
        imageSize = (ApplicationBase.screenWidth - DisplayUtils.dpToPx(ApplicationBase.instance, 9) - DisplayUtils.dpToPx(ApplicationBase.instance, 28)) / 2;
        lastBottomMargin = DisplayUtils.dpToPx(ApplicationBase.instance,40);
        priceBaseMargin = DisplayUtils.dpToPx(ApplicationBase.instance, 77);
        singleLineGap = DisplayUtils.dpToPx(ApplicationBase.instance, 20);
        tipsGap = DisplayUtils.dpToPx(ApplicationBase.instance, 21);
        titleTopMargin = DisplayUtils.dpToPx(ApplicationBase.instance, 8);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MallItemBean item) {
        // Starts at 77 dp and only shrinks. A single-line title removes 8 + 20 dp and missing tips
        // remove 21 dp, so the possible results are 77, 56, 49 or 28 dp.
        int priceTopMargin = priceBaseMargin;

        ImageView ivImage = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        layoutParams.width = layoutParams.height = imageSize;
        ivImage.setLayoutParams(layoutParams);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(ivImage.getContext(), (Object) item.getImg(), ivImage, 0);

        TextView tvTitle = helper.getView(R.id.tv_title);
        // A single-line title has no top margin, and the same 8 dp is taken off the price margin
        // so the price moves up with it.
        if (singleLine) {
            tvTitle.setSingleLine(true);
            ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
            titleLayoutParams.topMargin = 0;
            priceTopMargin -= titleTopMargin;
            tvTitle.setLayoutParams(titleLayoutParams);
        } else {
            // setSingleLine(false) is needed to undo an earlier single-line setting on a recycled
            // view before the two-line limit takes effect.
            tvTitle.setSingleLine(false);
            tvTitle.setMaxLines(2);
            ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
            titleLayoutParams.topMargin = titleTopMargin;
            tvTitle.setLayoutParams(titleLayoutParams);
        }
        tvTitle.setText(item.getName());

        if (singleLine) {
            priceTopMargin -= singleLineGap;
        }
        TextView tvTips = helper.getView(R.id.tv_tips);
        // A blank description hides the tips line and takes its 21 dp out of the price margin.
        if (CommonUtils.isNotBlank(item.getCover_desc())) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(item.getCover_desc());
        } else {
            tvTips.setVisibility(View.GONE);
            priceTopMargin -= tipsGap;
        }

        TextView tvPrice = helper.getView(R.id.tv_price);
        tvPrice.setText(item.getCurrent_price());
        // A non-blank jifen_color is given to Color.parseColor as it is; a blank one uses the
        // fixed default color.
        if (CommonUtils.isNotBlank(item.getJifen_color())) {
            tvPrice.setTextColor(Color.parseColor(item.getJifen_color()));
        } else {
            tvPrice.setTextColor(Color.parseColor("#ff872b"));
        }

        TextView tvPriceOld = helper.getView(R.id.tv_price_old);
        tvPriceOld.setText(item.getOriginal_price());
        tvPriceOld.getPaint().setAntiAlias(true);
        // setFlags replaces every paint flag with strike-through and anti-alias, so repeated binds
        // give the same result.
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        ImageView ivLevel = helper.getView(R.id.iv_level);
        if (CommonUtils.isNotBlank(item.getCorner_mark())) {
            ivLevel.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(ivLevel.getContext(), (Object) item.getCorner_mark(), ivLevel, 0);
        } else {
            ivLevel.setVisibility(View.GONE);
        }

        RelativeLayout rlPrice = helper.getView(R.id.rl_price);
        ViewGroup.MarginLayoutParams priceLayoutParams = (ViewGroup.MarginLayoutParams) rlPrice.getLayoutParams();
        priceLayoutParams.topMargin = priceTopMargin;
        rlPrice.setLayoutParams(priceLayoutParams);

        // Hidden entries are INVISIBLE, not GONE, so they still take up their grid cell.
        View itemView = helper.getView(R.id.rl_item);
        if (item.isHide()) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        // The margin is written only when it differs from the wanted value, which avoids a layout
        // request on binds where nothing changes. A last item whose margin is already non-zero
        // keeps that margin, and every other item is reset to 0.
        if (item.isLast()) {
            ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (itemLayoutParams.bottomMargin == 0) {
                itemLayoutParams.bottomMargin = lastBottomMargin;
                itemView.setLayoutParams(itemLayoutParams);
            }
        } else {
            ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (itemLayoutParams.bottomMargin != 0) {
                itemLayoutParams.bottomMargin = 0;
                itemView.setLayoutParams(itemLayoutParams);
            }
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }
}
