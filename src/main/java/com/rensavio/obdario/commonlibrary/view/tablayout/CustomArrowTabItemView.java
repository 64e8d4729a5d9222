/*
 * A FrameLayout tab cell that inflates the arrow tab layout into itself and keeps references to
 * its title, width-holding title, red point, arrow, title container and group view so callers can
 * style them through the getters. The position and the CustomTabItem are only held here for
 * callers. The margin setters change the child views found in the constructor, so they only take
 * effect after construction.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;

/**
 * 带下拉箭头的
 */
public class CustomArrowTabItemView extends FrameLayout {

    private int position;//索引
    private TextView tvTitle;
    private TextView tvTitleInvisible;//用来撑宽用
    private ImageView ivRedPoint;
    private RelativeLayout layoutTitle;
    /**
     * Data item a caller attaches to this cell; nothing in this class reads it.
     */
    private CustomTabItem customTabItem;
    private ImageView ivTabArrow;
    private View llGroup;

    public CustomArrowTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public CustomTabItem getCustomTabItem() {
        return customTabItem;
    }


    public ImageView getIv_red_point() {
        return ivRedPoint;
    }


    public ImageView getIv_tab_arrow() {
        return ivTabArrow;
    }


    public RelativeLayout getLayoutTitle() {
        return layoutTitle;
    }

    public View getLl_group() {
        return llGroup;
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
     * Despite the parameter name, this sets the top padding of both title views, keeping their
     * other sides, and the red point's top margin. For example, 10 gives each title a 10 px top
     * padding and the red point a 10 px top margin. The red point's parent must be a
     * RelativeLayout for the cast to work.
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
            // Reassigning the params is what requests a new layout; changing the field alone would
            // not be applied until some other layout pass.
            ivRedPoint.setLayoutParams(params);
        }
    }

    public void setItemRightMargin(int rightMargin) {
        if (tvTitle != null) {
            // Casting to the general MarginLayoutParams lets this work whatever layout the title
            // sits in.
            MarginLayoutParams layoutParams = (MarginLayoutParams) tvTitle.getLayoutParams();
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

    public void setTv_title_invisble(TextView tv_title_invisble) {
        this.tvTitleInvisible = tv_title_invisble;
    }

    public CustomArrowTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is always inflated with this view as its root. A
     * missing id leaves its field null, which the null checks in the margin setters allow for.
     */
    public CustomArrowTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_tablayout_item_arrow, this);
        llGroup = findViewById(R.id.ll_group);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivRedPoint = (ImageView) findViewById(R.id.iv_red_point);
        tvTitleInvisible = (TextView) findViewById(R.id.tv_title_invisble);
        layoutTitle = (RelativeLayout) findViewById(R.id.tabLayoutItemRootView);
        ivTabArrow = (ImageView) findViewById(R.id.iv_tab_arrow);
    }

    public void setSelect(boolean isSelect) {


    }
}
