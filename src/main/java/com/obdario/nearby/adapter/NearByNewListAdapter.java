/*
 * Binds a mixed RecyclerView list of UserBaseInfo items, choosing a layout from each item's type:
 * 1 is a user row, 2 a banner image, 3 a notice with a button, and 4 a nested horizontal list.
 * User rows first reset every optional view, because holders are recycled, and then fill in the
 * avatar, nickname, vehicle and accost button. The accost button's look depends on how long ago
 * this user was last accosted, read from the user session. Callers set sourceType and listSource,
 * and the constructor stores accostListener; all three are handed to each nested horizontal
 * adapter and are used by onAccostClick. onAccostClick either opens a chat or forwards an accost
 * action to the listener.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.view.AccostAnimViewNew;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.weihua.tools.AppTool;

import app.log.AppUtils;

import java.util.List;

public class NearByNewListAdapter extends BaseMultiItemQuickAdapter<UserBaseInfo, BaseViewHolder> implements AccostAnimViewNew.OnAccostClickListener {
    public int flag;
    public Boolean enabled;
    private String sourceType;
    /**
     * Stays 0 in this class; it is passed as the selected index to every NearListHorizontalAdapter
     * built for type 4 rows.
     */
    private int selectedPosition = 0;
    /** Row whose voice sign the list fragment started or stopped last. */
    public int playingPosition = -1;
    /**
     * Pixel value of 10dp, set in the constructor and passed to displayRoundedCorners for banner
     * images.
     */
    private int bannerImageSize = 0;
    /**
     * Accost source label given to nested horizontal adapters through setAccostComeFrom2; it
     * defaults to "nearlist" until setListSource replaces it.
     */
    private String listSource = "nearlist";
    /**
     * Picks the background of banner and notice rows; no code in this class changes it from true.
     */
    private boolean useAlternateBackground = true;
    String placeholderText = "";

    static {
        AppTool.dip2px(ApplicationBase.instance, 28f);
        AppTool.dip2px(ApplicationBase.instance, 16f);
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * One listener shared by all notice rows. It reads the NoticeInfoBean from the view's tag,
     * which convert sets on each bind, so a click always reports the bean of the row currently
     * shown in that view. The id and instanceof checks make it ignore any other view or tag, and a
     * match publishes event "nearby_EVENT_CODE_006" carrying the bean.
     */
    private View.OnClickListener noticeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_notice_info_btn && v.getTag() instanceof NoticeInfoBean) {
                NoticeInfoBean noticeInfoBean = (NoticeInfoBean) v.getTag();
                EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_006", noticeInfoBean));
            }
        }
    };

    public NearByNewListAdapter(@Nullable List<UserBaseInfo> data, ShowIcon showIcon, ChatActionListener accostListener, Context context) {
        super(data);
        new Handler();
        // Item types 1 to 4 map to these layouts; convert switches on the same numbers.
        addItemType(1, R.layout.pl_binder_yuanfen);
        addItemType(2, R.layout.item_nearby_small_banner);
        addItemType(3, R.layout.item_nearby_small_notice_info);
        addItemType(4, R.layout.item_nearby_horizental_list_info);

        DisplayImageOptions.Builder b = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.common_def_image_header_square, R.drawable.common_def_image_header_square, true)
                .cacheOnDisc(true);
        b = AppUtils.applyDisplayer(b);
        b.imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 10.0f))).build();

        // Computed once here so that banner binds do not convert dp on every call.
        this.bannerImageSize = DisplayUtils.dp2px(ApplicationBase.instance, 10);

        this.accostListener = accostListener;
        CommonUtils2.init();

        // The shared SVGA parser is initialised with the given context before it is kept;
        // bindUserItem decodes the accost animation with it.
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(context);
        svgaParser = com.opensource.svgaplayer.SVGAParser.Companion.shareParser();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBaseInfo item) {
        // Dispatches on the data item's own type, which must match one of the four types
        // registered in the constructor.
        switch (item.getItemType()){
            case 1:
                bindUserItem(helper, item);
                break;
            case 2:
                ImageView imageView = helper.getView(R.id.iv_banner);
                View view = helper.getView(R.id.item_layout);
                if (useAlternateBackground) {
                    view.setBackgroundResource(R.drawable.more_item_selector3);
                } else {
                    view.setBackgroundResource(R.drawable.more_item_selector);
                }
                // The banner is shown only when a banner bean exists. Otherwise the image is
                // cleared and hidden, so a recycled holder does not keep the previous banner.
                if (item.getNearbyBannerBean() != null) {
                    if (imageView.getVisibility() != View.VISIBLE) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    RensaVioImageLoader.getInstance().displayRoundedCorners(imageView.getContext(), CommonUtils.nullToEmpty(item.getNearbyBannerBean().getPic()), imageView, bannerImageSize, 0);
                } else {
                    imageView.setImageResource(0);
                    imageView.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Without a notice bean the whole row view is hidden; with one it is made visible
                // again, since an earlier bind may have hidden it.
                if (item.getNoticeInfoBean() != null) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    if (useAlternateBackground) {
                        helper.getView(R.id.item_layout).setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.translucent_background));
                    } else {
                        helper.getView(R.id.item_layout).setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.white));
                    }
                    RensaVioEmojiTextView mTvNoticeInfoMsg = helper.getView(R.id.tv_notice_info_msg);
                    TextView mTvNoticeInfoBtn = helper.getView(R.id.tv_notice_info_btn);
                    mTvNoticeInfoMsg.setText(CommonUtils.nullToEmpty(item.getNoticeInfoBean().getMessage()));
                    mTvNoticeInfoBtn.setText(CommonUtils.nullToEmpty(item.getNoticeInfoBean().getButton()));
                    LinearLayout mLlNoticeInfoBtn = helper.getView(R.id.ll_notice_info_btn);
                    // The tag is what noticeClickListener reads, so it must be set on every bind
                    // before any click.
                    mLlNoticeInfoBtn.setTag(item.getNoticeInfoBean());
                    mLlNoticeInfoBtn.setOnClickListener(noticeClickListener);
                } else {
                    helper.itemView.setVisibility(View.GONE);
                }
                break;
            case 4:
                RecyclerView horizontalList1 = helper.getView(R.id.recycler_view_hrzt);
                // A new layout manager and a new NearListHorizontalAdapter are built on every
                // bind. Each one takes the current selectedPosition, listSource, accostListener
                // and sourceType, so changes to those take effect on the next bind. Item clicks go
                // through a NearbyItemClickListener that wraps this adapter.
                horizontalList1.setLayoutManager(new LinearLayoutManager(horizontalList1.getContext(), LinearLayoutManager.HORIZONTAL, false));
                NearListHorizontalAdapter horizontalAdapter = new NearListHorizontalAdapter(R.layout.item_near_list_horizontal, item, selectedPosition);
                horizontalList1.setAdapter(horizontalAdapter);
                horizontalList1.setHasFixedSize(true);
                horizontalAdapter.setAccostComeFrom2(listSource);
                horizontalAdapter.setAccostListener(accostListener);
                horizontalAdapter.setListType(sourceType);
                horizontalAdapter.setOnItemClickListener(new NearbyItemClickListener(this));
                break;

        }

    }
    /**
     * Fills a type 1 user row. Everything optional is first hidden, cleared or stopped, so nothing
     * from the holder's previous item remains, and only then is the row filled from item. Clicks
     * on the three album images, svga_accost and iv_accost are registered as child clicks, and
     * both accost views carry item as their tag.
     */
    protected void bindUserItem(BaseViewHolder helper, UserBaseInfo item) {

        RelativeLayout rel_signsound = helper.getView(R.id.rel_signsound); // 个性签名图标容器
        RensaVioSVGAImageView svga_signsound = helper.getView(R.id.svga_signsound); // 个性签名svga图标
        svga_signsound.setInterceptDetachedFromWindow(true);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        tv_nickname.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_2c2c2c));
        TextView tv_signsound = helper.getView(R.id.tv_signsound); // 个性签名文字
        View line = helper.getView(R.id.line);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar); // 头像
        ImageView iv_signsound = helper.getView(R.id.iv_signsound); // 个性签名语音图标
        ImageView iv_vip = helper.getView(R.id.iv_vip); // vip图标
        iv_vip.setVisibility(View.GONE);
        ImageView iv_true_name = helper.getView(R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);
        TextView tv_info = helper.getView(R.id.tv_info);
        tv_info.setMaxLines(2);
        ImageView iv_real_name = helper.getView(R.id.iv_real_name);
        iv_real_name.setVisibility(View.GONE);
        ImageView iv_newer = helper.getView(R.id.iv_newer);
        iv_newer.setVisibility(View.GONE);
        LinearLayout mLlIcon = helper.getView(R.id.ll_icon);
        mLlIcon.removeAllViews();

        LinearLayout mLlAlbum = helper.getView(R.id.ll_album);
        mLlAlbum.setVisibility(View.GONE);
        ImageView iv_album_one = helper.getView(R.id.iv_album_one);
        iv_album_one.setVisibility(View.GONE);
        iv_album_one.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_one);
        ImageView iv_album_two = helper.getView(R.id.iv_album_two);
        iv_album_two.setVisibility(View.GONE);
        iv_album_two.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_two);
        ImageView iv_album_three = helper.getView(R.id.iv_album_three);
        iv_album_three.setVisibility(View.GONE);
        iv_album_three.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_three);

        TextView tv_signtext = helper.getView(R.id.tv_signtext);
        tv_signtext.setVisibility(View.GONE);
        RensaVioSVGAImageView svga_accost_click = helper.getView(R.id.svga_accost_click);
        svga_accost_click.setLoops(1);
        svga_accost_click.setVisibility(View.GONE);

        RensaVioSVGAImageView svga_accost_anim = helper.getView(R.id.svga_accost);
        svga_accost_anim.setTag(item);
        helper.addOnClickListener(R.id.svga_accost);
        svga_accost_anim.setVisibility(View.GONE);
        ImageView iv_accost_anim = helper.getView(R.id.iv_accost);
        iv_accost_anim.setVisibility(View.GONE);
        iv_accost_anim.setTag(item);
        helper.addOnClickListener(R.id.iv_accost);

        ImageView ivVehicle = helper.getView(R.id.iv_vehicle);
        TextView tvVehicle = helper.getView(R.id.tv_vehicle);
        ImageView ivVipIcon = helper.getView(R.id.iv_vip_icon);
        // The vehicle icon and text are shown independently. Their shared background goes
        // INVISIBLE, keeping its space, only when both are empty; for example, an icon with no
        // text shows the icon, hides the text and keeps the background visible.
        if (CommonUtils.isEmpty(item.getVehicle_icon())) {
            ivVehicle.setVisibility(View.GONE);
        } else {
            ivVehicle.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(ivVehicle.getContext(), (Object) item.getVehicle_icon(), ivVehicle, 0);
        }
        if (CommonUtils.isEmpty(item.getVehicle_text())) {
            tvVehicle.setVisibility(View.GONE);
        } else {
            tvVehicle.setVisibility(View.VISIBLE);
            tvVehicle.setText(item.getVehicle_text());
        }
        helper.getView(R.id.v_vehicle_bg).setVisibility((CommonUtils.isEmpty(item.getVehicle_icon()) && CommonUtils.isEmpty(item.getVehicle_text())) ? View.INVISIBLE : View.VISIBLE);

        // The divider is hidden only for the row at adapter position 0.
        line.setVisibility(helper.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);

        rel_signsound.setVisibility(View.GONE);
        // Any animation still running from the previous item bound to this holder is stopped and
        // cleared before reuse.
        if (svga_signsound.isAnimating()) {
            svga_signsound.stopAnimation();
            svga_signsound.clear();
        }
        if (svga_accost_anim.isAnimating()) {
            svga_accost_anim.stopAnimation();
            svga_accost_anim.clear();
        }


        RensaVioImageLoader.getInstance().displayWithPlaceholder(iv_avatar.getContext(), (Object) CommonUtils.nullToEmpty(item.getAvatar()), iv_avatar, R.drawable.common_def_image_header_square);

        // 昵称
        tv_nickname.setText(CommonUtils.nullToEmpty(item.getNickname()));
        tv_info.setText(CommonUtils.nullToEmpty(item.getBase_info()));
        // 设置打招呼样式
        iv_accost_anim.setVisibility(View.VISIBLE);
        // elapsed = now minus the stored time of the last accost to this user. It is compared with
        // the preference "accost_expired", which defaults to 43200000 ms (12 hours). For example,
        // a last accost 13 hours ago gives 46,800,000 > 43,200,000, so the row counts as expired.
        // An expired row shows home_accost; otherwise the row shows home_accost_chat.
        long timeStamp = AppUtils.loadUserSession(ApplicationBase.instance, "userid").getAccostTimestamp(item.getUserid());
        long timeout = System.currentTimeMillis() - timeStamp;
        if (timeout > PrefsStore.getLong("accost_expired", 43200000L)) {
            // The result is also written back into the data item, so other code reading this item
            // sees the same expired state as the icon.
            item.setAccost_expired(true);
            iv_accost_anim.setImageResource(R.drawable.home_accost);
            // The SVGA accost animation is used only for expired rows whose animation flag is "1".
            // The decode reports back through NearbySvgaCallback, which receives the holder, the
            // position captured at bind time and both accost views.
            if ("1".equals(item.getAnimation())) {
                int position = helper.getAdapterPosition();
                svga_accost_anim.setVisibility(View.VISIBLE);
                svgaParser.decodeFromAssets("svga_accost.svga", new NearbySvgaCallback(this, helper, position, svga_accost_anim, iv_accost_anim));
            }
        } else {
            item.setAccost_expired(false);
            iv_accost_anim.setImageResource(R.drawable.home_accost_chat);
        }

        CommonUtils2.setNicknameColor(tv_nickname, item.getNickname_color(), "#2C2C2C");
        CommonUtils2.loadVipIcon(ivVipIcon, item.getVip_icon());
    }


    /**
     * Sets the label that type 4 rows pass to their horizontal adapters as the accost source.
     */
    public void setListSource(String comeFrom) {
        this.listSource = comeFrom;
    }

    String getListSource() {
        return listSource;
    }
    ChatActionListener accostListener;
    private com.opensource.svgaplayer.SVGAParser svgaParser;


    @Override
    public void onAccostClick(AccostAnimViewNew accostAnimViewNew, AccostInfo accostInfo) {
        if (accostAnimViewNew != null && accostAnimViewNew.getTag() != null) {
            UserBaseInfo u = (UserBaseInfo) accostAnimViewNew.getTag();
            if (u != null) {
                if (accostAnimViewNew.isAccosted()) {
                    Intent intent = new Intent(accostAnimViewNew.getContext(), NewChatActivity.class);
                    intent.putExtra("userid", u.getUserid());
                    accostAnimViewNew.getContext().startActivity(intent);
                    if ("1".equals(sourceType)) {
                        EventTracker.onEvent("SYFJ_sx");
                    } else if ("3".equals(sourceType)) {
                        EventTracker.onEvent("SYTS_sx");
                    } else if ("4".equals(sourceType)) {
                        EventTracker.onEvent("SYQB_sx");
                    } else if (("5").equals(sourceType)) {
                        EventTracker.onEvent("SYTC_sx");
                    }
                } else {
                    if (accostListener != null && accostInfo != null) {
                        accostListener.onAction(102, u, accostInfo, null);
                    }
                }
            }


        }
    }
}
