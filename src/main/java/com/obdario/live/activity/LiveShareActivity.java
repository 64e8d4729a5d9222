/*
 * A live-room share sheet that builds one ShareEntity, either from the intent or from a stored
 * template chosen by the "from" extra, and fills the anchor name, user ids and room id into its
 * title and link. It shows only the platform rows that ShareUtils.getShareList names and, for
 * WeChat and QQ, whose app is installed. A tap on a row goes through that platform's share_type to
 * a link share, a QR share, or the image route, where shareImage and createShareImage compose a
 * poster, save it as a JPEG and hand its path to QQ or WeChat. The sheet closes on an outside tap
 * (animated), on cancel, on an ACTION_FINISH_SHARE broadcast, or after a WeChat share. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.obdario.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.control.util.ImageSize2;
import com.obdario.more.util.ShareUtils;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述： 直播分享弹窗
 */
public class LiveShareActivity extends BaseShareActivity {

    private LinearLayout weixinPyqLayout;//朋友圈
    private LinearLayout qqZoneLayout;//qq空间
    private LinearLayout weixinFriendLayout;//微信好友
    private LinearLayout qqLayout;//qq
    private LinearLayout sinaLayout;//新浪微博
    LinearLayout showViewLayout;
    RelativeLayout baseViewLayout;
    RelativeLayout cancelLayout;
    /**
     * Holds the "from" extra, or -1 when it is absent. Launches from 1 and 4 go fullscreen,
     * launches from 1, 2 and 4 build shareEntity from a stored template, and launches from 3 run
     * prepareShareEntity.
     */
    private int fromType;
    public static int liveShareCount = 0;
    private TextView shareTitleText;// 标题
    private TextView shareContentText;//内容
    private TextView weixinFriendNumText;
    private TextView qqZoneNumText;
    private TextView weixinNumText;
    private TextView qqNumText;
    private TextView sinaNumText;
    private String rewardDesc;
    /**
     * Holds the content actually shared: title, body, link, image, appid and shareType. Every
     * share method reads it. createShareImage may set its shareType to "1", and after that later
     * taps on the same entity take the image route.
     */
    ShareEntity shareEntity = null;//分享信息
    UserInfo userInfo = null;//主播信息
    /**
     * These are filled from ShareUtils.getShareList in onCreate. The click handler reads only
     * their share_type, and each one stays null when its platform is not listed.
     */
    private ShareEntity momentsEntity;
    private ShareEntity qqZoneEntity;
    private ShareEntity weixinEntity;
    private ShareEntity qqEntity;
    private ShareEntity sinaEntity;
    /**
     * All three start empty but are replaced by intent extras in onCreate, so each can become null
     * when its extra is missing.
     */
    private String roomId = "";
    private String shareUrl = ""; //分享链接
    private String shareImgUrl = ""; //分享图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getIntExtra("from", -1);
        //去除状态栏
        try {
            // Any exception here is swallowed so the content view below is still set.
            if(fromType == 1 || fromType == 4){
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
                getActionBar().hide();
            }
        }catch(Exception e){

        }
        setContentView(R.layout.activity_live_share);
        StatusBarUtil.setStatusBarStyle(this);
        showViewLayout = (LinearLayout)findViewById(R.id.layout_showView);
        baseViewLayout = (RelativeLayout)findViewById(R.id.laylout_baseview);
        // A tap outside the panel slides it down, and the activity finishes only when the
        // animation ends. setFillAfter keeps the panel at its end position so it does not jump
        // back before closing.
        baseViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //加载动画
                Animation myAnimation = AnimationUtils.loadAnimation(LiveShareActivity.this, R.anim.activity_up_to_down);
                showViewLayout.startAnimation(myAnimation);
                myAnimation.setFillAfter(true);
                myAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                    }
                    @Override public void onAnimationEnd(Animation animation) {
                        finish();
                    }
                    @Override public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        // All five rows start hidden. The share-list loop below shows a row only when its platform
        // is listed and, for the WeChat and QQ rows, when that app is installed. The Sina row
        // needs only the listing.
        weixinPyqLayout = (LinearLayout) findViewById(R.id.layout_weixin_pyq);
        weixinPyqLayout.setVisibility(View.GONE);
        qqZoneLayout = (LinearLayout) findViewById(R.id.layout_qqzone);
        qqZoneLayout.setVisibility(View.GONE);
        weixinFriendLayout = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        weixinFriendLayout.setVisibility(View.GONE);
        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        qqLayout.setVisibility(View.GONE);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);
        sinaLayout.setVisibility(View.GONE);

        shareTitleText = (TextView) findViewById(R.id.tv_share_title);
        shareContentText = (TextView) findViewById(R.id.tv_share_content);
        weixinFriendNumText = (TextView) findViewById(R.id.tv_weixin_friend_num);
        qqZoneNumText = (TextView) findViewById(R.id.tv_qq_zone_num);
        weixinNumText = (TextView) findViewById(R.id.tv_weixin_num);
        qqNumText = (TextView) findViewById(R.id.tv_qq_num);
        sinaNumText = (TextView) findViewById(R.id.tv_sina_num);
        //判断微信是否安装
        boolean weixinInstalled = DensityUtil.isAppInstalled("com.tencent.mm");
        if(!weixinInstalled){
            weixinPyqLayout.setVisibility(View.GONE);
            weixinFriendLayout.setVisibility(View.GONE);
        }
        //判断qq是否安装
        boolean qqInstalled = DensityUtil.isAppInstalled("com.tencent.mobileqq");
        if(!qqInstalled){
            qqZoneLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
        }

        cancelLayout = (RelativeLayout) findViewById(R.id.layout_cancel);
        cancelLayout.setOnClickListener(clickListener);
        weixinPyqLayout.setOnClickListener(clickListener);
        qqZoneLayout.setOnClickListener(clickListener);
        weixinFriendLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);

        // The "from" extra is read again here along with the room id and the optional link and
        // image, which replace the template's values for launches from 4.
        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", -1);
        roomId = intent.getStringExtra("share_roomid");
        shareUrl = intent.getStringExtra("shareUrl");
        shareImgUrl = intent.getStringExtra("shareImgUrl");
        // The room id is saved only when it is non-empty, so a launch without one keeps the value
        // saved earlier.
        if ( StringUtils2.isNotNullOrEmpty(roomId)) {
            PrefsStore.saveString("share_roomid", roomId);
        }
        // A shareEntity passed in the intent is used as given; only launches from 3 still run
        // prepareShareEntity on it. A template-built entity is made only when the extra is absent.
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        if (shareEntity == null) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            if (this.fromType == 4) {
                // Without userInfo an empty id is passed, so loadShareEntity picks the viewer
                // template unless the logged-in id is itself empty.
                shareEntity = loadShareEntity(userInfo == null ? "" : userInfo.getUserid());
                if(shareEntity != null){
                    // The {anchor_name} placeholder becomes the anchor's nickname, or the app name
                    // when userInfo is missing.
                    shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(io.agora.rtc.R.string.app_name)));
                    // A non-empty shareUrl extra replaces both the link and the image outright, so
                    // the template's id placeholders are not filled on this path.
                    if(StringUtils2.isNotNullOrEmpty(shareUrl)){
                        shareEntity.setImgurl(shareImgUrl);
                        shareEntity.setUrl(shareUrl);
                    }else{
                        shareEntity.setImgurl(userInfo != null ? userInfo.getAvatar() : "");
                        // Each replace fills one placeholder. Example:
                        // "?u={from_userid}&a={anchor_userid}&r={roomid}" with ids 7, 9 and 12
                        // becomes "?u=7&a=9&r=12". When nobody is logged in, the sharer id becomes
                        // empty, and without userInfo so do the image, anchor id and room id.
                        shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                        shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo != null ? userInfo.getUserid() : ""));
                        shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo != null ? userInfo.getRoomid() : ""));
                    }
                    AppLogs.debug("====结束页面====shareEntity==" + shareEntity);
                }
            }else if(this.fromType == 1){
                shareEntity = loadShareEntity(userInfo == null ? "" : userInfo.getUserid());
                // Launches from 1 and 2 also fill the dialog title, content and reward labels;
                // launches from 4 keep the layout's own text.
                loadShareDialogText();
                if(shareEntity != null){
                    shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(io.agora.rtc.R.string.app_name)));
                    shareEntity.setImgurl(userInfo != null ? userInfo.getAvatar() : "");
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo != null ? userInfo.getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo != null ? userInfo.getRoomid() : ""));
                    AppLogs.debug("====结束页面====shareEntity==" + shareEntity);
                }
            }else if(this.fromType == 2){//直播结束分享
                shareEntity = loadShareEntity(userInfo == null ? "" : userInfo.getUserid());
                loadShareDialogText();
                if(shareEntity != null){
                    // Launches from 2 set the appid again from the same pref loadShareEntity
                    // reads, and fill {from_userid} straight from the logged-in user.
                    shareEntity.setAppid(PrefsStore.getString("wx_share_key",""));
                    shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(io.agora.rtc.R.string.app_name)));
                    shareEntity.setImgurl(userInfo != null ? userInfo.getAvatar() : "");
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo != null ? userInfo.getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo != null ? userInfo.getRoomid() : ""));
                    AppLogs.debug("====结束页面====shareEntity==" + shareEntity);
                }
            }else if(this.fromType == 3){
                // shareEntity is null on this path, so prepareShareEntity only hides the Qzone and
                // Sina rows.
                prepareShareEntity();
            }
        } else {
            if (this.fromType == 3) {
                prepareShareEntity();
            }
        }

        //加载动画
        Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_down_to_up);
        showViewLayout.startAnimation(myAnimation);
        myAnimation.setFillAfter(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_FINISH_SHARE);
        // Any sender of ACTION_FINISH_SHARE can close this sheet while it is alive; onDestroy
        // removes the registration.
        registerReceiver(closeReceiver, filter);

        // Each entry's type string maps to an index from 0 to 4, then to its field and row.
        // Unknown types keep -1 and match no case, and a repeated type overwrites the earlier
        // entry. Example: a list with weixin and qq, with only WeChat installed, shows just the
        // WeChat friend row.
        List<ShareEntity> items = ShareUtils.getShareList();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ShareEntity entity = items.get(i);
                String type = entity.getType();
                int typeIndex = -1;
                switch (type) {
                    case "weixin_moments":
                        typeIndex = 0;
                        break;
                    case "weixin":
                        typeIndex = 1;
                        break;
                    case "qzone":
                        typeIndex = 2;
                        break;
                    case "qq":
                        typeIndex = 3;
                        break;
                    case "sina_weibo":
                        typeIndex = 4;
                        break;
                    default:
                        break;
                }

                switch (typeIndex) {
                    case 0:
                        momentsEntity = entity;
                        weixinPyqLayout.setVisibility(weixinInstalled ? View.VISIBLE : View.GONE);
                        break;
                    case 1:
                        weixinEntity = entity;
                        weixinFriendLayout.setVisibility(weixinInstalled ? View.VISIBLE : View.GONE);
                        break;
                    case 2:
                        qqZoneEntity = entity;
                        qqZoneLayout.setVisibility(qqInstalled ? View.VISIBLE : View.GONE);
                        break;
                    case 3:
                        qqEntity = entity;
                        qqLayout.setVisibility(qqInstalled ? View.VISIBLE : View.GONE);
                        break;
                    case 4:
                        sinaEntity = entity;
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // The whole list, including entries of unknown type, is also passed to
        // AppHelper.layoutSharePlatforms for the parent container.
        AppHelper.layoutSharePlatforms((ViewGroup) findViewById(R.id.layout_share_parent), items);
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored, and any other action leaves the sheet open.
            if (intent == null) {
                return;
            }
            if (BroadcastActions.ACTION_FINISH_SHARE.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        // Codes 1, 2 and 3 show the same failure toast with the code appended, and other codes are
        // ignored. shareImage sends 2 when it has no bitmap to use and 1 when the poster could not
        // be composed or saved.
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                case 2:
                case 3:
                    AppHelper.showToast("分享失败("+msg.what+")");
                    break;
            }
        }
    };

    private void prepareShareEntity() {
        qqZoneLayout.setVisibility(View.GONE);
        sinaLayout.setVisibility(View.GONE);
        if (shareEntity != null) {
            shareEntity.setAppid(PrefsStore.getString("wx_share_key",""));
            shareEntity.setUrl(PrefsStore.getString("packets_url",AppUtils.newStringBuilder("http://m.").append(CommonUtils.getWebsiteUrl()).toString()));

        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // share_type：2 分享二维码，3 不分享，其余按平台分享
            switch (v.getId()) {
                // Except for the WeChat friend row, each row checks its own list entry's
                // share_type. "2" uses the QR share and "3" does nothing. "1", any other value and
                // null use the normal share, and so does a missing entry. The content shared is
                // always the page-level shareEntity, not the list entry.
                case R.id.layout_qq:
                    if (qqEntity != null) {
                        if ("1".equals(qqEntity.getShare_type())) {
                            shareQq(shareEntity);
                        } else if ("2".equals(qqEntity.getShare_type())) {
                            shareQrcode();
                        } else if (!"3".equals(qqEntity.getShare_type())) {
                            shareQq(shareEntity);
                        }
                    } else {
                        shareQq(shareEntity);
                    }
                    break;
                case R.id.layout_qqzone:
                    if (qqZoneEntity != null) {
                        if ("1".equals(qqZoneEntity.getShare_type())) {
                            shareQzone(shareEntity);
                        } else if ("2".equals(qqZoneEntity.getShare_type())) {
                            shareQrcode();
                        } else if (!"3".equals(qqZoneEntity.getShare_type())) {
                            shareQzone(shareEntity);
                        }
                    } else {
                        shareQzone(shareEntity);
                    }
                    break;
                case R.id.layout_sina:
                    if (sinaEntity != null) {
                        if ("1".equals(sinaEntity.getShare_type())) {
                            shareSina();
                        } else if ("2".equals(sinaEntity.getShare_type())) {
                            shareQrcode();
                        } else if (!"3".equals(sinaEntity.getShare_type())) {
                            shareSina();
                        }
                    } else {
                        shareSina();
                    }
                    break;
                case R.id.layout_weixin_friend:
                    if (weixinEntity != null) {
                        if ("1".equals(weixinEntity.getShare_type())) {
                            shareWeixin(shareEntity);
                        } else if ("2".equals(weixinEntity.getShare_type())) {
                            shareQrcode();
                        } else if ("3".equals(weixinEntity.getShare_type())) {
                            if (shareEntity == null) break;
                            String imgurl = shareEntity.getImgurl();
                            String url = shareEntity.getUrl();
                            String title = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
                            String title_timeline = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
                            String text = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : shareEntity.getBody();
                            String body_timeline = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : shareEntity.getBody();
                            String appid = StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WX_APP_ID" : shareEntity.getAppid();
                            ShareUtils.shareWebpageInThread(LiveShareActivity.this, imgurl, url, title, text, appid);
                        } else {
                            shareWeixin(shareEntity);
                        }
                    } else {
                        shareWeixin(shareEntity);
                    }
                    break;
                case R.id.layout_weixin_pyq:
                    if (momentsEntity != null) {
                        if ("1".equals(momentsEntity.getShare_type())) {
                            shareMoments(shareEntity);
                        } else if ("2".equals(momentsEntity.getShare_type())) {
                            shareQrcode();
                        } else if (!"3".equals(momentsEntity.getShare_type())) {
                            shareMoments(shareEntity);
                        }
                    } else {
                        shareMoments(shareEntity);
                    }
                    break;
                // Cancel closes at once, without the slide-down animation used for outside taps.
                case R.id.layout_cancel:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Composes a poster. The avatar is scaled to 120×120 and rounded with radius 10, and a QR code
     * of shareEntity's link is made at size 145. Both are drawn with obj1 and obj2 onto a
     * background resized to 750×1334, each at the coordinate pair passed beside it. Returns the
     * saved JPEG path, or "" as soon as any step yields null or an empty path. shareEntity must be
     * non-null.
     */
    public static String createShareImage(Activity activity, int type, ShareEntity shareEntity, Bitmap bitmap){
        if (bitmap != null) {
            bitmap = BitmapUtils.scaleBitmap(120, 120, bitmap);
            if (bitmap != null) {
                bitmap = BitmapUtils.toRoundCorner(bitmap, 10f, true);
                if (bitmap != null) {
                    Bitmap imageBitmap = AppHelper.createQrCode(activity, shareEntity.getUrl(), 145);
                    if (imageBitmap != null) {
                        // The background comes from the downloaded file named in
                        // "packets_pic_down_local". When that pref is empty, an ACTION_APP_EVENT
                        // broadcast with event_tag 100 is sent, and this call uses the bundled
                        // red_cash_share drawable, as it also does when the file fails to decode.
                        String tmpLocalPath = PrefsStore.getString("packets_pic_down_local","");
                        Bitmap cashbackBgBitmap = null;
                        if(StringUtils2.isNotNullOrEmpty(tmpLocalPath)){
                            cashbackBgBitmap = BitmapUtils.decodeFile(tmpLocalPath);
                        }else{
                            Intent intent = new Intent(BroadcastActions.ACTION_APP_EVENT);
                            intent.putExtra("event_tag", 100);
                            ApplicationBase.appContext.sendBroadcast(intent);
                        }
                        if(cashbackBgBitmap == null){
                            cashbackBgBitmap = DrawableBitmapUtils.decodeResource(R.drawable.red_cash_share);
                        }
                        if (cashbackBgBitmap == null) return "";

                        Bitmap imgBgBitmap = BitmapUtils.resizeBitmap(new ImageSize2(750, 1334), cashbackBgBitmap);
                        if (imgBgBitmap != null) {
                            final Bitmap bitmapShare = BitmapUtils.composeShareImage(activity,
                                    imgBgBitmap, bitmap, 315, 188,//头像
                                    imageBitmap, 150, 766,//分享二维码
                                    shareEntity.getObj1(), 284, 526,
                                    shareEntity.getObj2(), 384, 426);
                            if (bitmapShare != null) {
                                // The file name is the current time in milliseconds, so each call
                                // writes a new JPEG under StorageManager.imagesDir.
                                final String imagePath = StorageManager.saveBitmap(StorageManager.imagesDir
                                        + "/", System.currentTimeMillis() + ".jpg", bitmapShare);
                                if (StringUtils2.isNotNullOrEmpty(imagePath)) {
                                    shareEntity.setLocalimg(imagePath);
                                    // Setting shareType to "1" makes later shareQq, shareWeixin
                                    // and shareMoments calls with this entity take the image route
                                    // again.
                                    shareEntity.setShareType("1");
                                    // The type follows the callers: 1 from shareQq, 2 from
                                    // shareWeixin and 3 from shareMoments. Types 2 and 3 make the
                                    // same WeChat call, differing only in its last flag. Any other
                                    // type saves the image without sharing it but still returns
                                    // the path.
                                    if (type == 1) {//qq
                                        ShareUtils.shareLocalImageToQQ(activity, imagePath);
                                    } else if (type == 2) {//微信
                                        String appid = StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WX_APP_ID" : shareEntity.getAppid();
                                        ShareUtils.shareImageLinkToWeChat(activity, appid, imagePath, shareEntity.getUrl(), false);
                                    } else if (type == 3) {//朋友圈
                                        String appid = StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WX_APP_ID" : shareEntity.getAppid();
                                        ShareUtils.shareImageLinkToWeChat(activity, appid, imagePath, shareEntity.getUrl(), true);
                                    }
                                    return imagePath;
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }
    /**
     * Uses the logged-in user's avatar, read from the local path stored under "user_myhead_url"
     * plus the avatar URL. With no stored path it returns silently, and with an empty decode it
     * falls back to the app icon. Failures reach messageHandler as code 2 (no bitmap) or 1 (no
     * poster path). A logged-in user is required.
     */
    private void shareImage(final int type) {
        String tmpLocalPath = PrefsStore.getString("user_myhead_url" + ApplicationBase.getUserInfo().getAvatar(), "");
        if (StringUtils2.isNullOrEmpty(tmpLocalPath)){
            return;
        }
        Bitmap bm = BitmapUtils.decodeFile(tmpLocalPath);
        if (BitmapUtils.isEmpty(bm)) {
            bm = DrawableBitmapUtils.decodeResource(R.drawable.obdario_icon);
        }
        if (bm == null) {
            messageHandler.sendEmptyMessage(2);
            return;
        }
        String imagePath = createShareImage(this, type, shareEntity, bm);
        if (StringUtils2.isNullOrEmpty(imagePath)) {
            messageHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Picks "live_share_main" when the logged-in user's id equals anchorUserId, and
     * "live_share_user" otherwise, then parses it with Gson and sets the appid from
     * "wx_share_key". Example: logged in as 7, anchor 7 gives the main template and anchor 9 the
     * viewer one. Returns null when the pref is empty or parsing yields null. A logged-in user is
     * required.
     */
    public static ShareEntity loadShareEntity(String anchorUserId) {
        ShareEntity shareEntity = null;
        String string ="";
        if (ApplicationBase.getUserInfo().getUserid().equals(anchorUserId)){
            string = PrefsStore.getString("live_share_main", "");
        }else {
            string = PrefsStore.getString("live_share_user", "");
        }
        if (StringUtils2.isNotNullOrEmpty(string)) {
            shareEntity = AppUtils.parseJsonWithGson(string, ShareEntity.class);
        }
        if (shareEntity != null) {
            shareEntity.setAppid(PrefsStore.getString("wx_share_key",""));
        }
        return shareEntity;
    }

    /**
     * Takes the image route when shareType is "1"; otherwise it shares the link, with the title
     * defaulting to a fixed slogan and the body to empty text. The sheet closes in every case,
     * even with a null entity.
     */
    public void shareMoments(final ShareEntity shareEntity) {
        if (shareEntity != null) {
            if (!StringUtils2.isNullOrEmpty(shareEntity.getShareType())
                    && "1".equals(shareEntity.getShareType())) {
                shareImage(3);
            } else {
                String imgurl = shareEntity.getImgurl();
                String url = shareEntity.getUrl();
                String title = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
                String title_timeline = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
                String text = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody();
                String body_timeline = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody();
                String appid = StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WX_APP_ID": shareEntity.getAppid();
                ShareUtils.shareUrlWithApiFallback(this, imgurl, url, title, title_timeline, text, body_timeline, appid);
            }
        }
        finish();
    }

    /**
     * Shares only when the entity has a non-empty link, and the sheet stays open, unlike the
     * WeChat paths.
     */
    public void shareQzone(final ShareEntity shareEntity) {
        if (shareEntity != null && !StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
            ShareUtils.shareToQzone2(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }
    }

    public void shareSina() {
    }

    /**
     * Makes the same choice as shareMoments but sends to a WeChat friend, and a blank body falls
     * back to a fixed promotional line instead of empty text. It always closes the sheet.
     */
    public void shareWeixin(final ShareEntity shareEntity) {
        if (shareEntity != null) {
            if (!StringUtils2.isNullOrEmpty(shareEntity.getShareType())
                    && "1".equals(shareEntity.getShareType())) {
                shareImage(2);
            } else {
                String imgurl = shareEntity.getImgurl();
                String url = shareEntity.getUrl();
                String title = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
                String title_timeline = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
                String text = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : shareEntity.getBody();
                String body_timeline = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : shareEntity.getBody();
                String appid = StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WX_APP_ID" : shareEntity.getAppid();
                ShareUtils.shareLinkToWeChatFriend(this, imgurl, url, title, text, appid);
            }
        }
        finish();
    }

    /**
     * Uses the image route for shareType "1"; otherwise it makes a link share, which needs a
     * non-empty url. The sheet stays open, and the QQ result comes back through onActivityResult.
     */
    public void shareQq(final ShareEntity shareEntity) {
        if (shareEntity != null) {
            if (!StringUtils2.isNullOrEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
                shareImage(1);
            } else if (!StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
                ShareUtils.shareToQQ2(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
            }
        }
    }

    /**
     * 二维码分享
     */
    private void shareQrcode() {
        // Does nothing without a shareEntity.
        if (shareEntity == null) return;
        // The entity's left, top and qrcode_width values go to ShareUtils.shareImageFromUrl along
        // with its image and link, and the sheet stays open.
        ShareUtils.shareImageFromUrl(this, shareEntity.getImgurl(), shareEntity.getUrl(), shareEntity.getLeft(), shareEntity.getTop(), shareEntity.getQrcode_width());
    }

    /**
     * Reads the "live" object of the JSON in the "share_dialog" pref to get the dialog title,
     * content and reward text. An empty or malformed pref throws JSONException, which is only
     * printed. Texts set before a failing key keep their new values, and the rest keep the
     * layout's text.
     */
    private void loadShareDialogText() {
        try {
            JSONObject object = new JSONObject(PrefsStore.getString("share_dialog",""));
            JSONObject liveObject = object.getJSONObject("live");
            shareTitleText.setText(liveObject.getString("title"));
            shareContentText.setText(liveObject.getString("content"));
            rewardDesc = liveObject.getString("reward_desc");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // A missing reward text becomes "", and all five reward labels are still made visible with
        // that same text, even when it is empty.
        rewardDesc = !StringUtils2.isNullOrEmpty(rewardDesc) ? rewardDesc : "";
        weixinFriendNumText.setText(rewardDesc);
        weixinFriendNumText.setVisibility(View.VISIBLE);
        qqZoneNumText.setText(rewardDesc);
        qqZoneNumText.setVisibility(View.VISIBLE);
        weixinNumText.setText(rewardDesc);
        weixinNumText.setVisibility(View.VISIBLE);
        qqNumText.setText(rewardDesc);
        qqNumText.setVisibility(View.VISIBLE);
        sinaNumText.setText(rewardDesc);
        sinaNumText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Tencent SDK so QQ share callbacks reach
        // ShareUtils.qqShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering makes any second pass skip unregisterReceiver,
        // which throws IllegalArgumentException for a receiver that is no longer registered.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }
}
