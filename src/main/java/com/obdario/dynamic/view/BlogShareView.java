/*
 * Shows a slide-up share panel for a post, a user profile or a gift message, and routes a tapped
 * channel to a share call. onCreate builds one shared ShareEntity from intent extras or from the
 * saved "share_conf" JSON. It shows a row only for each channel type that ShareUtils.getShareList
 * returns, and fills the reward labels from the "share_dialog" prefs entry keyed by fromView. On a
 * tap, clickListener either hands a channel number to the static shareCallback, when prefs
 * "share_type" is "1" and a callback is set, or it calls a share method chosen by that channel's
 * share_type. finish waits for the slide-down animation before the activity really closes, and
 * onDestroy detaches and clears shareCallback.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the ARouter path below; onMessageEvent is an EventBus subscriber on the main
 * thread, and the EVENT_CODE_0056 key closes the panel.
 */
@EventMarker
@Route(path = "/app/BlogShareView")
public class BlogShareView extends BaseShareActivity {
    /**
     * Cancel row; its tap goes through clickListener, which calls the overridden finish so the
     * panel animates out.
     */
    RelativeLayout layoutCancel;

    /**
     * layoutShowView is the sheet that slides in and out, and layoutBaseview is the full-screen
     * backdrop behind it, which is darkened after the entry animation and reset on exit.
     */
    LinearLayout layoutShowView;
    RelativeLayout layoutBaseview;
    /**
     * Channel rows start hidden in onCreate and become visible only when the channel list has an
     * entry of the matching type.
     */
    private LinearLayout layoutWeixinPyq, layoutQqzone, layoutWeixinFriend, layoutQq, layoutSina;
    /**
     * Each of the five reward labels gets the same rewardDesc text; the title and content views
     * are filled from "share_dialog" prefs or from the gift title.
     */
    private TextView tvWeixinFriendNum, tvQqZoneNum, tvWeixinNum, tvQqNum, tvSinaNum,tvShareTitle,tvShareContent;
    /**
     * Content used by every channel's share call; prepareShareEntity may rebuild it in place when
     * fromView is "signin", so later share methods read the rebuilt values.
     */
    ShareEntity shareEntity = null;
    UserInfo userInfo = null;
    /**
     * Per-channel entries from the channel list, null when that type is absent; their share_type
     * picks the share method, and their type string goes to startWatermarkTask.
     */
    private ShareEntity weixinEntity, momentsEntity,qqEntity,qzoneEntity,sinaEntity;
    /**
     * Static, so it outlives this instance; it is assigned only when a "blogEntity" extra is
     * passed and otherwise keeps the value from an earlier panel.
     */
    public static String blogId = "";//动态id
    /**
     * Static callback set outside this class before launch; onCreate attaches this activity to it
     * and onDestroy clears it, so it serves a single panel.
     */
    public static ShareHelper shareCallback;
    /**
     * Assigned only on the path without a "blogEntity" extra; prepareShareEntity walks it to find
     * the entry for a channel.
     */
    List<ShareEntity> shareList;
    /**
     * Caller tag from the intent: it keys the "share_dialog" prefs entry, "story" sets
     * ShareUtils.shareBlogType, and "signin" turns on the rebuild in prepareShareEntity.
     */
    public String fromView = "";
    private GiftMessageShareInfo giftShareInfo;
    /**
     * shareType defaults to "2", so a missing pref never selects the delegated path; rewardDesc
     * ends up "" rather than null once onCreate finishes.
     */
    private String shareType,rewardDesc;
    /**
     * Reset to false on every tap and set true only for the qzone and qq taps.
     */
    private boolean clicked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_share);
        StatusBarUtil.apply(this);
        // Only the value "1", together with a non-null shareCallback, sends taps to the callback
        // instead of sharing directly.
        shareType = PrefsStore.getString("share_type","2");
        layoutShowView = (LinearLayout) findViewById(R.id.layout_showView);
        layoutBaseview = (RelativeLayout) findViewById(R.id.laylout_baseview);
        // Tapping the backdrop goes through the overridden finish, so the sheet slides down before
        // the activity closes.
        layoutBaseview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutCancel = (RelativeLayout) findViewById(R.id.layout_cancel);
        layoutCancel.setOnClickListener(clickListener);

        layoutWeixinPyq = (LinearLayout) findViewById(R.id.layout_weixin_pyq);
        // Every row is hidden first; the loop over the channel list below reveals only the types
        // it returns.
        layoutWeixinPyq.setVisibility(View.GONE);
        layoutQqzone = (LinearLayout) findViewById(R.id.layout_qqzone);
        layoutQqzone.setVisibility(View.GONE);
        layoutWeixinFriend = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        layoutWeixinFriend.setVisibility(View.GONE);
        layoutQq = (LinearLayout) findViewById(R.id.layout_qq);
        layoutQq.setVisibility(View.GONE);
        layoutSina = (LinearLayout) findViewById(R.id.layout_sina);
        layoutSina.setVisibility(View.GONE);
        tvShareTitle = (TextView)findViewById(R.id.tv_share_title);
        tvShareContent = (TextView)findViewById(R.id.tv_share_content);
        tvWeixinFriendNum = (TextView)findViewById(R.id.tv_weixin_friend_num);
        tvQqZoneNum = (TextView)findViewById(R.id.tv_qq_zone_num);
        tvWeixinNum = (TextView)findViewById(R.id.tv_weixin_num);
        tvQqNum = (TextView)findViewById(R.id.tv_qq_num);
        tvSinaNum = (TextView)findViewById(R.id.tv_sina_num);

        layoutWeixinPyq.setOnClickListener(clickListener);
        layoutQqzone.setOnClickListener(clickListener);
        layoutWeixinFriend.setOnClickListener(clickListener);
        layoutQq.setOnClickListener(clickListener);
        layoutSina.setOnClickListener(clickListener);

        // A "blogEntity" extra means a post share and skips the template logic; otherwise the
        // content comes from a "userInfo" or "giftMessageShareInfo" extra combined with the saved
        // "share_conf" template.
        fromView = getIntent().getStringExtra("fromView");
        giftShareInfo = (GiftMessageShareInfo) getIntent().getSerializableExtra("giftMessageShareInfo");
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("blogEntity");
        // Without a post entity, shareEntity stays null unless "share_conf" is non-empty or gift
        // info is present.
        if (null == shareEntity) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            shareList = ShareUtils.getShareList();
            if (null != userInfo) {
                Gson gson = new Gson();
                String shareConfig = PrefsStore.getString("share_conf", "");
                if (!StringUtils2.isNullOrEmpty(shareConfig)) {
                    shareEntity = gson.fromJson(shareConfig, ShareEntity.class);
                }
                // Personalises the template only while looping over "weixin" entries. It copies
                // that entry's appid, replaces {nickname} in the title, uses the avatar as image
                // and appends the user id to the url. Example: title "{nickname} invites you" with
                // nickname "Ann" becomes "Ann invites you", and url "…?uid=" with id 42 becomes
                // "…?uid=42".
                for (int i = 0; i < shareList.size(); i++) {
                    ShareEntity entity = shareList.get(i);
                    if (null != entity && null != shareEntity && entity.getType().equals("weixin")){
                        shareEntity.setAppid(entity.getAppid());
                        shareEntity.setTitle(shareEntity.getTitle().replace("{nickname}",userInfo.getNickname()));
                        shareEntity.setImgurl(userInfo.getAvatar());
                        shareEntity.setUrl(shareEntity.getUrl() + userInfo.getUserid());
                    }
                }
            }

            // Runs after the profile block and reloads "share_conf", so when both extras are
            // present the gift values win. If no template exists, a blank entity is created before
            // the five gift fields are copied in.
            if (null != giftShareInfo) {
                Gson gson = new Gson();
                String shareConfig = PrefsStore.getString("share_conf", "");
                if (!StringUtils2.isNullOrEmpty(shareConfig)) {
                    shareEntity = gson.fromJson(shareConfig, ShareEntity.class);
                }
                if (null == shareEntity) {
                    shareEntity = new ShareEntity();
                }
                shareEntity.setAppid(giftShareInfo.getAppid());
                shareEntity.setBody(giftShareInfo.getBody());
                shareEntity.setTitle(giftShareInfo.getTitle());
                shareEntity.setUrl(giftShareInfo.getUrl());
                shareEntity.setImgurl(giftShareInfo.getImgurl());
            }

            // Only has an effect when fromView is "signin"; then it overwrites shareEntity with
            // the "weixin" entry's values.
            prepareShareEntity("weixin");
        } else {
            // Keeps the post id in the static field for code outside this class.
            blogId = shareEntity.getBlog_id();
        }

        // "share_dialog" holds a JSON object keyed by fromView, each entry with title, content and
        // reward_desc. A missing key or malformed JSON throws JSONException, which is swallowed,
        // and texts set before the failing lookup stay set.
        if (!StringUtils2.isNullOrEmpty(fromView)){
            try {
                JSONObject jsonObject = new JSONObject(PrefsStore.getString("share_dialog",""));
                tvShareTitle.setText(jsonObject.getJSONObject(fromView).getString("title"));
                tvShareContent.setText(jsonObject.getJSONObject(fromView).getString("content"));
                rewardDesc = jsonObject.getJSONObject(fromView).getString("reward_desc");
            } catch (JSONException e) {
            }
        }
        // Turns a null or empty description into "" so every reward label shows empty text rather
        // than a null value.
        rewardDesc = StringUtils2.isNullOrEmpty(rewardDesc) ? "" : rewardDesc;
        tvWeixinFriendNum.setText(rewardDesc);
        tvWeixinFriendNum.setVisibility(View.VISIBLE);
        tvQqZoneNum.setText(rewardDesc);
        tvQqZoneNum.setVisibility(View.VISIBLE);
        tvWeixinNum.setText(rewardDesc);
        tvWeixinNum.setVisibility(View.VISIBLE);
        tvQqNum.setText(rewardDesc);
        tvQqNum.setVisibility(View.VISIBLE);
        tvSinaNum.setText(rewardDesc);
        tvSinaNum.setVisibility(View.VISIBLE);

        // Slide-up entry animation; the backdrop is darkened only in onAnimationEnd, once the
        // sheet is in place.
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.activity_down_to_up);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutBaseview.setBackgroundResource(R.color.black_background_50);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutShowView.startAnimation(animation);
        // Fill-after keeps the sheet at the animation's end position instead of snapping back to
        // its layout position.
        animation.setFillAfter(true);
        // Fetches the channel list again to reveal rows and keep each entry by type. Unknown types
        // are ignored, and if a type appears twice the later entry is the one kept.
        List<ShareEntity> shareEntities = ShareUtils.getShareList();

        if (null != shareEntities && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                ShareEntity entity = shareEntities.get(i);
                switch (entity.getType()) {
                    case "weixin_moments":
                        momentsEntity = entity;
                        layoutWeixinPyq.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        weixinEntity = entity;
                        layoutWeixinFriend.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qzoneEntity = entity;
                        layoutQqzone.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        qqEntity = entity;
                        layoutQq.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sinaEntity = entity;
                        layoutSina.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Hands the rows' parent layout and the same channel list to
        // AppHelper.layoutSharePlatforms after the visibility pass above.
        com.google.android.gms.internal.AppHelper.layoutSharePlatforms((ViewGroup) findViewById(R.id.layout_share_parent),shareEntities);

        // A gift share replaces any title loaded from "share_dialog" with a fixed title.
        if (null != giftShareInfo){
            tvShareTitle.setText("邀请好友赚现金");
        }
        // Gives the callback this activity so the delegated path in clickListener can run against
        // it.
        if (null != shareCallback){
            shareCallback.setActivity(this);
        }
    }

    /**
     * Every channel tap has the same shape. With shareType "1" and a callback, it first requires
     * WRITE_EXTERNAL_STORAGE; without it, it opens PermissionsActivity with request code 9911 and
     * returns, leaving the panel open. Otherwise the channel entry's share_type decides: "2"
     * shares an image with a QR code, "3" shares nothing except on the "weixin" row, and "1", any
     * other value or a missing entry uses the channel's link share.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cleared on every tap, before the switch decides which rows set it again.
            clicked = false;
            switch (v.getId()) {
                case R.id.layout_weixin_pyq:
                    // Sets the static ShareUtils.shareBlogType; this class never resets it, so it
                    // carries over to later shares.
                    if ("story".equals(fromView)) {
                        ShareUtils.shareBlogType = "story";
                    }
                    if ("1".equals(shareType) && null != shareCallback) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation(BlogShareView.this, 9911);
                            return;
                        }
                        // Channel numbers used with notifyShareChannel: 1 "weixin", 2 "qq", 3
                        // "sina_weibo", 4 "weixin_moments", 5 "qzone".
                        notifyShareChannel(4);
                    } else {
                        // The link share here is shareEntityDefault, which closes the panel; the
                        // image and "3" branches leave it open.
                        prepareShareEntity("weixin_moments");
                        if (null != momentsEntity) {
                            if ("1".equals(momentsEntity.getShare_type())) {
                                shareEntityDefault(shareEntity);
                            } else if ("2".equals(momentsEntity.getShare_type())) {
                                shareImageWithQrcode();
                            } else if ("3".equals(momentsEntity.getShare_type())) {
                            } else {
                                shareEntityDefault(shareEntity);
                            }
                        } else {
                            shareEntityDefault(shareEntity);
                        }
                    }
                    break;
                case R.id.layout_qqzone:
                    clicked = true;
                    if ("story".equals(fromView)) {
                        ShareUtils.shareBlogType = "story";
                    }
                    if ("1".equals(shareType) && null != shareCallback) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation(BlogShareView.this, 9911);
                            return;
                        }
                        notifyShareChannel(5);
                    } else {
                        // The qzone link share does not call finish, so the panel stays open after
                        // it.
                        prepareShareEntity("qzone");
                        if (null != qzoneEntity) {
                            if ("1".equals(qzoneEntity.getShare_type())) {
                                shareWebLinkAlt();
                            } else if ("2".equals(qzoneEntity.getShare_type())) {
                                shareImageWithQrcode();
                            } else if ("3".equals(qzoneEntity.getShare_type())) {
                            } else {
                                shareWebLinkAlt();
                            }
                        } else {
                            shareWebLinkAlt();
                        }
                    }
                    break;
                case R.id.layout_weixin_friend:
                    if ("story".equals(fromView)) {
                        ShareUtils.shareBlogType = "story";
                    }
                    if ("1".equals(shareType) && null != shareCallback) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation(BlogShareView.this, 9911);
                            return;
                        }
                        notifyShareChannel(1);
                    } else {
                        // On this row, "3" builds a web-page share inline with the same fallbacks
                        // as shareEntityAlt and sends it through ShareUtils.shareWebpageInThread.
                        prepareShareEntity("weixin");
                        if (null != weixinEntity) {
                            if ("1".equals(weixinEntity.getShare_type())) {
                                shareEntityAlt(shareEntity);
                            } else if ("2".equals(weixinEntity.getShare_type())) {
                                shareImageWithQrcode();
                            } else if ("3".equals(weixinEntity.getShare_type())) {
                                String picurl = shareEntity.getImgurl();
                                String url = shareEntity.getUrl();  // 链接地址
                                String title = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
                                String content = !StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？";
                                String thumburl = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : shareEntity.getBody();
                                String desc = !StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！";
                                String appId = StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WECHAT_APP_ID" : shareEntity.getAppid();
                                ShareUtils.shareWebpageInThread(BlogShareView.this, picurl, url, title, desc, appId);
                            } else {
                                shareEntityAlt(shareEntity);
                            }
                        } else {
                            shareEntityAlt(shareEntity);
                        }

                        // Closes the panel after any direct "weixin" share, including the image
                        // and "3" branches, which do not close it themselves.
                        finish();
                    }
                    break;
                case R.id.layout_qq:
                    clicked = true;
                    if ("story".equals(fromView)) {
                        ShareUtils.shareBlogType = "story";
                    }
                    if ("1".equals(shareType) && null != shareCallback) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation(BlogShareView.this, 9911);
                            return;
                        }
                        notifyShareChannel(2);
                    } else {
                        // The qq link share is shareWebLink, which skips sharing when the url is
                        // empty and leaves the panel open.
                        prepareShareEntity("qq");
                        if (null != qqEntity) {
                            if ("1".equals(qqEntity.getShare_type())) {
                                shareWebLink();
                            } else if ("2".equals(qqEntity.getShare_type())) {
                                shareImageWithQrcode();
                            } else if ("3".equals(qqEntity.getShare_type())) {
                            } else {
                                shareWebLink();
                            }
                        } else {
                            shareWebLink();
                        }
                    }
                    break;
                case R.id.layout_sina:
                    if ("story".equals(fromView)) {
                        ShareUtils.shareBlogType = "story";
                    }
                    if ("1".equals(shareType) && null != shareCallback) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation(BlogShareView.this, 9911);
                            return;
                        }
                        notifyShareChannel(3);
                    } else {
                        // prepareShareEntity is not called on this row, so the "signin" rebuild
                        // does not apply here; the link share is placeholderShare.
                        if (null != sinaEntity) {
                            if ("1".equals(sinaEntity.getShare_type())) {
                                placeholderShare();
                            } else if ("2".equals(sinaEntity.getShare_type())) {
                                shareImageWithQrcode();
                            } else if ("3".equals(sinaEntity.getShare_type())) {
                            } else {
                                placeholderShare();
                            }
                        } else {
                            placeholderShare();
                        }
                    }
                    break;
                // Cancel goes through the overridden finish and so animates out.
                case R.id.layout_cancel:
                    finish();
                    break;
            }
        }
    };

    /**
     * Always sets the channel number on the callback; it starts the watermark task only when that
     * channel's entry exists, passing the callback's own source tag and the entry's type string.
     * Example: channel 5 with a "qzone" entry calls startWatermarkTask(tag, "qzone"), while
     * channel 5 with no entry only sets the share type.
     */
    private void notifyShareChannel(int channel) {
        if (null != shareCallback) {
            shareCallback.setShareType(channel);
            switch (channel) {
                case 1:
                    if (null != weixinEntity) {
                        shareCallback.startWatermarkTask(shareCallback.getSourceTag(), weixinEntity.getType());
                    }
                    break;
                case 2:
                    if (null != qqEntity) {
                        shareCallback.startWatermarkTask(shareCallback.getSourceTag(), qqEntity.getType());
                    }
                    break;
                case 3:
                    if (null != sinaEntity) {
                        shareCallback.startWatermarkTask(shareCallback.getSourceTag(), sinaEntity.getType());
                    }
                    break;
                case 4:
                    if (null != momentsEntity) {
                        shareCallback.startWatermarkTask(shareCallback.getSourceTag(), momentsEntity.getType());
                    }
                    break;
                case 5:
                    if (null != qzoneEntity) {
                        shareCallback.startWatermarkTask(shareCallback.getSourceTag(), qzoneEntity.getType());
                    }
                    break;
            }
        }
    }

    /**
     * Weibo share; does nothing.
     */
    public void placeholderShare(){

    }

    /**
     * Rebuilds the share entity for the given channel from the saved share config when opened from sign-in.
     */
    public void prepareShareEntity(String type){
        // A blank type changes nothing, and neither does any fromView other than "signin". On
        // "signin", the template is reloaded from "share_conf"; if that pref is empty the current
        // shareEntity is kept, or a blank one is created when none exists.
        if (!CommonUtils.isBlank(type)) {
            if (!CommonUtils.isBlank(fromView) && fromView.equals("signin")) {
                if (!CommonUtils.isBlank(fromView) && fromView.equals("signin")) {
                    com.rensavio.obdario.commonlibrary.bean.parse.GsonParser gsonParser = new com.rensavio.obdario.commonlibrary.bean.parse.GsonParser();
                    String shareConfig = PrefsStore.getString("share_conf", "");

                    if (!StringUtils2.isNullOrEmpty(shareConfig)) {
                        shareEntity = gsonParser.parse(shareConfig, ShareEntity.class);
                    }

                    if (null == shareEntity) {
                        shareEntity = new ShareEntity();
                    }
                    // For each entry whose type matches, it copies appid, imgurl and title, and
                    // copies body only when the current body is blank.
                    for (int i = 0; i < shareList.size(); i++) {
                        ShareEntity entity = shareList.get(i);
                        if (null != entity && entity.getType().equals(type)) {
                            shareEntity.setAppid(entity.getAppid());
                            String inviteStr = "";
                            if (CommonUtils.isBlank(shareEntity.getBody())) {
                                shareEntity.setBody(entity.getBody());
                            }
                            shareEntity.setImgurl(entity.getImgurl());
                            shareEntity.setTitle(entity.getTitle());
                            // The saved invite code is appended to the entry url unless that url
                            // is blank or already contains "invite_code"; in those cases the url
                            // is copied unchanged.
                            inviteStr = PrefsStore.getString("invite_code", "");
                            if (!CommonUtils.isBlank(entity.getUrl()) && !entity.getUrl().contains("invite_code")) {
                                if (!CommonUtils.isBlank(inviteStr)) {
                                    // A code saved with a full-width colon label has its spaces
                                    // removed and keeps only the text after the first such colon.
                                    // Example: "Code： AB 12" becomes "AB12", and url "p?a=1"
                                    // becomes "p?a=1&invite_code=AB12".
                                    if (inviteStr.contains("：")) {
                                        inviteStr = inviteStr.replace(" ", "");
                                        inviteStr = inviteStr.substring(inviteStr.indexOf("：")+1);
                                    }
                                }
                                shareEntity.setUrl(entity.getUrl() + "&invite_code=" + inviteStr);
                            } else {
                                shareEntity.setUrl(entity.getUrl());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Passes the url and image as they are; title and content both fall back to one fixed title,
     * thumburl and desc fall back to "", and appid falls back to a fixed default. It then closes
     * the panel with the exit animation.
     */
    public void shareEntityDefault(ShareEntity shareEntity) {
        String picurl = shareEntity.getImgurl();
        String url = shareEntity.getUrl();  // 链接地址
        String title = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
        String content = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
        String thumburl = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody();
        String desc = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody();
        String appId = StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WECHAT_APP_ID" : shareEntity.getAppid();
        ShareUtils.shareUrlWithApiFallback(this, picurl, url, title, content, thumburl, desc, appId);
        finish();
    }

    /**
     * Same fallbacks as shareEntityDefault except that a blank body becomes a fixed promotional
     * sentence. Only picurl, url, title, desc and appId reach ShareUtils.shareLinkToWeChatFriend,
     * and then the panel closes.
     */
    public void shareEntityAlt(ShareEntity shareEntity) {
        String picurl = shareEntity.getImgurl();
        String url = shareEntity.getUrl();  // 链接地址
        String title = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
        String content = !StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？";
        String thumburl = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : shareEntity.getBody();
        String desc = !StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！";
        String appId = StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WECHAT_APP_ID" : shareEntity.getAppid();
        ShareUtils.shareLinkToWeChatFriend(this, picurl, url, title, desc, appId);
        finish();
    }

    /**
     * Skips the share when the url is null or empty; title, image and body go through without
     * fallbacks, and the panel stays open.
     */
    public void shareWebLink() {
        if (!StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
            ShareUtils.shareToQQ2(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }
    }

    /**
     * Same rule as shareWebLink, sending through ShareUtils.shareToQzone2 instead.
     */
    public void shareWebLinkAlt() {
        if (!StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
            ShareUtils.shareToQzone2(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }
    }

    /**
     * describe：分享图片
     */
    private void shareImageWithQrcode() {
        // Uses the shared shareEntity, not the channel entry, for the image url, link url and the
        // left, top and qrcode_width values.
        ShareUtils.shareImageFromUrl(this, shareEntity.getImgurl(),
                shareEntity.getUrl(), shareEntity.getLeft(), shareEntity.getTop(), shareEntity.getQrcode_width());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the Tencent SDK with ShareUtils.qqShareListener so qq and qzone
        // outcomes reach that listener; the 9911 permission result arrives here too, but nothing
        // in this class restarts a share from it.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    @Override
    public void finish() {
        // Every close path in this class goes through here. The slide-down animation plays first,
        // and only in onAnimationEnd is the backdrop reset and the real super.finish called.
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.activity_up_to_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutBaseview.setBackgroundResource(R.color.translucent_background);
                BlogShareView.super.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutShowView.startAnimation(animation);
        animation.setFillAfter(true);
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the static callback and nulls the field, so the callback
        // does not keep a destroyed activity and a later panel needs a new callback.
        super.onDestroy();
        if (null != shareCallback){
            shareCallback.setActivity((Activity) null);
            shareCallback = null;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> messageEvent) {
        // Only the EVENT_CODE_0056 key is handled; it closes the panel through the animated
        // finish, and other keys are ignored.
        switch (messageEvent.getKey()) {
            case "EVENT_CODE_0056":
                finish();
                break;

        }
    }
}
