/*
 * Builds the points mall screen. onCreate reads me_TITLE and me_TYPE, sets up the title bar, the
 * pager and its tabs, and asks MallPointPresenter to load the mall. onMallLoaded fills the top
 * block, hands the tag list to MallPagerAdapter and opens the wanted tab. presenter is assigned
 * only in setPresenter, and onDestroy detaches it. Loading errors arrive in onNetResult.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.contract.MallPointPresenter;
import com.obdario.me.contract.MallPresenter;
import com.obdario.me.contract.MallView;
import com.obdario.me.model.bean.MallBean;
import com.obdario.me.view.adapter.MallPagerAdapter;
import com.obdario.view.BaseObdaRioActivity;

import java.util.List;

/**
 * 积分商城: the top (total points with its picture, today's and yesterday's points, the link to
 * the point details) and one MallFragment tab per tag; the tab of "me_TYPE" is opened first.
 * title, topWidth and topHeight (the size of the top picture) are passed on to the search screen.
 */
public class MallActivity extends BaseObdaRioActivity implements MallView {

    /**
     * Public fields. topWidth and topHeight stay 0 until the Runnable posted by onMallLoaded has
     * run.
     */
    public String title;
    public int topWidth;
    public int topHeight;
    /**
     * Empty when the extra is missing. Then the first page stays current unless some tag's type is
     * also the empty string.
     */
    private String defaultType;
    private MallPresenter presenter;
    private ImageView topImage;
    private ViewPager viewPager;
    private MallPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        title = CommonUtils.emptyIfNull(getIntent().getStringExtra("me_TITLE"));
        defaultType = CommonUtils.emptyIfNull(getIntent().getStringExtra("me_TYPE"));
        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText(title);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topImage = findViewById(R.id.iv_mall_top_image);
        viewPager = findViewById(R.id.ll_pager);
        pagerAdapter = new MallPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.ll_tab)).setupWithViewPager(viewPager);
        // presenter is assigned only in setPresenter, so the next line needs that call to have
        // passed in a MallPointPresenter by now.
        new MallPointPresenter(this);
        ((MallPointPresenter) presenter).loadMall(defaultType);
    }

    @Override
    protected void onDestroy() {
        // presenter stays null if setPresenter never ran, hence the check.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onMallLoaded(MallBean bean) {
        MallBean.DataBean.TopInfoBean top = bean.getData().getTop_info();
        if (top != null) {
            // Each part of the top is filled only when its data is present. Views of a missing
            // part keep their layout content.
            if (top.getCredit_total() != null) {
                ((TextView) findViewById(R.id.tv_top_title)).setText(CommonUtils.emptyIfNull(top.getCredit_total().getTitle()));
                ((TextView) findViewById(R.id.tv_top_value)).setText(CommonUtils.emptyIfNull(top.getCredit_total().getValue()));
                RensaVioImageLoader.getInstance().displayImage(this, top.getCredit_total().getImg(), topImage, 0);
            }
            // Today's points fill the left half and yesterday's the right half. showCredit skips a
            // missing one.
            showCredit(top.getCredit_today(), R.id.tv_left_tips, R.id.tv_left_value, R.id.iv_left_icon, R.id.iv_left_level);
            showCredit(top.getCredit_yesterday(), R.id.tv_right_tips, R.id.tv_right_value, R.id.iv_right_icon, R.id.iv_right_level);
            final MallBean.DataBean.CreditBean detail = top.getCredit_detail();
            if (detail != null) {
                ((TextView) findViewById(R.id.tv_top_list)).setText(CommonUtils.emptyIfNull(detail.getTitle()));
                // One listener serves both the text and the arrow, and each opens the detail tag
                // as a deep link.
                View.OnClickListener openDetail = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkHandler.handleUrl(detail.getTag(), MallActivity.this);
                    }
                };
                findViewById(R.id.tv_top_list).setOnClickListener(openDetail);
                findViewById(R.id.iv_top_arrow).setOnClickListener(openDetail);
            }
        }
        // Posted so the size is read after layout, because before layout getWidth and getHeight
        // return 0.
        topImage.post(new Runnable() {
            @Override
            public void run() {
                topWidth = topImage.getWidth();
                topHeight = topImage.getHeight();
            }
        });

        List<MallBean.DataBean.TagListBean> tags = bean.getData().getTag_list();
        // The pages are rebuilt from the new tags before the current tab is chosen, so the index
        // below refers to the new pages.
        pagerAdapter.setData(tags);
        pagerAdapter.notifyDataSetChanged();
        if (tags != null) {
            // The first tag whose type equals me_TYPE becomes current without animation. With tags
            // [a, b, c] and me_TYPE b, the pager opens page 1. With no match it stays where it is.
            for (int i = 0; i < tags.size(); i++) {
                if (TextUtils.equals(tags.get(i).getType(), defaultType)) {
                    viewPager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }

    /**
     * Fills one credit block by view id: title and value as text, img as the icon and img_right as
     * the level mark. A null credit leaves the block unchanged.
     */
    private void showCredit(MallBean.DataBean.CreditBean credit, int tipsId, int valueId, int iconId, int levelId) {
        if (credit == null) {
            return;
        }
        ((TextView) findViewById(tipsId)).setText(CommonUtils.emptyIfNull(credit.getTitle()));
        ((TextView) findViewById(valueId)).setText(CommonUtils.emptyIfNull(credit.getValue()));
        RensaVioImageLoader.getInstance().displayImage(this, credit.getImg(), (ImageView) findViewById(iconId), 0);
        RensaVioImageLoader.getInstance().displayImage(this, credit.getImg_right(), (ImageView) findViewById(levelId), 0);
    }

    @Override
    public void setPresenter(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        handleErrorAction(error);
    }
}
