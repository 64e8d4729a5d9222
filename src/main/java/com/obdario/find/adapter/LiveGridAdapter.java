/*
 * Binds a mixed list of live-room entries into three row layouts chosen by each entity's item
 * type: 0 is a two-column card with badges, 1 is a three-column card with sex and age, and 2 is an
 * ad banner. convert fills the recycled views from one LiveListEntity and stores that entity as
 * the picture's tag. The shared click listener reads the tag back, packs its fields plus a JSON
 * copy of every non-banner entry into an Intent, and opens PlaybackActivity. Row backgrounds
 * depend on the translucent flag and the mode set through setListMode.
 */
package com.obdario.find.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.EventTracker;
import com.obdario.image.options.ImageOptions2;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.find.view.BannerView;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.live.player.activity.PlaybackActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveGridAdapter extends BaseMultiItemQuickAdapter<LiveListEntity, BaseViewHolder> {

    /**
     * Serializer used by toJson to turn the non-banner entries into the "liveListGson" extra.
     */
    private GsonParser gson = new GsonParser();
    /**
     * Zero, the default, selects the translucent background together with translucent; any other
     * value gives white rows.
     */
    private int listMode;
    /**
     * Starts true; while it stays true, listMode alone decides between translucent and white
     * backgrounds.
     */
    private boolean translucent = true;
    /**
     * 跳转页面
     */
    private View.OnClickListener playbackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the picture views of type 0 and 1 rows get this listener, and it relies on
            // convert having stored the row's LiveListEntity as that view's tag.
            int id = view.getId();
            switch (id) {
                case R.id.iv_live_pic:
                    // Records a tracking event with a fixed id before the page is launched.
                    EventTracker.trackEvent(79);
                    LiveListEntity liveListEntity = (LiveListEntity) view.getTag();
                    Intent intent = new Intent(mContext, PlaybackActivity.class);
                    intent.putExtra("videoPath", liveListEntity.getPlayurl());
                    intent.putExtra("roomName", liveListEntity.getRoomname());
                    intent.putExtra("liveRoomId", liveListEntity.getRoomid());
                    intent.putExtra("liveAnchorId", liveListEntity.getUserid());
                    intent.putExtra("liveBgPic", liveListEntity.getBgpic());
                    intent.putExtra("extCapture", false);
                    intent.putExtra("orientation", false);
                    // toJson serializes all current non-banner entries, so this extra grows with
                    // the list size; that is why the launch below is guarded.
                    intent.putExtra("liveListGson", toJson());
                    intent.putExtra("avatar", liveListEntity.getAvatar());
                    intent.putExtra("nickname", liveListEntity.getNickname());
                    intent.putExtra("username", liveListEntity.getUsername());
                    intent.putExtra("fettle", liveListEntity.getFettle());
                    intent.putExtra("live_model", liveListEntity.getLive_model());
                    intent.putExtra("pull_method", liveListEntity.getPull_method());
                    // startActivity can throw when the Intent's extras are too large to deliver.
                    // The exception is caught and reported through CommonUtils.reportHint with its
                    // text, and no page opens.
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception ex) {
                        CommonUtils.reportHint("直播页面，Intent过大" + ex);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registers one layout per item type; convert handles only these same three values.
     */
    public LiveGridAdapter(List<LiveListEntity> data) {
        super(data);
        addItemType(0, R.layout.item_live_focus_list);
        addItemType(1, R.layout.item_live_new_list);
        addItemType(2, R.layout.item_live_new_list_banner);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveListEntity item) {
        // Views are looked up through the holder on each bind, because the same adapter serves
        // rows of three different layouts.
        int itemType = item.getItemType();
        ImageView iv_live_pic;
        TextView tv_live_nickname;
        TextView tv_live_address;
        TextView iv_hot_recommed;
        TextView tv_audience;
        RelativeLayout rel_live_item_root;
        View rel_live_pic;
        ImageView iv_xingguang_value;
        ImageView iv_tag;
        BannerView banner_view;
        switch (itemType) {
            case 0:
                iv_live_pic = helper.getView(R.id.iv_live_pic);
                iv_tag = helper.getView(R.id.iv_tag);
                rel_live_pic = helper.getView(R.id.rel_live_pic);
                tv_audience = helper.getView(R.id.tv_audience);
                // Set again on every bind so a recycled picture view always points at this
                // listener.
                iv_live_pic.setOnClickListener(playbackClickListener);
                LinearLayout ll_zhouxing = helper.getView(R.id.ll_zhouxing);
                iv_hot_recommed = helper.getView(R.id.iv_hot_recommed);
                final ImageView iv_live_activity_pic = helper.getView(R.id.iv_live_activity_pic);
                tv_live_nickname = helper.getView(R.id.tv_live_nickname);
                rel_live_item_root = helper.getView(R.id.rel_live_item_root);
                iv_xingguang_value = helper.getView(R.id.iv_xingguang_value);
                RelativeLayout rel_info = helper.getView(R.id.rel_info);
                LinearLayout ll_live_living = helper.getView(R.id.ll_live_living);
                // Shrinks the status badge to 80% size. Setting a scale is not cumulative, so
                // repeating it on recycled views does not compound.
                ll_live_living.setScaleX(0.8f);
                ll_live_living.setScaleY(0.8f);
                ImageView iv_live_type = helper.getView(R.id.iv_live_type);
                TextView tv_live_playback = helper.getView(R.id.tv_live_playback);
                tv_live_address = helper.getView(R.id.tv_live_address);

                // Two columns: the screen width minus a 37 dp allowance, halved. With a 1080 px
                // screen and 37 dp at 111 px, that is (1080 - 111) / 2 = 484 px, because integer
                // division drops the half pixel. Width and height are set equal, so the picture is
                // square.
                int width = (ApplicationBase.screenWidth - DensityUtil.dpToPx(mContext, 37)) / 2;
                Logger.d(BaseQuickAdapter.TAG, "WIDTH:" + width);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_live_pic.getLayoutParams();
                lp.width = width;
                lp.height = width;
                iv_live_pic.setLayoutParams(lp);
                // Each branch sets both the root and the picture-area colors, because the views
                // are recycled and would otherwise keep the previous row's color.
                if (translucent && listMode == 0) {
                    rel_live_item_root.setBackgroundColor(rel_live_item_root.getContext().getResources().getColor(R.color.translucent_background));
                    rel_live_pic.setBackgroundColor(rel_live_pic.getContext().getResources().getColor(R.color.translucent_background));
                } else {
                    rel_live_item_root.setBackgroundColor(rel_live_item_root.getContext().getResources().getColor(R.color.white));
                    rel_live_pic.setBackgroundColor(rel_live_pic.getContext().getResources().getColor(R.color.white));
                }
                // Cleared before refilling so a recycled row does not pile up icons from earlier
                // binds.
                ll_zhouxing.removeAllViews();
                if (item.getZhouxing() != null && item.getZhouxing().size() > 0) {
                    LiveZhouxing liveZhouxing;
                    for (int i = 0; i < item.getZhouxing().size(); i++) {
                        liveZhouxing = item.getZhouxing().get(i);
                        // Null entries and entries with no image are skipped, but the index still
                        // advances. The first list position gets a 29 dp icon and the rest get 25
                        // dp, so if position 0 is skipped, no icon is 29 dp.
                        if (liveZhouxing != null && !StringUtils2.isNullOrEmpty(liveZhouxing.getImage())) {
                            ImageView imageView = new ImageView(mContext);
                            float dx = 0;
                            if (i == 0) {
                                dx = 29;
                            } else {
                                dx = 25;
                            }
                            ll_zhouxing.addView(imageView, new LinearLayout.LayoutParams(DensityUtil.dpToPx(mContext, dx), DensityUtil.dpToPx(mContext, dx)));
                            RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.getContext(), (Object) liveZhouxing.getImage(), imageView, R.drawable.ms_common_def_square_rightangle);
                        }
                    }
                }
                // The click listener casts this tag back to the entity to build its Intent.
                iv_live_pic.setTag(item);
                // The icon shows only when xingguang exists and has a non-empty icon. A xingguang
                // without an icon hides the image but still keeps rel_info visible further down.
                if (item.getXingguang() != null && StringUtils2.isNotNullOrEmpty(item.getXingguang().getIcon())) {
                    iv_xingguang_value.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(iv_xingguang_value.getContext(), (Object) item.getXingguang().getIcon(), iv_xingguang_value, R.drawable.ms_common_def_square_rightangle);
                } else {
                    iv_xingguang_value.setVisibility(View.GONE);
                }

                tv_audience.setText(TextUtils.isEmpty(item.getUsernum()) ? "" : item.getUsernum());
                if (!TextUtils.isEmpty(item.getWatermark())) {
                    iv_tag.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.getWatermark(), iv_tag, ImageOptions2.argbCachedOptions);
                } else {
                    iv_tag.setVisibility(View.GONE);
                }
                // Falls back to the avatar URL when the entity has no room picture.
                if (!StringUtils2.isNullOrEmpty(item.getPic())) {
                    ImageLoader.getInstance().displayImage(item.getPic(), iv_live_pic, ImageOptions2.rgb565CachedOptions);
                } else {
                    ImageLoader.getInstance().displayImage(item.getAvatar(), iv_live_pic, ImageOptions2.rgb565CachedOptions);
                }
                tv_live_nickname.setText(StringUtils2.isNullOrEmpty(item.getNickname()) ? "" : item.getNickname());

                // The info block hides only when the nickname is empty and there is no xingguang
                // object at all.
                if (StringUtils2.isNullOrEmpty(item.getNickname()) && item.getXingguang() == null) {
                    rel_info.setVisibility(View.GONE);
                } else {
                    rel_info.setVisibility(View.VISIBLE);
                }

                if (CommonUtils.isNotBlank(item.getAddress())) {
                    tv_live_address.setText(item.getAddress());
                } else {
                    tv_live_address.setText("");
                }

                // A null, empty or "0" is_recommend hides the label. Otherwise recommend_level "6"
                // or "7" picks the text and background, and any other level hides it. For example,
                // a recommended room with level "5" shows no label.
                if (StringUtils2.isNullOrEmpty(item.getIs_recommend()) || item.getIs_recommend().equals("0")) {
                    iv_hot_recommed.setVisibility(View.GONE);
                } else {
                    if ("6".equals(item.getRecommend_level())) {
                        iv_hot_recommed.setVisibility(View.VISIBLE);
                        iv_hot_recommed.setText("国王推荐");
                        iv_hot_recommed.setBackgroundResource(R.drawable.live_wang_recommend);
                    } else if ("7".equals(item.getRecommend_level())) {
                        iv_hot_recommed.setVisibility(View.VISIBLE);
                        iv_hot_recommed.setText("皇帝推荐");
                        iv_hot_recommed.setBackgroundResource(R.drawable.live_huang_recommend);
                    } else {
                        iv_hot_recommed.setVisibility(View.GONE);
                    }
                }

                // An activity picture takes the badge's place: the badge is hidden and the method
                // returns here, skipping the live-status checks below.
                if (StringUtils2.isNotNullOrEmpty(item.getActivitypic())) {
                    iv_live_activity_pic.setVisibility(View.VISIBLE);
                    ll_live_living.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(item.getActivitypic(), iv_live_activity_pic, ImageOptions2.argbCachedOptions);
                    return;
                } else {
                    iv_live_activity_pic.setVisibility(View.GONE);
                    ll_live_living.setVisibility(View.VISIBLE);
                    // The badge shows only for a "connected" room whose fettle is "pking" or
                    // "micing". Every other status or fettle hides it, for example "connected"
                    // with a null fettle.
                    if ("connected".equals(item.getStatus())) {
                        if ("pking".equals(item.getFettle())) {
                            iv_live_type.setImageResource(R.drawable.live_list_livepk_icon);
                            tv_live_playback.setText("直播PK");
                            ll_live_living.setBackgroundResource(R.drawable.live_pk_bg);
                            ll_live_living.setVisibility(View.VISIBLE);
                        } else if ("micing".equals(item.getFettle())) {
                            iv_live_type.setImageResource(R.drawable.live_list_links_icon);
                            tv_live_playback.setText("连麦中");
                            ll_live_living.setBackgroundResource(R.drawable.live_mic_bg);
                            ll_live_living.setVisibility(View.VISIBLE);
                        } else {
                            ll_live_living.setVisibility(View.GONE);
                        }
                    } else {
                        ll_live_living.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                iv_live_pic = helper.getView(R.id.iv_live_pic);
                rel_live_pic = helper.getView(R.id.rel_live_pic);
                iv_live_pic.setOnClickListener(playbackClickListener);
                LinearLayout ll_live_new_zhouxing = helper.getView(R.id.ll_zhouxing);
                tv_live_nickname = helper.getView(R.id.tv_live_nickname);
                rel_live_item_root = helper.getView(R.id.rel_live_item_root);
                LinearLayout rel_user_sex = helper.getView(R.id.rel_user_sex);
                ImageView sex_iv = helper.getView(R.id.sex_iv);
                TextView tv_user_age = helper.getView(R.id.tv_user_age);
                RelativeLayout rel_info1 = helper.getView(R.id.rel_info);
                LinearLayout ll_live_living1 = helper.getView(R.id.ll_live_living);
                ll_live_living1.setScaleX(0.8f);
                ll_live_living1.setScaleY(0.8f);
                ImageView iv_live_type1 = helper.getView(R.id.iv_live_type);
                TextView tv_live_playback1 = helper.getView(R.id.tv_live_playback);
                // Three columns: the screen width minus 44 dp, divided by 3. With a 1080 px screen
                // and 44 dp at 132 px, that is (1080 - 132) / 3 = 316 px, square as in type 0.
                int live_width = (ApplicationBase.screenWidth - DensityUtil.dpToPx(mContext, 44)) / 3;
                RelativeLayout.LayoutParams mLayoutParams1 = (RelativeLayout.LayoutParams) iv_live_pic.getLayoutParams();
                mLayoutParams1.width = live_width;
                mLayoutParams1.height = live_width;
                iv_live_pic.setLayoutParams(mLayoutParams1);

                if (translucent && listMode == 0) {
                    rel_live_item_root.setBackgroundColor(rel_live_item_root.getContext().getResources().getColor(R.color.translucent_background));
                    rel_live_pic.setBackgroundColor(rel_live_pic.getContext().getResources().getColor(R.color.translucent_background));
                } else {
                    rel_live_item_root.setBackgroundColor(rel_live_item_root.getContext().getResources().getColor(R.color.white));
                    rel_live_pic.setBackgroundColor(rel_live_pic.getContext().getResources().getColor(R.color.white));
                }

                // Type 1 rows never show the zhouxing strip, whatever the entity holds.
                ll_live_new_zhouxing.setVisibility(View.GONE);
                iv_live_pic.setTag(item);
                // Only sex "1" gets the male styling; any other value, null included, gets the
                // female styling.
                if ("1".equals(item.getSex())) {
                    rel_user_sex.setBackgroundResource(R.drawable.userinfo_man_bg);
                    sex_iv.setBackgroundResource(R.drawable.gender_male_icon);
                } else {
                    rel_user_sex.setBackgroundResource(R.drawable.userinfo_women_bg);
                    sex_iv.setBackgroundResource(R.drawable.gender_female_icon);
                }
                // An empty or null age clears the text so a recycled row does not keep an earlier
                // value.
                tv_user_age.setText(TextUtils.isEmpty(item.getAge()) ? "" : item.getAge());
                if (!StringUtils2.isNullOrEmpty(item.getPic())) {
                    ImageLoader.getInstance().displayImage(item.getPic(), iv_live_pic, ImageOptions2.rgb565CachedOptions);
                } else {
                    ImageLoader.getInstance().displayImage(item.getAvatar(), iv_live_pic, ImageOptions2.rgb565CachedOptions);
                }
                tv_live_nickname.setText(StringUtils2.isNullOrEmpty(item.getNickname()) ? "" : item.getNickname());

                // Same rule as type 0: the block hides only when the nickname is empty and
                // xingguang is null.
                if (StringUtils2.isNullOrEmpty(item.getNickname()) && item.getXingguang() == null) {
                    rel_info1.setVisibility(View.GONE);
                } else {
                    rel_info1.setVisibility(View.VISIBLE);
                }

                // Same status-badge rule as type 0, but with no activity-picture override.
                if ("connected".equals(item.getStatus())) {
                    if ("pking".equals(item.getFettle())) {
                        iv_live_type1.setImageResource(R.drawable.live_list_livepk_icon);
                        tv_live_playback1.setText("直播PK");
                        ll_live_living1.setBackgroundResource(R.drawable.live_pk_bg);
                        ll_live_living1.setVisibility(View.VISIBLE);
                    } else if ("micing".equals(item.getFettle())) {
                        iv_live_type1.setImageResource(R.drawable.live_list_links_icon);
                        tv_live_playback1.setText("连麦中");
                        ll_live_living1.setBackgroundResource(R.drawable.live_mic_bg);
                        ll_live_living1.setVisibility(View.VISIBLE);
                    } else {
                        ll_live_living1.setVisibility(View.GONE);
                    }
                } else {
                    ll_live_living1.setVisibility(View.GONE);
                }
                break;
            case 2:
                banner_view = helper.getView(R.id.banner_view);
                rel_live_item_root = helper.getView(R.id.rel_live_item_root);
                // The banner takes the ad list straight from the entity, and its bottom margin is
                // forced to 0 on each bind.
                banner_view.updateData(item.getAd_list());
                banner_view.setMarginBottom(0);

                if (translucent && listMode == 0) {
                    rel_live_item_root.setBackgroundColor(rel_live_item_root.getContext().getResources().getColor(R.color.translucent_background));
                } else {
                    rel_live_item_root.setBackgroundColor(rel_live_item_root.getContext().getResources().getColor(R.color.white));
                }
                // Tags the banner with its entity; no click listener is attached to it in this
                // method.
                banner_view.setTag(item);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the mode; rows already on screen change color only when they are bound again.
     */
    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * Builds a fresh list of every type 0 and 1 entry in adapter order, dropping banner rows, and
     * serializes it; an adapter holding only banners yields a serialized empty list.
     */
    private String toJson() {
        List<LiveListEntity> list = new ArrayList<>();
        for (LiveListEntity liveListEntity : this.getData()) {
            if (liveListEntity.getItemType() != 2) {
                list.add(liveListEntity);
            }
        }
        return gson.toJson(list);
    }

}
