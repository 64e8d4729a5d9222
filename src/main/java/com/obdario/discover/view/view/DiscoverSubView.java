/*
 * A compound view inflated into each discover list page. It can show an avatar with red dots, a
 * description, the user's family badge, or a strip of ranked-user avatars. Callers call
 * hideAllViews first and then the setter for the section they need, because each setter only turns
 * its own section visible. Family data comes from the global user info, not from the bean passed
 * in.
 */
package com.obdario.discover.view.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.view.CircularImageView;

import java.util.List;

public class DiscoverSubView extends FrameLayout {

    /**
     * Holds the avatar and its red dot; hideAllViews hides it and setFl_avatarData shows it.
     */
    private FrameLayout fl_avatar;
    private CircularImageView civ_avatar;//头像
    private ImageView iv_red_dot;//新消息红点，单个
    /**
     * Toggled only through setMidShow, independent of the other sections.
     */
    private ImageView iv_red_mid_dot;//新消息红点，单个
    private TextView tv_desc;//描述文字

    /**
     * Horizontal strip that setRankList refills with avatar views.
     */
    private LinearLayout ll_ranklist;//热门榜单的头像列表


    private RelativeLayout rel_family;//家族页面相关
    private TextView tv_family_name;//家族名
    private ImageView iv_family_grade_small;//家族等级


    /**
     * Used to build the avatar views created in setRankList.
     */
    private Context context;

    public DiscoverSubView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverSubView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The layout is inflated into this FrameLayout itself, so the
     * lookups below find its children.
     */
    public DiscoverSubView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.discover_sub_view, this);
        this.context = context;
        fl_avatar = (FrameLayout) findViewById(R.id.fl_avatar);
        civ_avatar = (CircularImageView) findViewById(R.id.civ_avatar);
        iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
        iv_red_mid_dot = (ImageView) findViewById(R.id.iv_red_mid_dot);
        tv_desc = findViewById(R.id.tv_desc);

        rel_family = findViewById(R.id.rel_family);
        tv_family_name = findViewById(R.id.tv_family_name);
        iv_family_grade_small = findViewById(R.id.iv_family_grade_small);
        ll_ranklist = findViewById(R.id.ll_ranklist);
    }

    /**
     * The mid dot is not touched here; only setMidShow changes it.
     */
    public void hideAllViews(){
        fl_avatar.setVisibility(GONE);
        tv_desc.setVisibility(GONE);
        rel_family.setVisibility(GONE);
        ll_ranklist.setVisibility(GONE);
    }

    /**
     * Null leaves the section as it was. A non-null bean always shows the container, but the
     * avatar and red dot appear only when the bean asks for the red dot.
     */
    public void setFl_avatarData(ConcernedDPInfoBean concernedDPInfoBean) {
        if (concernedDPInfoBean != null) {
            fl_avatar.setVisibility(VISIBLE);
            if (concernedDPInfoBean.isShowRedDot()) {
                civ_avatar.setVisibility(VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(civ_avatar.getContext(), (Object) concernedDPInfoBean.getAvatar(), (ImageView) civ_avatar, RensaVioImageLoader.placeholderRes);
                iv_red_dot.setVisibility(VISIBLE);
            } else {
                civ_avatar.setVisibility(GONE);
                iv_red_dot.setVisibility(GONE);
            }
        }
    }

    public void setMidShow(boolean isShow){
        // Uses GONE rather than INVISIBLE, so a hidden dot takes no space.
        iv_red_mid_dot.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Rebuilds the strip on every call, and a null or empty list leaves it empty but keeps its
     * current visibility. The list is walked from last to first, so the first ranked user is added
     * last.
     */
    public void setRankList(List<RanklistTop3Bean.RankDataBean.RankUserInfoBean> ranks) {
        ll_ranklist.removeAllViews();
        if (ranks != null && ranks.size() > 0) {
            ll_ranklist.setVisibility(VISIBLE);
            for (int i = 0; i < ranks.size(); i++) {
                // For 3 ranks, i = 0, 1, 2 maps to index 2, 1, 0.
                int index = ranks.size() - 1 - i;
                if (index < 0) {
                    return;
                }
                RanklistTop3Bean.RankDataBean.RankUserInfoBean rankUserInfoBean = ranks.get(index);
                // An entry with both userid and from_userid gets two avatars, the user's and then
                // the from avatar. An entry with only userid gets one, and an entry without userid
                // adds nothing.
                if (!TextUtils.isEmpty(rankUserInfoBean.getUserid()) && !TextUtils.isEmpty(rankUserInfoBean.getFrom_userid())) {
                    CircularImageView circularImageView = new CircularImageView(context);
                    circularImageView.setHasBorder(true);
                    // Sizes are converted from dp with the application context: a 1.5dp white
                    // border and a 33dp square.
                    circularImageView.setBorderWidth(DensityUtil.dp2px(ApplicationBase.instance, 1.5f));
                    circularImageView.setBorderColor(context.getResources().getColor(R.color.white));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(ApplicationBase.instance, 33f), DensityUtil.dp2px(ApplicationBase.instance, 33f));
                    // The first entry added (i == 0) gets no gap after its user avatar; later
                    // entries get 5dp.
                    params.rightMargin = i == 0 ? 0 : DensityUtil.dp2px(ApplicationBase.instance, 5f);
                    circularImageView.setLayoutParams(params);
                    ImageLoader.getInstance().displayImage(rankUserInfoBean.getAvatar(),circularImageView, ImageOptions2.avatarCircleOptions);

                    CircularImageView circularImageView1 = new CircularImageView(context);
                    circularImageView1.setHasBorder(true);
                    circularImageView1.setBorderWidth(DensityUtil.dp2px(ApplicationBase.instance, 1.5f));
                    circularImageView1.setBorderColor(context.getResources().getColor(R.color.white));
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtil.dp2px(ApplicationBase.instance, 33f), DensityUtil.dp2px(ApplicationBase.instance, 33f));
                    // A -10dp right margin pulls the next avatar left over this one, so the pair
                    // overlaps.
                    params1.rightMargin = DensityUtil.dp2px(ApplicationBase.instance, -10f);
                    circularImageView1.setLayoutParams(params1);
                    ImageLoader.getInstance().displayImage(rankUserInfoBean.getFrom_avatar(),circularImageView1, ImageOptions2.avatarCircleOptions);

                    ll_ranklist.addView(circularImageView);
                    ll_ranklist.addView(circularImageView1);
                } else if (!TextUtils.isEmpty(rankUserInfoBean.getUserid())){
                    CircularImageView circularImageView = new CircularImageView(context);
                    circularImageView.setHasBorder(true);
                    circularImageView.setBorderWidth(DensityUtil.dp2px(ApplicationBase.instance, 1.5f));
                    circularImageView.setBorderColor(context.getResources().getColor(R.color.white));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(ApplicationBase.instance, 33f), DensityUtil.dp2px(ApplicationBase.instance, 33f));
                    circularImageView.setLayoutParams(params);
                    // This still takes effect after setLayoutParams, because params is the same
                    // object the view holds and addView follows. The first entry gets 0 and later
                    // ones -10dp, so they overlap.
                    params.rightMargin = i == 0 ? 0 : DensityUtil.dp2px(ApplicationBase.instance, -10f);
                    ImageLoader.getInstance().displayImage(rankUserInfoBean.getAvatar(),circularImageView, ImageOptions2.avatarCircleOptions);

                    ll_ranklist.addView(circularImageView);
                }
            }
        }
    }

    /**
     * The text is parsed as HTML, so markup is rendered and entities are decoded.
     */
    public void setTv_desc(String text) {
        tv_desc.setVisibility(VISIBLE);
        tv_desc.setText(Html.fromHtml(text));
    }

    /**
     * 显示家族信息
     * @param discoverDataBean
     */
    public void bindFamilyInfo(DiscoverBean.DiscoverDataBean discoverDataBean) {
        // The family section shows only when the user info has a family with a non-empty id.
        // Otherwise the entry's subtext, if any, fills the description.
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null && !StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            rel_family.setVisibility(VISIBLE);
            // Prefixing "" turns a null icon into the string "null" instead of passing null.
            ImageLoader.getInstance().displayImage("" + ApplicationBase.getUserInfo().getFamily().getLevel_icon(),
                    iv_family_grade_small, ImageOptions2.argbCachedOptions);
            if (!StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getFamily().getLevel())) {
                // Levels map to backgrounds in bands of two: 1–2 use bg_1, 3–4 bg_3, and so on up
                // to 17–18 bg_17; 19 has its own, and 20 and above use bg_20. Level 6 fails < 3
                // and < 5 and matches < 7, giving bg_5. A level of 0 or less fails the first test
                // but passes < 5, so it also gets bg_3.
                int iLevel = StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFamily().getLevel());
                if (iLevel > 0 && iLevel < 3) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                } else if (iLevel < 5) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                } else if (iLevel < 7) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                } else if (iLevel < 9) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                } else if (iLevel < 11) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                } else if (iLevel < 13) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                } else if (iLevel < 15) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                } else if (iLevel < 17) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                } else if (iLevel < 19) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                } else if (iLevel == 19) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                } else if (iLevel >= 20) {
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                }
            }
            // An empty name keeps whatever text the view already had.
            if (StringUtils2.isNotNullOrEmpty(ApplicationBase.getUserInfo().getFamily().getName())) {
                tv_family_name.setText(ApplicationBase.getUserInfo().getFamily().getName());
            }
        } else {
            // Fills the description only when the bean has a subtext; otherwise the description
            // stays as it was.
            if (discoverDataBean != null && !TextUtils.isEmpty(discoverDataBean.getSubtext())) {
                tv_desc.setVisibility(VISIBLE);
                tv_desc.setText(discoverDataBean.getSubtext());
            }
        }
    }
}
