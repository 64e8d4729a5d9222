/*
 * Builds a reusable title bar by inflating a fixed layout into itself and caching its child views,
 * which callers reach through getters to set text, icons and clicks. A tab strip is not part of
 * the inflated layout: getTab_layout creates it on first use, puts it inside tabLayoutParent and
 * makes that parent visible. Every setTabs overload funnels into layoutTabs, which first positions
 * the tab strip (centred, left-aligned, or next to an optional icon) and then converts the
 * caller's mixed list of tab beans into title-only tab items before handing them to the strip.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.me.model.bean.FriendTabBean;
import com.obdario.ranking.entity.RankingListType;

import java.util.ArrayList;
import java.util.List;

public class CommonTitleView extends FrameLayout {

    /**
     * Kept for the lazy tab-strip inflation and the DisplayUtils.dp2px margin calculations, which
     * both run after construction.
     */
    private Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout tabLayoutParent;
    private LinearLayout llTitle;
    private TextView tvLeft;
    private ImageView ivTitle;
    private TextView tvTitle;
    private TextView badgeIvSub;
    private ImageView ivRedPoint;
    private ImageView ivLeft;
    private ImageView ivLeft2;
    private ImageView ivRight;
    private ImageView ivRight2;
    private TextView tvRight;
    private RelativeLayout layoutRight;

    /**
     * Stays null until getTab_layout is first called; read it only through that getter.
     */
    private RensaVioTabLayout tabLayout;

    public CommonTitleView(@NonNull Context context) {
        this(context, null);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.common_title_view, this);

        rootLayout = findViewById(R.id.rel_commontitleView);
        tabLayoutParent = findViewById(R.id.tabLayoutParent);
        llTitle = findViewById(R.id.ll_title);
        tvLeft = findViewById(R.id.tv_left);
        ivTitle = findViewById(R.id.iv_title);
        tvTitle = findViewById(R.id.tv_title);
        badgeIvSub = findViewById(R.id.badge_iv_sub);
        ivRedPoint = findViewById(R.id.iv_red_point);
        ivLeft = findViewById(R.id.iv_left);
        ivLeft2 = findViewById(R.id.iv_left2);
        ivRight = findViewById(R.id.iv_right);
        ivRight2 = findViewById(R.id.iv_right2);
        tvRight = findViewById(R.id.tv_right);
        layoutRight = findViewById(R.id.layout_right);
    }

    public TextView getBadgeRightIvSub() {
        return badgeIvSub;
    }

    public ImageView getIvRightSub() {
        return ivRight2;
    }

    public ImageView getIv_left() {
        return ivLeft;
    }

    public ImageView getIv_left2() {
        return ivLeft2;
    }

    public View getIv_red_point() {
        return ivRedPoint;
    }

    public ImageView getIv_right() {
        return ivRight;
    }

    public ImageView getIv_title() {
        return ivTitle;
    }

    public RelativeLayout getLayoutRight() {
        return layoutRight;
    }

    public LinearLayout getLl_title() {
        return llTitle;
    }

    public RelativeLayout getRel_commontitleView() {
        return rootLayout;
    }

    /**
     * The list is raw, so any element type is accepted; only the four recognised types become tabs
     * and an empty list yields an empty tab set. A non-null targetIv is added to the root layout
     * on every call, so it must not already have a parent, or addView throws
     * IllegalStateException.
     */
    private void layoutTabs(List tabs, ImageView targetIv, boolean centered, int placementOption) {
        // The strip's parent is a RelativeLayout, so its default layout params are RelativeLayout
        // params and the cast holds. Rules are added to the existing params, so repeated calls
        // accumulate rules rather than replacing them.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getTab_layout().getLayoutParams();
        if (targetIv != null) {
            RelativeLayout.LayoutParams targetLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            targetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, targetIv.getId());
            targetLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, targetIv.getId());
            targetLayoutParams.leftMargin = DisplayUtils.dp2px(context, 10);
            targetIv.setLayoutParams(targetLayoutParams);
            targetIv.setPadding(DisplayUtils.dp2px(context, 10), 0, DisplayUtils.dp2px(context, 10), 0);
            getRel_commontitleView().addView(targetIv);

            // With centering, the icon is still added, but the strip is centred in its parent and
            // ignores the icon's position.
            if (centered) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else {
                // Without centering, the strip sits to the right of the icon with small left and
                // top offsets.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, targetIv.getId());
                layoutParams.leftMargin = DisplayUtils.dp2px(context, 1);
                layoutParams.topMargin = DisplayUtils.dp2px(context, 2);
            }
        } else {
            if (centered) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else {
                // With no icon and no centering, the strip is pinned to the left edge and
                // vertically centred.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.leftMargin = DisplayUtils.dp2px(context, 1);
            }
        }
        getTab_layout().setLayoutParams(layoutParams);

        // Each element maps to a new item carrying only its title. For example, a list of a
        // RankingListType titled "Day", a FriendTabBean titled "Friends" and a String yields two
        // items; the String matches no branch and is dropped.
        List<com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem> items = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem customTabItem = null;
            if (tabs.get(i) instanceof RankingListType) {
                Logger.log("CommonTitleView", "添加一个自定义item RankingListType");
                customTabItem = new com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem(((RankingListType) tabs.get(i)).getTitle());
            } else if (tabs.get(i) instanceof LiveRankingListType) {
                Logger.log("CommonTitleView", "添加一个自定义item LiveRankingListType");
                customTabItem = new com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem(((LiveRankingListType) tabs.get(i)).getTitle());
            } else if (tabs.get(i) instanceof FriendTabBean) {
                Logger.log("CommonTitleView", "添加一个自定义item FriendTabBean");
                customTabItem = new com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem(((FriendTabBean) tabs.get(i)).getTitle());
            } else if (tabs.get(i) instanceof com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem) {
                // An item that is already of the tab-item type is still rebuilt from its title
                // alone, so any other state it held is not passed to the strip.
                customTabItem = new com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem(((com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem) tabs.get(i)).getTitle());
            }
            if (customTabItem != null) {
                items.add(customTabItem);
            }
        }
        // From setTabs(tabs) this receives centered true and placement option 0; from
        // setTabs(tabs, option) it receives centered false and the caller's option.
        getTab_layout().setTabsWithOptions(items, centered, placementOption);
    }

    /** （设置tab，居中显示）layoutTabs */
    public void setTabs(List tabs) {
        // Goes through the three-argument overload with no icon, which fixes the placement option
        // at 0.
        setTabs(tabs, null, true);
    }

    /** （设置tab，靠左显示并指定模式）layoutTabs */
    public void setTabs(List tabs, int placementOption) {
        layoutTabs(tabs, null, false, placementOption);
    }

    /** （设置tab，搭配左侧图标使用）layoutTabs */
    public void setTabs(List tabs, ImageView targetIv, boolean centered) {
        layoutTabs(tabs, targetIv, centered, 0);
    }

    public RensaVioTabLayout getTab_layout() {
        // The first call inflates the strip, gives it a minimum width of dp2px(54), attaches it
        // and shows tabLayoutParent. Later calls return the same instance without re-adding it.
        if (tabLayout == null) {
            tabLayout = (RensaVioTabLayout) View.inflate(context, R.layout.common_tablayout_child, null);
            tabLayout.setMinimumWidth(DisplayUtils.dp2px(context, 54));
            tabLayoutParent.addView(tabLayout);
            tabLayoutParent.setVisibility(VISIBLE);
        }
        return tabLayout;
    }

    public TextView getTv_left() {
        return tvLeft;
    }

    public TextView getTv_right() {
        return tvRight;
    }

    public TextView getTv_title() {
        return tvTitle;
    }

    /**
     * 不使用布局中的，手动添加的情况
     */
    public void setIv_title(ImageView ivTitle) {
        // Only swaps the cached reference; the given view is not added to the hierarchy here, and
        // getIv_title returns it from now on.
        this.ivTitle = ivTitle;
    }
}
