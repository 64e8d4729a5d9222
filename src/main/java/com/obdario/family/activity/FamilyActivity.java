/*
 * Shows the family list screen: a title bar with search and create controls, an ad banner, a
 * header with the user's own family members, and a ViewPager with tabs holding one
 * FamilyListFrameLayout page per family category. onCreate first draws cached data (a per-user
 * JSON family list and an ad bean kept in preferences). It then starts an async list request and,
 * if a presenter has registered itself, an ad request. The list result comes back through
 * doAfterAscTask and the ad result through onAdFamily; they feed renderFamilyList and showAd,
 * which both end in updateSpaceVisibility to set the spacers from the header and banner state. An
 * event bus message can switch the pager to a page by its type.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.common.view.CommonTitleView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.CacheManager;
import com.obdario.chatroom.entity.binder.FamilyListFrameLayout;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyListHeadView;
import com.obdario.family.asynctask.FamilyListAsyncTask;
import com.obdario.family.common.AdInfoImageLoader;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.presenter.FamilyAdCheckView;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.family.presenter.FamilyView;
import com.obdario.family.dialog.FamilyRecommendDialog;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.callback.AscTaskCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.obdario.view.BaseObdaRioActivity;

@EventMarker
public class FamilyActivity extends BaseObdaRioActivity implements AscTaskCallback, FamilyAdCheckView, OnBannerListener {
    /**
     * Assigned only through setPresenter; if no presenter calls it, the field stays null, onCreate
     * skips the ad request and onDestroy skips detach.
     */
    FamilyView presenter;
    /**
     * One page per valid title entry. Each renderFamilyList call clears and refills it, and
     * onMessageEvent reads it to map a type to a page index.
     */
    ArrayList<FamilyListFrameLayout> pageLayouts = new ArrayList<>();
    public FamilyListHeadView headView;
    private RensaVioTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView createButton;
    private LinearLayout actionLayout;
    private CommonTitleView titleView;


    private Banner banner;
    private CardView bannerCard;

    /**
     * Last bean passed to showAd, kept so OnBannerClick can look up the tapped entry by position;
     * it may be null or hold no ads.
     */
    private AdFamilyBean adBean;

    /**
     * Shows the card and starts the banner only when the bean has a non-empty ad list, and hides
     * the card otherwise. Spacer visibility depends on the card, so it is recomputed at the end.
     */
    private void showAd(AdFamilyBean adFamilyBean) {

        this.adBean = adFamilyBean;
        if (adBean != null && adBean.getData() != null
                && DisplayUtils.isNotEmpty(adBean.getData().getAd_info())) {

            bannerCard.setVisibility(View.VISIBLE);
            //需要显示的广告
            banner.setImages(adBean.getData().getAd_info());
            banner.start();
        } else {
            bannerCard.setVisibility(View.GONE);

        }

        updateSpaceVisibility();


    }

    /**
     * Spacers around the header; only updateSpaceVisibility sets their visibility.
     */
    private View spaceTop;
    private View spaceBottom;

    /**
     * Net result: with the header visible, spaceBottom is visible and spaceTop follows the banner
     * card. With the header hidden, spaceTop is gone and spaceBottom is visible only when the
     * banner card is not. Nothing changes until onCreate has found all three views.
     */
    private void updateSpaceVisibility() {
        if (headView != null && spaceBottom != null && spaceTop != null) {
            if (headView.getVisibility() != View.VISIBLE) {
                spaceBottom.setVisibility(View.GONE);
                spaceTop.setVisibility(View.GONE);
            } else {
                if (bannerCard.getVisibility() != View.VISIBLE) {
                    spaceTop.setVisibility(View.GONE);
                } else {
                    spaceTop.setVisibility(View.VISIBLE);
                }
                spaceBottom.setVisibility(View.VISIBLE);
            }

            // This check overrides the spaceBottom value set above; for example, a hidden header
            // with a hidden banner ends with spaceBottom visible.
            if (headView.getVisibility() != View.VISIBLE && bannerCard.getVisibility() == View.VISIBLE) {
                spaceBottom.setVisibility(View.GONE);
            } else {
                spaceBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bounds are checked against the current ad list before indexing, because a later onAdFamily
     * can replace the list. A tap on an entry with a blank url does nothing.
     */
    @Override
    public void OnBannerClick(int position) {

        if (adBean != null && adBean.getData() != null
                && DisplayUtils.isNotEmpty(adBean.getData().getAd_info())
                && position >= 0
                && adBean.getData().getAd_info().size() > position) {
            AdInfo adInfo = adBean.getData().getAd_info().get(position);
            if (adInfo != null && !CommonUtils.isBlank(adInfo.getUrl())) {
                DeepLinkHandler.handleUrl(adInfo.getUrl(), this);
            }
        }

    }

    /**
     * 异步任务回调接口
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {

        // Only FamilyListBean results with errno 0 are drawn. They are passed as fresh data
        // (isCache false), so the first page also loads from the network.
        if (baseBean instanceof FamilyListBean) {
            FamilyListBean bean = (FamilyListBean) baseBean;
            if (bean.getErrno() == 0) {
                renderFamilyList(bean, false);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_new);
        // The presenter reaches this activity through setPresenter, so it must be created before
        // the ad request at the end of this method checks the field.
        new FamilyPresenter(this);
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText(ApplicationBase.getAfterBean().getFamily_list_title());
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new FamilyBackClickListener(this));

        // Action area built in code and pinned to the right of the title bar. It holds the search
        // icon and, depending on renderFamilyList, the create button.
        actionLayout = new LinearLayout(this);

        actionLayout.setOrientation((LinearLayout.HORIZONTAL));
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);


        ImageView iconSearch = new ImageView(this);
        iconSearch.setOnClickListener(new FamilySearchClickListener(this));
        iconSearch.setImageResource(R.drawable.common_selector_search);
        actionLayout.addView(iconSearch);

        createButton = new TextView(this);
        // The create button's visibility is never toggled; renderFamilyList adds it to or removes
        // it from actionLayout.
        createButton.setOnClickListener(new FamilyRefreshClickListener(this));


        createButton.setGravity(Gravity.CENTER);
        AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.white,createButton);
        createButton.setText("创建家族");

        createButton.setBackgroundResource(R.drawable.shape_family_btn_bg);

        // Fixed size of 85 x 25 dp with a 20 dp gap after the search icon, converted to pixels for
        // the current screen density.
        LinearLayout.LayoutParams createButtonlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        createButtonlp.leftMargin = DensityUtil.dip2px(ApplicationBase.instance, 20);
        createButtonlp.height = DensityUtil.dip2px(ApplicationBase.instance, 25);
        createButtonlp.width = DensityUtil.dip2px(ApplicationBase.instance, 85);
        createButton.setLayoutParams(createButtonlp);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = DensityUtil.dip2px(ApplicationBase.instance, 10);

        actionLayout.setLayoutParams(lp);


        titleView.getRel_commontitleView().addView(actionLayout);


        bannerCard = findViewById(R.id.cardView_banner);
        banner = this.findViewById(R.id.banner);
        spaceTop = findViewById(R.id.view_space0);
        spaceBottom = findViewById(R.id.view_space);
        // The banner needs its image loader and click listener before showAd runs with the cached
        // ad below.
        banner.setImageLoader(new AdInfoImageLoader()).setOnBannerListener(this);
        headView = findViewById(R.id.familyListHeadView);

        tabLayout = findViewById(R.id.tabLayout);

        viewPager = findViewById(R.id.viewpager);

        viewPager.addOnPageChangeListener(new FamilyPageChangeListener(this));
        //初始化TAB
        String resultStr = CacheManager.forUser(ApplicationBase.getUserInfo().getUserid()).getString("KEY_FAMILYLIST_TAB_CACHE_family");
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                FamilyListBean bean = new Gson().fromJson(resultStr, FamilyListBean.class);
                // Drawn with isCache true, so each page loads only its own cache and the first
                // page makes no network request here.
                renderFamilyList(bean, true);
            } catch (JsonSyntaxException e) {
            }
        }

        // Ad bean written as JSON by onAdFamily. It is shown at once and replaced when the ad
        // request returns.
        String adFamilyStr = PreferenceHelper.getInstance().getString("KEY_AD_FAMILY_CACHE");
        if (!TextUtils.isEmpty(adFamilyStr)) {
            AdFamilyBean adFamilyBean = jsonHelper.parse(adFamilyStr, AdFamilyBean.class);
            if (adFamilyBean != null) {
                showAd(adFamilyBean);
            }

        }


        //异步请求数据
        FamilyListAsyncTask familyListAsyncTask = new FamilyListAsyncTask("0", "20", "title", "family", this);
        // The result arrives in doAfterAscTask, because this activity is passed as the callback.
        familyListAsyncTask.executeTask(new String[0]);

        //广告异步请求
        if (presenter != null) {
            ((FamilyPresenter) presenter).loadAdFamily();
        }

    }

    /**
     * Detaches the presenter when one has registered, and stops the auto play that showAd started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        banner.stopAutoPlay();

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {

        // Only one key is handled. Its value is a room type string, and the pager moves to the
        // first page whose type equals it. A blank type, no pages, no adapter items or no match
        // leave the current page unchanged.
        switch (message.getKey()) {
            case "EVENT_CODE_0123":
                String roomType = (String) message.getValue();
                if (CommonUtils.isBlank(roomType)) return;
                if (DisplayUtils.isEmpty(pageLayouts)) return;
                if (viewPager == null) return;
                int count = pageLayouts.size();
                for (int i = 0; i < count; i++) {
                    if (roomType.equals(pageLayouts.get(i).getType())) {

                        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                            viewPager.setCurrentItem(i);
                        }
                        return;
                    }

                }
                break;

        }


    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 9922 and reads only the first result. A denial opens the
        // permissions screen for coarse location with request code 9911. A grant publishes an
        // event carrying a fresh check of that permission.
        if (requestCode == 9922 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ARouter.getInstance().build("/app/PermissionsActivity")
                        .withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION)
                        .withInt("KEY_PERMISSION_KEY", 1)
                        .navigation(this, 9911);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0112", PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)));
            }
        }
    }


    @Override
    public void onPageViewBound(View view, PagerAdapter pagerAdapter, int i) {

    }

    /**
     * Rebuilds pages, tabs and header from a list bean; pageLayouts is cleared first, even when
     * the bean is null. Each title with a non-empty name gives a page typed by that name, and
     * every page loads its cache. Only title index 0 also fetches fresh data when isCache is
     * false, so if entry 0 is skipped, no page fetches.
     */
    public void renderFamilyList(FamilyListBean familyListBean, boolean isCache) {
        pageLayouts.clear();
        if (familyListBean == null) return;
        if (DisplayUtils.hasItems(familyListBean.getTitle())) {
            for (int i = 0; i < familyListBean.getTitle().size(); i++) {
                FamilyListBean.TitleBean titleBean = familyListBean.getTitle().get(i);
                if (titleBean != null && !TextUtils.isEmpty(titleBean.getName())) {
                    FamilyListFrameLayout frameLayout = new FamilyListFrameLayout(this);
                    frameLayout.setPosition("family");
                    frameLayout.setType(titleBean.getName());
                    frameLayout.getFamilyListCache();
                    if (i == 0 && !isCache)
                        frameLayout.getFamilyList();
                    pageLayouts.add(frameLayout);
                }
            }

            // The adapter reads pageLayouts directly, and each page View serves as its own key
            // object in isViewFromObject.
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return pageLayouts.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    return view == o;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    container.addView(pageLayouts.get(position));
                    View view = pageLayouts.get(position);
                    return view;
                }
            };

            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            List<CustomTabItem> tabList = new ArrayList<>();
            // Tabs skip the same entries as the pages, so tab i matches page i. The label comes
            // from getTitle, while the page type comes from getName.
            for (FamilyListBean.TitleBean titleBean : familyListBean.getTitle()) {
                if (titleBean == null || TextUtils.isEmpty(titleBean.getName())) continue;
                CustomTabItem customTabItem = new CustomTabItem(titleBean.getTitle());

                tabList.add(customTabItem);
            }
            tabLayout.setTabItems(tabList);
        }


        //头像列表
        FamilyInfoMembers familyInfoMembers = new FamilyInfoMembers();
        familyInfoMembers.setMember_list(familyListBean.getMember_list());
        familyInfoMembers.setMyfamily(familyListBean.getMyfamily());
        if ((familyInfoMembers.getMyfamily() == null || familyInfoMembers.getMember_list() == null || familyInfoMembers.getMember_list().size() <= 0)) {
            headView.setVisibility(View.GONE);
            if (actionLayout != null && createButton != null) {
                // The button is removed before it is added, because a View can have only one
                // parent. Adding it again while it is still a child would throw on repeated
                // renders.
                actionLayout.removeView(createButton);
                actionLayout.addView(createButton);
            }
        } else {
            headView.setVisibility(View.VISIBLE);
            headView.setFamilyInfo(familyInfoMembers);
            if (actionLayout != null && createButton != null) {
                actionLayout.removeView(createButton);
            }
        }

        // Header visibility has just changed, so the spacers are recomputed.
        updateSpaceVisibility();

    }

    /**
     * A non-null popo_info opens a recommendation dialog built from it; otherwise
     * FamilyCreateActivity is started directly.
     */
    @Override
    public void onFamilyCheck(FamilyCheckbean bean) {
        if (bean.getPopo_info() != null) {
            FamilyRecommendDialog recommendDialog = new FamilyRecommendDialog((Context) AppUtils.currentValue());
            recommendDialog.setLayoutVisible(true);
            recommendDialog.setRecommendBean(bean.getPopo_info());
            recommendDialog.show();
        } else {
            Intent intent = new Intent(this, FamilyCreateActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Used to read the cached ad in onCreate and to write it in onAdFamily. Field initializers run
     * before onCreate, so it is ready there.
     */
    private GsonParser jsonHelper = new GsonParser();

    /**
     * Saves the bean as JSON, or as an empty string when serialization gives null, for the next
     * launch, then shows it.
     */
    @Override
    public void onAdFamily(AdFamilyBean adFamilyBean) {
        String jsonValue = jsonHelper.toJson(adFamilyBean);
        PreferenceHelper.getInstance().putString("KEY_AD_FAMILY_CACHE", CommonUtils.emptyIfNull(jsonValue));

        showAd(adFamilyBean);

    }

    @Override
    public void setPresenter(FamilyView presenter) {
        this.presenter = presenter;
    }

    /**
     * Only Integer error types are handled; other types are dropped. Type 1 with a non-blank
     * message shows a toast for code 404 and a dialog activity for any other code. Other integer
     * types go to handleErrorAction.
     */
    @Override
    public void onNetResult(NetError netError) {
        if (netError.getType() != null && netError.getType() instanceof Integer) {
            int code = (Integer) netError.getType();
            switch (code) {
                case 1:
                    if (!CommonUtils.isBlank(netError.getMessage())) {
                        if (netError.getCode() == 404) {
                            ToastUtils.showToast(netError.getMessage());
                        } else {
                            Intent intent = new Intent(this, AlertDialogActivity.class);
                            intent.putExtra("title", "温馨提示");
                            intent.putExtra("content", netError.getMessage());
                            intent.putExtra("ok_text", "我知道了");
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    handleErrorAction(netError);
            }
        }
    }


}
