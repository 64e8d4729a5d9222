/*
 * Shows a bottom sheet of share targets for a live room, then sends a link, a QR image or a
 * generated poster to the platform the user taps. Callers set the user, room id and scene type
 * before the view is created, because onCreateView reads them once to build the shared content in
 * shareEntity from stored templates. Which platform rows appear, and how each tap is routed, comes
 * from ShareUtils.getShareList, whose per-platform entries are kept in the matching ShareEntity
 * fields. Taps go through shareClickListener to the shareTo methods, shareQrPoster or
 * shareGeneratedPoster, and poster failures reach the user as toasts through shareHandler.
 */
package com.obdario.live.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.BaseShareFragment;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.control.util.ImageSize2;
import com.obdario.more.util.ShareUtils;
import com.obdario.user.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveShareFragment extends BaseShareFragment {

    /**
     * 微信朋友圈分享
     */
    private LinearLayout          weixinMomentsLayout;
    /**
     * Per-platform entries from ShareUtils.getShareList; each entry's share_type only picks the
     * route in shareClickListener, while the content handed to the share calls comes from
     * shareEntity.
     */
    private ShareEntity weixinMomentsShareEntity;
    /**
     * QQ空间分享
     */
    private LinearLayout          qqZoneLayout;
    private ShareEntity qqZoneShareEntity;
    /**
     * 微信分享
     */
    private LinearLayout          weixinFriendLayout;
    private ShareEntity weixinFriendShareEntity;
    /**
     * QQ分享
     */
    private LinearLayout          qqLayout;
    private ShareEntity qqShareEntity;
    /**
     * 新浪微博分享
     */
    private LinearLayout          sinaLayout;
    private ShareEntity sinaShareEntity;


    /**
     * Content that is actually sent (title, url, image, appid and poster fields), built in
     * onCreateView; while it is null every tap except cancel is ignored.
     */
    ShareEntity                   shareEntity   = null;

    /**
     * Anchor whose room is shared. It is compared with the logged-in user to pick the template,
     * and its nickname, avatar, ids and room id fill the template placeholders; when it is null
     * the title uses the app name instead of the nickname.
     */
    UserInfo                      userInfo      = null;
    private String                roomId        = "";
    /**
     * Scene 4 uses shareUrl and shareImgUrl as they stand whenever shareUrl is not empty, skipping
     * the template url.
     */
    private String                shareUrl      = "";
    private String                shareImgUrl   = "";

    private LinearLayout          shareParentLayout;
    private TextView              shareTitleText;
    private TextView              shareContentText;
    private TextView              weixinFriendNumText;
    private TextView              qqZoneNumText;
    private TextView              weixinNumText;
    private TextView              qqNumText;
    private TextView              sinaNumText;


    /**
     * Text shown under every platform row, read from the share_dialog preference and forced to an
     * empty string when missing.
     */
    private String rewardDesc;



    RelativeLayout cancelLayout; //取消layout
    LinearLayout showViewLayout; //底部要动画的layout
    RelativeLayout baseViewLayout;
    /**
     * Selects how onCreateView builds shareEntity. Scenes 1, 2 and 4 fill the live-room template,
     * and scene 3 hides the qzone and sina rows and points the url at the packets_url preference;
     * any other value builds nothing.
     */
    private int sceneType;

    /**
     * Picks the stored template by viewer: live_share_main when userInfo is the logged-in user,
     * and live_share_user otherwise, including when userInfo is null. It parses that JSON into a
     * ShareEntity and stamps it with the wx_share_key appid; it returns null when the stored JSON
     * is empty.
     */
    public ShareEntity loadLiveShareEntity() {
        ShareEntity shareEntity = null;
        String json = "";
        if (userInfo != null && ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) {
            json = PrefsStore.getString("live_share_main", "");
        } else {
            json = PrefsStore.getString("live_share_user", "");
        }
        if (!StringUtils2.isEmpty(json)) {
            shareEntity = AppUtils.parseJsonObject(json,ShareEntity.class);
        }
        if (shareEntity != null) {
            shareEntity.setAppid(PrefsStore.getString("wx_share_key", ""));
        }
        return shareEntity;
    }

    /**
     * Registered for SHARE_ACTION in onCreateView and unregistered in onDestroy, which then nulls
     * the field so the unregister runs only once.
     */
    private BroadcastReceiver shareReceiver            = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {

        }
    };


    /**
     * The setters must run before onCreateView, which reads userInfo, roomId and sceneType only
     * once, while it builds the content.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setSceneType(int type) {
        sceneType = type;
    }

    public void setRoomId(String roomId) {

        this.roomId = roomId;
    }

    /**
     * Builds the sheet in a fixed order: hide all five rows, wire the clicks, build shareEntity
     * for the scene, play the slide-up animation, register the receiver, then reveal only the rows
     * named in the share list. The view is inflated with a null parent, so its layout params come
     * from the layout's own root.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_live_share,null);
        showViewLayout = (LinearLayout) view.findViewById(R.id.layout_showView);
        baseViewLayout = (RelativeLayout) view.findViewById(R.id.laylout_baseview);

        // A tap on the backdrop starts the slide-down animation and pops the fragment right away.
        baseViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_up_to_down);
                showViewLayout.startAnimation(animation);
                animation.setFillAfter(true);

                closeFragment();
            }
        });

        shareParentLayout = (LinearLayout) view.findViewById(R.id.layout_share_parent);
        weixinMomentsLayout = (LinearLayout) view.findViewById(R.id.layout_weixin_pyq);
        // Every platform row starts hidden; only a matching entry in the share list further down
        // makes it visible.
        weixinMomentsLayout.setVisibility(View.GONE);
        qqZoneLayout = (LinearLayout) view.findViewById(R.id.layout_qqzone);
        qqZoneLayout.setVisibility(View.GONE);
        weixinFriendLayout = (LinearLayout) view.findViewById(R.id.layout_weixin_friend);
        weixinFriendLayout.setVisibility(View.GONE);
        qqLayout = (LinearLayout) view.findViewById(R.id.layout_qq);
        qqLayout.setVisibility(View.GONE);
        sinaLayout = (LinearLayout) view.findViewById(R.id.layout_sina);
        sinaLayout.setVisibility(View.GONE);

        shareTitleText = (TextView) view.findViewById(R.id.tv_share_title);
        shareContentText = (TextView) view.findViewById(R.id.tv_share_content);
        weixinFriendNumText = (TextView) view.findViewById(R.id.tv_weixin_friend_num);
        qqZoneNumText = (TextView) view.findViewById(R.id.tv_qq_zone_num);
        weixinNumText = (TextView) view.findViewById(R.id.tv_weixin_num);
        qqNumText = (TextView) view.findViewById(R.id.tv_qq_num);
        sinaNumText = (TextView) view.findViewById(R.id.tv_sina_num);


        /** 如果没安装微信客户端，或者没安装QQ客户端，隐藏微信客户端和微信朋友圈，或者隐藏QQ和QQ空间 */
        if (!DensityUtil.isAppInstalled("com.tencent.mm")) {
            weixinMomentsLayout.setVisibility(View.GONE);
            weixinFriendLayout.setVisibility(View.GONE);
        }
        if (!DensityUtil.isAppInstalled("com.tencent.mobileqq")) {
            qqZoneLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
        }

        cancelLayout = (RelativeLayout) view.findViewById(R.id.layout_cancel);
        cancelLayout.setOnClickListener(shareClickListener);
        weixinMomentsLayout.setOnClickListener(shareClickListener);
        qqZoneLayout.setOnClickListener(shareClickListener);
        weixinFriendLayout.setOnClickListener(shareClickListener);
        qqLayout.setOnClickListener(shareClickListener);
        sinaLayout.setOnClickListener(shareClickListener);
        // The room id is written under share_roomid only when one was set, so an empty id leaves
        // the last stored value in place.
        if(!StringUtils2.isEmpty(roomId)){
            PrefsStore.saveString("share_roomid",roomId);
        }

        // Scene 4 replaces {anchor_name} in the title, then either uses shareUrl and shareImgUrl
        // as they are, or, when userInfo is set, fills the url template. For example,
        // a={anchor_userid}&r={roomid} with user id 42 and room 7 becomes a=42&r=7. {from_userid}
        // becomes the logged-in user's id, or an empty string when nobody is logged in.
        if (sceneType == 4){
            shareEntity =loadLiveShareEntity();

            if (shareEntity != null){
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}",userInfo!=null?userInfo.getNickname():getString(io.agora.rtc.R.string.app_name)));

                if (!StringUtils2.isEmpty(shareUrl)){
                    shareEntity.setImgurl(shareImgUrl);
                    shareEntity.setUrl(shareUrl);
                }else if (userInfo != null) {
                    shareEntity.setImgurl(userInfo.getAvatar());
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}",ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));
                }
                AppLogs.logErrorDefault("====结束页面====shareEntity=="+shareEntity);
            }

        }else if (sceneType == 1){
            shareEntity =loadLiveShareEntity();
            loadShareDialogText();
            if (shareEntity != null) {
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}",userInfo!=null?userInfo.getNickname():getString(io.agora.rtc.R.string.app_name)));
                if (userInfo != null) {
                    shareEntity.setImgurl(userInfo.getAvatar());
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));
                }
                AppLogs.logErrorDefault("====结束页面====shareEntity==" + shareEntity);
            }
        }else if (sceneType == 2){
            shareEntity =loadLiveShareEntity();
            loadShareDialogText();
            if (shareEntity != null) {
                shareEntity.setAppid(PrefsStore.getString("wx_share_key", ""));
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}",userInfo!=null?userInfo.getNickname() :getString(io.agora.rtc.R.string.app_name)));
                shareEntity.setImgurl(userInfo.getAvatar());
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));
                AppLogs.logErrorDefault("====结束页面====shareEntity==" + shareEntity);
            }
        }else if (sceneType == 3){
            qqZoneLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);

            if (shareEntity != null) {
                shareEntity.setAppid(PrefsStore.getString("wx_share_key", ""));
                shareEntity.setUrl(PrefsStore.getString("packets_url","http://m." + CommonUtils.getDomain()));
            }
        }

        //动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_down_to_up);
        showViewLayout.startAnimation(animation);
        animation.setFillAfter(true);

        // The receiver is registered on every onCreateView; onDestroy does the matching unregister
        // on the same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.SHARE_ACTION);
        getActivity().registerReceiver(shareReceiver, filter);

        // Each known type in the share list stores its entry and shows its row. Unknown types are
        // skipped, a type that appears again later in the list replaces the earlier entry, and a
        // null type makes the string switch throw.
        List<ShareEntity> shareList = ShareUtils.getShareList();
        if (null != shareList && shareList.size() > 0) {
            for (int i = 0; i < shareList.size(); i++) {
                ShareEntity shareEntity = shareList.get(i);
                String platform = shareEntity.getType();
                switch (platform) {
                    case "weixin":
                        weixinFriendShareEntity = shareEntity;
                        weixinFriendLayout.setVisibility(View.VISIBLE);
                        break;
                    case "weixin_moments":
                        weixinMomentsShareEntity = shareEntity;
                        weixinMomentsLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qqZoneShareEntity = shareEntity;
                        qqZoneLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        qqShareEntity = shareEntity;
                        qqLayout.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sinaShareEntity = shareEntity;
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // The same list, even when it is null or empty, also goes to
        // AppHelper.layoutSharePlatforms together with the parent row.
        AppHelper.layoutSharePlatforms(shareParentLayout, shareList);

        return view;
    }

    /**
     * 弹框文案
     */
    private void loadShareDialogText(){
        String title;
        String content;
        try {
            JSONObject jsonObject = new JSONObject(PrefsStore.getString("share_dialog", ""));
            title = jsonObject.getJSONObject("live").getString("title");
            shareTitleText.setText(title);
            content = jsonObject.getJSONObject("live").getString("content");
            shareContentText.setText(content);
            rewardDesc = jsonObject.getJSONObject("live").getString("reward_desc");
        } catch (JSONException e) {

        }
        if (StringUtils2.isEmpty(rewardDesc)){
            rewardDesc = "";
        }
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


    /** The sheet has nothing to put back after a share. */
    @Override
    public void onReset() {
    }

    /**
     * getActivity must still return the host here, because the receiver was registered on that
     * activity.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (shareReceiver != null) {
            getActivity().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }


    /**
     * Pops the top entry of the activity's support back stack, which closes this sheet when it was
     * the last transaction added.
     */
    public void closeFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }


    /**
     * Shows a failure toast with the code in brackets. Code 1 comes from shareGeneratedPoster when
     * no poster was saved, and code 2 when neither the avatar file nor the fallback drawable
     * decoded.
     */
    @SuppressLint("HandlerLeak") private Handler  shareHandler   = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                    AppHelper.showToast("分享失败(" + msg.what + ")");
                    break;
            }
        }
    };

    /**
     * QQ空间分享
     */
    public void shareToQZone(ShareEntity shareEntity) {
        if (!StringUtils2.isEmpty(shareEntity.getUrl())) {
            ShareUtils.shareToQzone2(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }
    }

    /**
     * When shareEntity's own share type is 1, it builds a poster for QQ friends (type 1);
     * otherwise it runs a link share, but only when the url is non-empty.
     */
    public void shareToQq(ShareEntity shareEntity) {
        if (!StringUtils2.isEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareGeneratedPoster(1);
        }else {
            if (!StringUtils2.isEmpty(shareEntity.getUrl())) {
                ShareUtils.shareToQQ2(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
            }


        }

    }

    /**
     * Uses the same switch as shareToQq with poster type 2. The link path fills an empty title,
     * body or appid with fixed fallbacks before calling ShareUtils.
     */
    public void shareToWeixin(ShareEntity shareEntity) {
        if (!StringUtils2.isEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareGeneratedPoster(2);
        } else {
            ShareUtils.shareLinkToWeChatFriend(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(), StringUtils2.isEmpty(shareEntity.getTitle()) ?
                    "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils2
                    .isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-畅聊，我都被它惊呆了！" : shareEntity.getBody(),
                    StringUtils2.isEmpty(shareEntity.getAppid()) ? "WX_APP_ID_PLACEHOLDER" : shareEntity.getAppid());
        }
    }

    /**
     * Share type 1 leads to poster type 3. Otherwise, title and body are each passed twice, with
     * the fixed fallback title when the title is empty and an empty string when the body is
     * missing.
     */
    public void shareToWeixinMoments(ShareEntity shareEntity) {
        if (!StringUtils2.isEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareGeneratedPoster(3);
        } else {
            ShareUtils.shareUrlWithApiFallback(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(), StringUtils2.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity
                            .getTitle(), !StringUtils2.isEmpty(shareEntity.getTitle())? shareEntity.getTitle():"如此之快你敢试吗？", StringUtils2.isEmpty(shareEntity.getBody())? "" : shareEntity.getBody(),
                    !StringUtils2.isEmpty(shareEntity.getBody())? shareEntity.getBody() : "",
                    StringUtils2.isEmpty(shareEntity.getAppid()) ? "WX_APP_ID_PLACEHOLDER" : shareEntity.getAppid());
        }
    }

    /**
     * Has no body, so a sina tap that is routed here sends nothing.
     */
    public void shareToSina() {
        // 界面上的微博分享已屏蔽
    }

    View.OnClickListener       shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The cancel row must still close the sheet when no content was built, so it is the
            // only tap let through while shareEntity is null.
            if (shareEntity == null && v.getId() != R.id.layout_cancel) {
                return;
            }
            switch (v.getId()) {
                case R.id.layout_cancel: // 取消分享
                    closeFragment();
                    break;
                // 分享微信朋友圈
                case R.id.layout_weixin_pyq: // 微信朋友圈
                    // Routes on the platform entry's share_type: 2 shares the QR image, 3 sends
                    // nothing for this row, and 1 or any other value sends the link. Without an
                    // entry, the link share runs. The link methods can still switch to a generated
                    // poster when shareEntity's own share type is 1.
                    if (weixinMomentsShareEntity != null) {
                        if ("1".equals(weixinMomentsShareEntity.getShare_type())) {
                            shareToWeixinMoments(shareEntity);
                        } else if ("2".equals(weixinMomentsShareEntity.getShare_type())) {
                            shareQrPoster();
                        } else if (!"3".equals(weixinMomentsShareEntity.getShare_type())) {
                            shareToWeixinMoments(shareEntity);
                        }
                    } else {
                        shareToWeixinMoments(shareEntity);
                    }
                    break;
                // 分享到QQ空间
                case R.id.layout_qqzone: // QQ空间
                    if (qqZoneShareEntity != null) {
                        if ("1".equals(qqZoneShareEntity.getShare_type())) {
                            shareToQZone(shareEntity);
                        } else if ("2".equals(qqZoneShareEntity.getShare_type())) {
                            shareQrPoster();
                        } else if (!"3".equals(qqZoneShareEntity.getShare_type())) {
                            shareToQZone(shareEntity);
                        }
                    } else {
                        shareToQZone(shareEntity);
                    }
                    break;
                // 分享新浪
                case R.id.layout_sina: // 新浪微博
                    if (sinaShareEntity != null) {
                        if ("1".equals(sinaShareEntity.getShare_type())) {
                            shareToSina();
                        } else if ("2".equals(sinaShareEntity.getShare_type())) {
                            shareQrPoster();
                        } else if (!"3".equals(sinaShareEntity.getShare_type())) {
                            shareToSina();
                        }
                    } else {
                        shareToSina();
                    }
                    break;
                // 分享微信好友
                case R.id.layout_weixin_friend: // 微信好友
                    // Unlike the other rows, share_type 3 here sends the page through
                    // ShareUtils.shareWebpageInThread, with the same fallbacks as shareToWeixin.
                    if (weixinFriendShareEntity != null) {
                        if ("1".equals(weixinFriendShareEntity.getShare_type())) {
                            shareToWeixin(shareEntity);
                        } else if ("2".equals(weixinFriendShareEntity.getShare_type())) {
                            shareQrPoster();
                        } else if ("3".equals(weixinFriendShareEntity.getShare_type())) {
                            ShareUtils.shareWebpageInThread(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(), StringUtils2
                                    .isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils2
                                    .isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-畅聊，我都被它惊呆了！" : shareEntity.getBody(),
                                    StringUtils2.isEmpty(shareEntity.getAppid()) ? "WX_APP_ID_PLACEHOLDER" : shareEntity.getAppid());
                        } else {
                            shareToWeixin(shareEntity);
                        }
                    } else {
                        shareToWeixin(shareEntity);
                    }
                    break;
                // 分享QQ好友
                case R.id.layout_qq: // QQ好友
                    if (qqShareEntity != null) {
                        if ("1".equals(qqShareEntity.getShare_type())) {
                            shareToQq(shareEntity);
                        } else if ("2".equals(qqShareEntity.getShare_type())) {
                            shareQrPoster();
                        } else if (!"3".equals(qqShareEntity.getShare_type())) {
                            shareToQq(shareEntity);
                        }
                    } else {
                        shareToQq(shareEntity);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes the image url, the link url and the entity's left, top and qrcode_width values to
     * ShareUtils.shareImageFromUrl. shareEntity must be non-null, which the click guard ensures.
     */
    private void shareQrPoster(){  // 分享二维码
        ShareUtils.shareImageFromUrl(getActivity(),shareEntity.getImgurl(),
                shareEntity.getUrl(),shareEntity.getLeft(),
                shareEntity.getTop(),shareEntity.getQrcode_width());
    }

    /**
     * 生成分享海报
     *
     * @param type 分享类型 1 QQ好友 2 微信好友 3 微信朋友圈
     */
    private void shareGeneratedPoster(int type) {
        String keyIcon = "user_myhead_url" + ApplicationBase.getUserInfo().getAvatar();
        String iconPath = PrefsStore.getString(keyIcon, "");
        String path = "";
        if (!StringUtils2.isEmpty(iconPath)) {
            /** 头像圆角处理 */
            Bitmap bitmap = BitmapUtils.decodeFile(iconPath);
            // An avatar file that does not decode falls back to the app icon drawable; only when
            // that also gives null is code 2 sent.
            if (BitmapUtils.isInvalid(bitmap)) {
                bitmap = DrawableBitmapUtils.decodeResource(R.drawable.obdario_icon);
            }

            if (bitmap != null) {
                FragmentActivity activity = getActivity();
                // tempShareEntity is the same object as shareEntity, so the localimg and shareType
                // set below persist. After one poster its share type is 1, and later taps on the
                // qq and both weixin rows produce posters too.
                ShareEntity tempShareEntity = shareEntity;

                // The avatar is scaled to 120 by 120 and rounded with a corner value of 10, and
                // the QR code is requested at size 145.
                Bitmap iconBitmap = BitmapUtils.scaleBitmap(120, 120, bitmap);
                if (iconBitmap != null) {
                    iconBitmap = BitmapUtils.toRoundCorner(iconBitmap, 10f, true);
                    if (null != iconBitmap) {
                        /** 生成二维码 */
                        Bitmap qrBitmap = AppHelper.createQrCode(activity, tempShareEntity.getUrl(), 145);
                        if (qrBitmap != null) {
                            Bitmap shareBitmap = null;
                            // The background is the local file stored under
                            // packets_pic_down_local. When none is stored, an EVENT_ACTION
                            // broadcast with event_tag 100 goes out, and this call falls back to
                            // the red_cash_share drawable, because sendBroadcast returns without
                            // waiting.
                            String shareBgImg = PrefsStore.getString("packets_pic_down_local", ""); // 红包海报图片本地地址
                            if (!StringUtils2.isEmpty(shareBgImg)) {
                                shareBitmap = BitmapUtils.decodeFile(shareBgImg); // 获取本地图片
                            } else {
                                Intent intent = new Intent(BroadcastActions.EVENT_ACTION);
                                intent.putExtra("event_tag", 100); // 下载红包海报图片
                                ApplicationBase.instance.sendBroadcast(intent);
                            }
                            if (shareBitmap == null) {
                                shareBitmap = DrawableBitmapUtils.decodeResource(R.drawable.red_cash_share); // 获取本地图片
                            }
                            if (null != shareBitmap) {
                                // The background is resized to 750 by 1334 first, so the fixed
                                // pairs passed after each item are in that space: 315,188 for the
                                // avatar, 150,766 for the QR code, 284,526 for obj1 and 384,426
                                // for obj2.
                                ImageSize2 imageSize2 = new ImageSize2(750, 1334);
                                shareBitmap = BitmapUtils.resizeBitmap(imageSize2, shareBitmap);
                                if (shareBitmap != null) {
                                    shareBitmap = BitmapUtils
                                            .composePoster(activity, shareBitmap, iconBitmap, 315, 188,
                                                    qrBitmap, 150, 766,// 插入二维码
                                                    tempShareEntity.getObj1(), 284, 526,
                                                    tempShareEntity.getObj2(), 384, 426
                                                    );

                                    if (shareBitmap != null) {
                                        // The file is named after the current time in milliseconds
                                        // under StorageManager.thumbDir, so each poster gets a new
                                        // file.
                                        String cacheOfficialShare = StorageManager.thumbDir + "/";
                                        path = StorageManager.saveBitmap(cacheOfficialShare, System.currentTimeMillis() + ".jpg", shareBitmap);
                                        if (!StringUtils2.isEmpty(path)) {
                                            tempShareEntity.setLocalimg(path);
                                            tempShareEntity.setShareType("1");
                                            // 1 shares the image to QQ. 2 and 3 both use
                                            // shareImageLinkToWeChat, and only the last flag differs:
                                            // false for a friend, true for moments.
                                            if (type == 1) {
                                                ShareUtils.shareLocalImageToQQ(activity, path);
                                            } else if (type == 2) {
                                                ShareUtils.shareImageLinkToWeChat(activity, StringUtils2
                                                        .isEmpty(tempShareEntity.getAppid()) ? "WX_APP_ID_PLACEHOLDER" : tempShareEntity.getAppid(), path, tempShareEntity.getUrl
                                                        (), false);
                                            } else if (type == 3) {
                                                ShareUtils.shareImageLinkToWeChat(activity, StringUtils2
                                                        .isEmpty(tempShareEntity.getAppid()) ? "WX_APP_ID_PLACEHOLDER" : tempShareEntity.getAppid(), path, tempShareEntity.getUrl
                                                        (), true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any failure after the avatar decoded, from scaling through saving, leaves path
                // empty and sends code 1.
                if (StringUtils2.isEmpty(path)) {
                    shareHandler.sendEmptyMessage(1);
                }
            } else {
                shareHandler.sendEmptyMessage(2);
            }
        }
    }

}
