/*
 * A FrameLayout tab cell that inflates the plain tab layout into itself and exposes its title,
 * width-holding title, red point and title container for RensaVioTabLayout to fill and restyle.
 * RensaVioTabLayout creates one cell per tab that has data. It sets the margins first, then the
 * text, then applies the selected or unselected title style through the getters. The position,
 * item and selection flag are kept only for callers.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;

public class CustomTabItemView extends FrameLayout {

    private int position;//索引

    private TextView tvTitle;
    private TextView tvTitleInvisible;//用来撑宽用
    private ImageView ivRedPoint;
    private RelativeLayout layoutTitle;

    private CustomTabItem customTabItem;
    /**
     * Only a stored flag; RensaVioTabLayout's styling neither reads nor sets it.
     */
    private boolean selected = false;

    public CustomTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public boolean isSelect() {
        return selected;
    }

    public CustomTabItem getCustomTabItem() {
        return customTabItem;
    }


    public ImageView getIv_red_point() {
        return ivRedPoint;
    }


    public RelativeLayout getLayoutTitle() {
        return layoutTitle;
    }

    public int getPosition() {
        return position;
    }

    public TextView getTv_title() {
        return tvTitle;
    }

    public TextView getTv_title_invisble() {
        return tvTitleInvisible;
    }

    public void setCustomTabItem(CustomTabItem customTabItem) {
        this.customTabItem = customTabItem;
    }

    /**
     * Sets the top padding of both titles and the red point's top margin to the given pixels,
     * keeping the other sides; RensaVioTabLayout passes 0 or 5 dp here. The red point's params are
     * cast to RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
     */
    public void setItemBottomMargin(int topMargin) {
        if (tvTitle != null) {
            tvTitle.setPadding(tvTitle.getPaddingLeft(), topMargin, tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
        }
        if (tvTitleInvisible != null) {
            tvTitleInvisible.setPadding(tvTitleInvisible.getPaddingLeft(), topMargin, tvTitleInvisible.getPaddingRight(), tvTitleInvisible.getPaddingBottom());
        }
        if (ivRedPoint != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivRedPoint.getLayoutParams();
            params.topMargin = topMargin;
            ivRedPoint.setLayoutParams(params);
        }
    }

    public void setItemRightMargin(int rightMargin) {
        if (tvTitle != null) {
            // Unlike the arrow cell, this casts the title's params to RelativeLayout.LayoutParams,
            // so the title must sit directly in a RelativeLayout. Calling setLayoutParams
            // afterwards makes the new margin take effect.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            tvTitle.setLayoutParams(layoutParams);
        }
    }

    public void setLayoutTitle(RelativeLayout layoutTitle) {
        this.layoutTitle = layoutTitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(boolean select) {
        this.selected = select;
    }

    public void setTv_title_invisble(TextView tv_title_invisble) {
        this.tvTitleInvisible = tv_title_invisble;
    }

    public CustomTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here. findViewById gives null for any id the layout lacks; the margin
     * setters check for that, but the getters pass it straight on.
     */
    public CustomTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_tablayout_item, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivRedPoint = (ImageView) findViewById(R.id.iv_red_point);
        tvTitleInvisible = (TextView) findViewById(R.id.tv_title_invisble);
        layoutTitle = (RelativeLayout) findViewById(R.id.tabLayoutItemRootView);
    }
}
