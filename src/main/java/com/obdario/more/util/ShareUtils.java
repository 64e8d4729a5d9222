/*
 * Static helpers that send content to WeChat, QQ and Qzone through their SDKs, open installed
 * apps, cache a server share configuration and report finished shares. WeChat requests are built
 * as a webpage, image or link message, and a boolean picks the timeline or chat-session scene;
 * several methods choose it by comparing the client's supported API level with a fixed threshold.
 * QQ and Qzone shares run through two shared listeners that broadcast the result, reset
 * shareChannel and, on success, call reportShareSuccess with BlogShareView.blogId.
 * fetchShareConfig stores the raw response under "shareInfo" and several preference keys.
 * getShareList, getInviteUrl and handleInviteShare read those keys later, and they return empty
 * results until a response has been stored. The public static fields shareChannel, shareMode and
 * shareBlogType are mutable state shared with callers across calls.
 */
package com.obdario.more.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.ParamCache;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.ShareApiBean;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.me.model.bean.InviteFriendShareBean;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.ring.entity.PopupInfo;
import com.obdario.share.SystemShare;
import com.obdario.view.activity.InviteFriendActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weihua.tools.SharePreferenceHelp;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; every method works on its arguments, preferences and the static
 * fields below.
 */
public class ShareUtils {

    /**
     * Shared by shareToQQ2 and shareLocalImageToQQ. Every outcome sends the notify broadcast,
     * sends a result broadcast whose second argument is 1 only on completion and 0 on cancel or
     * error, and resets shareChannel to empty.
     */
    public static IUiListener qqShareListener = new IUiListener() {
        public void onCancel() {
            AppLogs.logErrorDefault("=====QQ分享===ShareUtils==取消=");
            CommonUtils.sendNotifyBroadcast();
            CommonUtils.sendResultBroadcast(1, 0);
            ShareUtils.shareChannel = "";
        }

        public void onComplete(Object response) {
            AppLogs.logErrorDefault("=====QQ分享===ShareUtils==成功=");
            // blogId is passed by value before the next line clears the shared field, so the
            // report keeps the id while the next share starts from an empty one.
            reportShareSuccess("qq_friend", BlogShareView.blogId);
            BlogShareView.blogId = "";
            CommonUtils.sendNotifyBroadcast();
            CommonUtils.sendResultBroadcast(1, 1);
            ShareUtils.shareChannel = "";
        }

        public void onError(UiError e) {
            CommonUtils.sendNotifyBroadcast();
            AppLogs.logErrorDefault("=====QQ分享====ShareUtils===e=" + e.errorMessage);
            CommonUtils.sendResultBroadcast(1, 0);
            ShareUtils.shareChannel = "";
        }

        // Warnings leave the broadcasts and shareChannel untouched.
        public void onWarning(int viewcode) {
        }
    };

    /**
     * 分享成功事件数据
     */
    public static class ShareSuc implements Serializable {
        /**
         * Defaults to empty so a ShareSuc built without setBlogId still carries a non-null id;
         * reportShareSuccess fills it and publishes it with EVENT_CODE_0170.
         */
        private String blogId = "";

        public String getBlogId() {
            return blogId;
        }

        public void setBlogId(String blogId) {
            this.blogId = blogId;
        }
    }

    /**
     * QQ分享
     *
     * @param activity  Activity
     * @param targetUrl 这条分享消息被好友点击后的跳转URL
     * @param imageUrl  图片的URL
     * @param title     分享的标题
     * @param summary   分享的消息摘要
     */
    public static void shareToQQ2(Context activity, String targetUrl, String imageUrl, String title, String summary) {
        // Marks a QQ share as in progress; it stays "QQ" until one of qqShareListener's cancel,
        // error or completion callbacks resets it.
        shareChannel = "QQ";

        Bundle params = new Bundle();
        params.putString("targetUrl", targetUrl);
        // A null or empty title or summary falls back to a fixed text, so these keys always
        // receive a non-empty value.
        params.putString("title", StringUtils2.isNullOrEmpty(title) ? "如此之快你敢试吗？" : title);
        params.putString("imageUrl", imageUrl);
        params.putString("imageLocalUrl", imageUrl);
        params.putString("summary", StringUtils2.isNullOrEmpty(summary) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : summary);
        params.putString("appName", "车缘");

        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException here.
        mTencent.shareToQQ((Activity) activity, params, qqShareListener);
    }

    /**
     * Counterpart of qqShareListener for shareToQzone2. It sends the same broadcasts and resets
     * shareChannel the same way, but a successful share is reported with the "qzone" type.
     */
    public static IUiListener qzoneShareListener = new IUiListener() {
        public void onCancel() {
            AppLogs.logErrorDefault("=====QQ空间分享===ShareUtils==取消=");
            CommonUtils.sendNotifyBroadcast();
            CommonUtils.sendResultBroadcast(1, 0);
            ShareUtils.shareChannel = "";
        }

        public void onComplete(Object response) {
            AppLogs.logErrorDefault("=====QQ空间分享===ShareUtils==成功=");
            reportShareSuccess("qzone", BlogShareView.blogId);
            BlogShareView.blogId = "";
            CommonUtils.sendNotifyBroadcast();
            CommonUtils.sendResultBroadcast(1, 1);
            ShareUtils.shareChannel = "";
        }

        public void onError(UiError e) {
            CommonUtils.sendNotifyBroadcast();
            AppLogs.logErrorDefault("=====QQ空间分享====e=" + e.errorMessage);
            CommonUtils.sendResultBroadcast(1, 0);
            ShareUtils.shareChannel = "";
        }

        public void onWarning(int viewcode) {
        }
    };

    /**
     * 分享图片到QQ好友
     *
     * @param context
     * @param pathName
     */
    public static void shareLocalImageToQQ(Context context, String pathName) {
        // Image-only share with req_type 5 and a local path, with no title or target URL. It does
        // not set shareChannel, but it uses qqShareListener, so a completed share is still
        // reported as "qq_friend" with whatever BlogShareView.blogId holds.
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", pathName);//	分享的本地图片路径。
        params.putInt("req_type", 5);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mTencent.shareToQQ((Activity) context, params, qqShareListener);
    }

    /**
        qq发表说说到空间
     */
    public static void publishToQzone2(Context context, String imgUrl) {
        // req_type 3 with imageUrl sent as a string list; imgUrl is added as the only element even
        // when it is null.
        Bundle params = new Bundle();
        params.putInt("req_type", 3);//设置分享类型
        ArrayList<String> pic_List = new ArrayList<String>();
        pic_List.add(imgUrl);
        params.putStringArrayList("imageUrl", pic_List);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        // Every callback of this listener is empty. Unlike shareToQzone2, success, cancel and
        // error lead to no broadcast, no shareChannel reset and no reportShareSuccess.
        mTencent.publishToQzone((Activity) context, params, new IUiListener() {
                @Override
                public void onWarning(int arg0) {
                }

                @Override
                public void onError(UiError arg0) {
                }

                @Override
                public void onComplete(Object arg0) {
                }

                @Override
                public void onCancel() {
                }
            });
    }

    /**
     * Rebuilds the channel list from the response that fetchShareConfig cached under "shareInfo".
     * It returns the empty list when nothing is cached, when errno is present and not 0, when
     * there is no "data" array, or when parsing fails.
     */
    public static List<ShareEntity> getShareList() {
        List<ShareEntity> list = new ArrayList<ShareEntity>();

        String msg = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (StringUtils2.isNullOrEmpty(msg))    return list;

        JSONObject jsonobj = CommonUtils.parseJsonObject(msg, false);
        if (null != jsonobj && jsonobj.has("errno")) {
            // Starts at -1, so an errno that is present but cannot be read as an int counts as
            // failure and returns the empty list.
            int errno = -1;
            try {
                errno = jsonobj.getInt("errno");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (errno != 0) {
                return list;
            }
        }

        // A response without an errno key also reaches this point. If parseJsonObject returned
        // null, jsonobj.has throws inside this try, and the catch leaves the empty list to be
        // returned.
        Gson gson = new Gson();
        try {

            if (jsonobj.has("data")) {
                // Only the "data" array is converted; Gson maps each element onto ShareEntity by
                // field name.
                list = gson.fromJson(jsonobj.getJSONArray("data").toString(), new TypeToken<List<ShareEntity>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 打开微信
     */
    public static void openWeChat() {
        // Starts the launcher activity by explicit component. If that package is missing,
        // startActivity throws and the toast is shown instead.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because the start comes from the application context rather
            // than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            ApplicationBase.instance.startActivity(intent);
        } catch (Exception e) {
            AppHelper.showToast("未安装微信，请安装后重试。");
        }
    }


    /**
     * 打开新浪微博
     */
    public static void openWeibo() {
        // Opens whatever app handles the sinaweibo scheme URI. With no handler, startActivity
        // throws ActivityNotFoundException and the toast is shown.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("sinaweibo://splash"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(intent);
        } catch (Exception e) {
            AppHelper.showToast("未安装微博，请安装后重试。");
        }
    }


    /**
     * 打开腾讯QQ
     */
    public static void openQQ() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed. The
            // NullPointerException from addFlags then reaches the same catch and shows the toast.
            Intent intent = ApplicationBase.instance.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(intent);
        } catch (Exception e) {
            AppHelper.showToast("未安装QQ，请安装后重试。");



        }
    }

    /**
     * 微信分享链接到朋友
     *
     * @param context
     * @param imgUrl
     * @param url
     * @param title
     * @param desc
     */
    public static void shareLinkToWeChatFriend(Context context, String imgUrl, String url, String title, String desc, String wxAppId) {

        // A friend share sets shareMode to 0; shareBitmapWithApiFallback and
        // shareUrlWithApiFallback set 1. sendWebpageInThread fetches the thumbnail on a worker
        // thread, so this method returns before the request is sent.
        shareMode = 0;
        //创建wxapi对象
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);

        //向微信注册应用
        iwxapi.registerApp(wxAppId);

        //分享给朋友
        sendWebpageInThread(iwxapi, imgUrl, url, title, desc, false);
    }


    /**
     * 微信分享本地图片
     *
     * @param context
     * @param wxAppId
     * @param pathName
     * @param url
     * @param sendToTimeLine
     */
    public static void shareImageLinkToWeChat(Context context, String wxAppId, String pathName, String url, boolean sendToTimeLine) {

        // Any exception while building or sending is logged at level 5 and swallowed, so the
        // caller gets no signal of failure.
        try {
            shareMode = 0;
            //创建wxapi对象
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);

            //向微信注册应用
            iwxapi.registerApp(wxAppId);

            //创建网页对象用于分配。
            WXWebpageObject webPage = new WXWebpageObject();
            // webPage only seeds the WXMediaMessage constructor. mediaObject is reassigned to the
            // image object below, so the request carries the image at pathName.
            webPage.webpageUrl = url;

            //创建图片对象用于分享
            WXImageObject image = new WXImageObject();
            // With an empty pathName the image object is sent without a path.
            if (StringUtils2.isNotNullOrEmpty(pathName)) {
                image.setImagePath(pathName);
            }
            //创建Message
            WXMediaMessage msg = new WXMediaMessage(webPage);

            //添加图片
            msg.mediaObject = image;

            //创建请求
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // true sends to the timeline scene and false to a chat-session scene; the same rule
            // holds in every sender here.
            if (sendToTimeLine) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            //向微信发送请求
            iwxapi.sendReq(req);
        } catch (Exception e) {
            AppLogs.logWithLevel(5, "Tester", "error--" + e.getLocalizedMessage());
        }
    }

    /**
     * 微信分享链接
     *
     * @param context
     * @param resId    缩略图资源，不大于0时使用默认图标
     * @param url
     * @param title
     * @param desc
     * @param wxAppId  微信开发者的APPID
     */
    public static void shareLinkToWeChat(Context context, int resId, String url, String title, String desc, String wxAppId) {

        // Each call creates and registers a fresh IWXAPI for wxAppId; nothing is kept between
        // shares.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);

        iwxapi.registerApp(wxAppId);

        // A resId of 0 or below falls back to this icon; for example, resId 0 sends obdario_icon
        // as the thumbnail.
        int defaultIcon = R.drawable.obdario_icon;
        // 按微信客户端支持的API版本区分，两种情况都发给朋友
        if (iwxapi.getWXAppSupportAPI() >= 553779201) {
            sendLinkMessage(iwxapi, resId > 0 ? resId : defaultIcon, url, StringUtils2.isNullOrEmpty(title) ? "Hi~~今天你约了吗？" : title, StringUtils2.isNullOrEmpty(desc) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : desc, false);
            return;
        }

        sendLinkMessage(iwxapi, resId > 0 ? resId : defaultIcon, url, StringUtils2.isNullOrEmpty(title) ? "Hi~~今天你约了吗？" : title, StringUtils2.isNullOrEmpty(desc) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : desc, false);
    }


    /**
     * 微信发送消息实体
     *
     * @param iwxapi
     * @param resId
     * @param url
     * @param title
     * @param desc
     * @param sendToTimeLine
     */
    public static void sendLinkMessage(IWXAPI iwxapi, int resId, String url, String title, String desc, boolean sendToTimeLine) {

        // Any exception while building or sending is ignored, and nothing is sent.
        try {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            // Only the title has a fallback here, taken from the app's string resource; an empty
            // desc is sent as given.
            msg.title = StringUtils2.isNullOrEmpty(title) ? ResourceUtils.getStringFromApp(R.string.weigxin_message_title) : title;
            msg.description = desc;

            //压缩图片大小
            Bitmap bitmap = DrawableBitmapUtils.getBitmapFromRes(resId);
            // When BitmapUtils.isEmpty reports the resource bitmap empty, thumbData stays null and
            // the message goes without a thumbnail.
            msg.thumbData = BitmapUtils.isEmpty(bitmap) ? null : BitmapUtils.compressToByteArray(bitmap, true);

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;


            if (sendToTimeLine) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            //向微信发送请求
            iwxapi.sendReq(req);
        } catch (Exception ignored) {
        }
    }

    /**
     * 微信分享，按客户端支持的API版本选择朋友圈或朋友
     *
     * @param context
     * @param resId
     * @param url
     * @param title
     * @param timelineTitle
     * @param desc
     * @param timelineDesc
     * @param wxAppId
     */
    public static void shareLinkWithApiFallback(Context context, int resId, String url, String title, String timelineTitle, String desc, String timelineDesc, String wxAppId) {

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);

        iwxapi.registerApp(wxAppId);

        // Clients at or above the API threshold get a timeline share with the timeline texts;
        // older clients get a chat-session share with the friend texts. In both cases a resId at
        // or below 0 uses obdario_icon.
        if (iwxapi.getWXAppSupportAPI() >= 553779201) {
            //分享到朋友圈
            sendLinkMessage(iwxapi, resId > 0 ? resId : R.drawable.obdario_icon, url, timelineTitle, timelineDesc, true);
        } else {
            //分享给朋友
            sendLinkMessage(iwxapi, resId > 0 ? resId : R.drawable.obdario_icon, url, title, desc, false);
        }
    }


    /**
     * 微信分享图文链接给朋友
     *
     * @param context
     * @param pathName
     * @param url
     * @param title
     * @param desc
     * @param wxAppId
     */
    public static void shareBitmapToWeChat(Context context, Bitmap pathName, String url, String title, String desc, String wxAppId) {

        // shareMode 0 marks a friend share. sendWebpageMessage runs synchronously on the caller's
        // thread, unlike sendWebpageInThread.
        shareMode = 0;
        //创建wxapi对象
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);

        //向微信注册应用
        iwxapi.registerApp(wxAppId);

        sendWebpageMessage(iwxapi, pathName, url, title, desc, false);

    }


    /**
     * 微信分享图文链接，按客户端支持的API版本选择朋友圈或朋友
     *
     * @param context
     * @param thumbBitmap
     * @param url
     * @param title
     * @param timelineTitle
     * @param desc
     * @param timelineDesc
     * @param wxAppId
     */
    public static void shareBitmapWithApiFallback(Context context, Bitmap thumbBitmap, String url, String title, String timelineTitle, String desc, String timelineDesc, String wxAppId) {

        // shareMode is set to 1 before the scene is known, so it is 1 even when an older client
        // falls back to the chat session.
        shareMode = 1;
        //创建wxapi对象
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);

        //向微信注册应用
        iwxapi.registerApp(wxAppId);

        // Same threshold rule as shareLinkWithApiFallback: timeline texts for newer clients,
        // friend texts and a chat session for older ones.
        if (iwxapi.getWXAppSupportAPI() >= 553779201) {
            //分享到朋友圈
            sendWebpageMessage(iwxapi, thumbBitmap, url, timelineTitle, timelineDesc, true);
        } else {
            //分享给朋友
            sendWebpageMessage(iwxapi, thumbBitmap, url, title, desc, false);
        }
    }


    /**
     * 微信分享网络图片的图文链接，按客户端支持的API版本选择朋友圈或朋友
     *
     * @param context
     * @param imgUrl
     * @param url
     * @param title
     * @param timelineTitle
     * @param desc
     * @param timelineDesc
     * @param wxAppId
     */
    public static void shareUrlWithApiFallback(Context context, String imgUrl, String url, String title, String timelineTitle, String desc, String timelineDesc, String wxAppId) {

        // Same scene choice as shareBitmapWithApiFallback, but the thumbnail is fetched from
        // imgUrl on a worker thread.
        shareMode = 1;
        //创建wxapi对象
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);

        //向微信注册应用
        iwxapi.registerApp(wxAppId);

        if (iwxapi.getWXAppSupportAPI() >= 553779201) {
            //分享到朋友圈
            sendWebpageInThread(iwxapi, imgUrl, url, timelineTitle, timelineDesc, true);
        } else {
            //分享给朋友
            sendWebpageInThread(iwxapi, imgUrl, url, title, desc, false);
        }


    }


    /**
     * 发送图片类型的消息，bitmap为空时先下载imgUrl
     *
     * @param iwxapi
     * @param bitmap
     * @param imgUrl
     * @param sendToTimeLine
     */
    public static void sendBitmapMessage(IWXAPI iwxapi, Bitmap bitmap, String imgUrl, boolean sendToTimeLine) {

        // A bitmap that is provided is used at once and the method returns. Only when it is null
        // is imgUrl downloaded, and the same steps then run in the callback.
        if (bitmap != null) {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail is forced to 150x150 whatever the aspect ratio. The source bitmap is
            // then recycled, so the caller's bitmap cannot be used after this call.
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            msg.thumbData = BitmapUtils.toByteArray(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // buildTransactionId gives "img" followed by the current millisecond count.
            req.transaction = buildTransactionId("img");
            req.message = msg;
            if (sendToTimeLine) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            //向微信发送请求
            iwxapi.sendReq(req);
            return;
        }

        // Asynchronous: this returns at once, and the request is sent from onBitmapLoaded, which
        // also recycles the loaded bitmap.
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(imgUrl, new ImageDownloadCallback() {
            @Override
            public void onBitmapLoaded(String uri, @NonNull Object loadedBitmap, View view) {
                Bitmap bitmap = (Bitmap) loadedBitmap;
                WXImageObject imgObj = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                bitmap.recycle();
                msg.thumbData = BitmapUtils.toByteArray(bmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("img");
                req.message = msg;
                if (sendToTimeLine) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                //向微信发送请求
                iwxapi.sendReq(req);
            }

            // A failed download sends and reports nothing.
            @Override
            public void onLoadingFailed(String imgUrl, View view) {

            }
        });

    }

    /**
     * 发送微信图文消息
     *
     * @param iwxapi
     * @param thumbBitmap
     * @param imgUrl      网页地址
     * @param title
     * @param subTitle
     * @param sendToTimeLine
     */
    public static void sendWebpageMessage(IWXAPI iwxapi, Bitmap thumbBitmap, String imgUrl, String title, String subTitle, boolean sendToTimeLine) {

        // A null thumbBitmap throws at getWidth; the empty catch swallows it, so nothing is sent.
        try {
            WXWebpageObject url = new WXWebpageObject();
            url.webpageUrl = imgUrl;
            WXMediaMessage msg = new WXMediaMessage(url);
            // An empty title or subTitle falls back to a fixed text.
            msg.title = StringUtils2.isNullOrEmpty(title) ? "如此之快你敢试吗？" : title;
            msg.description = StringUtils2.isNullOrEmpty(subTitle) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : subTitle;

            // 缩略图较大时按比例缩小
            int w, h;
            w = thumbBitmap.getWidth();
            h = thumbBitmap.getHeight();
            final int THUMB_SIZE = 144;
            // Only thumbnails longer than 144 on their longer side are scaled; smaller ones are
            // compressed as they are.
            int maxValue = Math.max(h, w);
            if (maxValue > THUMB_SIZE) {
                // Portrait or square images are scaled to height 144. For landscape images the
                // target height is height/width times 144: a 600 by 300 bitmap gives 0.5 * 144 =
                // 72.
                if (maxValue == h) {
                    thumbBitmap = BitmapUtil.scaleToHeight(thumbBitmap, THUMB_SIZE);
                } else {
                    // Float division keeps the fraction; integer division would give 0 for every
                    // landscape image and a target height of 0.
                    float percent = h * 1f / (w * 1f);
                    thumbBitmap = BitmapUtil.scaleToHeight(thumbBitmap, (int) (percent * THUMB_SIZE));
                }
            }
            msg.thumbData = BitmapUtils.compressToByteArray(thumbBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            if (sendToTimeLine) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            //向微信发送请求
            iwxapi.sendReq(req);
        } catch (Exception ignored) {
        }
    }

    /**
     * 网络资源加载图片
     * @param context
     * @param iconUrl
     * @param url
     * @param title
     * @param subTitle
     * @param wxAppId
     */
    public static void shareWebpageInThread(Context context, String iconUrl, String url, String title, String subTitle, String wxAppId) {

        // Same steps as shareLinkToWeChatFriend with a different parameter order: chat-session
        // scene, shareMode 0, and the thumbnail fetched on a worker thread.
        shareMode = 0;
        //创建wxapi对象
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);

        //向微信注册应用
        iwxapi.registerApp(wxAppId);

        // 发给微信好友（不是朋友圈），缩略图在发送线程里取
        sendWebpageInThread(iwxapi, iconUrl, url, title, subTitle, false);
    }

    /**
     * 发送一个图文消息
     *
     * @param iwxapi
     * @param imgUrl
     * @param url
     * @param title
     * @param subTitle
     * @param sendToTimeLine
     */
    public static void sendWebpageInThread(final IWXAPI iwxapi, final String imgUrl, final String url, final String title, final String subTitle, final boolean sendToTimeLine) {

        // The outer try only guards creating and starting the thread. Exceptions thrown later
        // inside run() outside the inner try are not caught here.
        try {
            // A separate thread is needed because URL.openStream does network I/O, which Android
            // forbids on the main thread. The request is sent from this thread once the thumbnail
            // is ready.
            new Thread() {
                @Override
                public void run() {
                    WXWebpageObject webPage = new WXWebpageObject();
                    webPage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webPage);
                    msg.title = StringUtils2.isNullOrEmpty(title) ? "如此之快你敢试吗？" : title;
                    msg.description = StringUtils2.isNullOrEmpty(subTitle) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : subTitle;


                    //设置缩略图片
                    Bitmap bitmap;
                    // An empty imgUrl, a stream that does not decode, and any exception while
                    // fetching all fall back to the ms_share_default_logo resource as the
                    // thumbnail.
                    if (StringUtils2.isNotNullOrEmpty(imgUrl)) {
                        try {
                            URL imageUrl = new URL(imgUrl);
                            Bitmap bmp;
                            // try-with-resources closes the stream even when decoding throws.
                            try (InputStream in = imageUrl.openStream()) {
                                bmp = BitmapFactory.decodeStream(in);
                            }
                            if (bmp != null) {
                                // w holds the height and h the width. When the width is at least
                                // the height, a centred square with the height as its side is cut:
                                // a 400-wide, 300-high image gives x = 200 - 150 = 50 and a
                                // 300x300 square. Otherwise the top-left square with the width as
                                // its side is taken.
                                int w = bmp.getHeight(), h = bmp.getWidth();
                                Bitmap tmpBmp = null;
                                if (h >= w) {
                                    tmpBmp = Bitmap.createBitmap(bmp, h / 2 - w / 2, 0, w, w);
                                } else {
                                    tmpBmp = Bitmap.createBitmap(bmp, 0, 0, h, h);
                                }
                                // The cropped square is then scaled to 144x144.
                                bitmap = Bitmap.createScaledBitmap(tmpBmp, 144, 144, true);
                            } else {
                                // 取默认的logo
                                bitmap = BitmapFactory.decodeResource(
                                        ApplicationBase.instance.getResources(), R.drawable.ms_share_default_logo);
                            }
                        } catch (Exception e) {
                            bitmap = BitmapFactory.decodeResource(
                                    ApplicationBase.instance.getResources(), R.drawable.ms_share_default_logo);
                        }
                    } else {
                        // 取默认的logo
                        bitmap = BitmapFactory.decodeResource(
                                ApplicationBase.instance.getResources(), R.drawable.ms_share_default_logo);
                    }

                    msg.setThumbImage(bitmap);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg;

                    if (sendToTimeLine) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }

                    //向微信发送请求
                    iwxapi.sendReq(req);
                }
            }.start();


        } catch (Exception ignored) {
        }
    }

    /**
     * Puts type in front of the current millisecond count, so "img" gives "img" followed by the
     * count; a null type gives just the count.
     */
    private static String buildTransactionId(String type) {

        return (type == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(type).append(System.currentTimeMillis()).toString();
    }


    /**
     * Set to 0 by the friend-only WeChat senders and to 1 by shareBitmapWithApiFallback and
     * shareUrlWithApiFallback; this class only writes it.
     */
    public static int shareMode = 0;

    /**
     * reportShareSuccess's worker thread reads this and resets it to empty; the value "story"
     * triggers the one-time story event there.
     */
    public static String shareBlogType = "";// 分享内容类型，如 story

    //获取分享地址等参数配置
    public static boolean fetchShareConfig() {
        // A failed request or any status other than 200 returns false before any cache is touched.
        HttpNet.HttpResult result = ApiRequests.getShareApiUrl();
        if (!result.success || result.code != 200)
            return false;

        String msg = result.body;
        Gson gson = new Gson();

        if (!StringUtils2.isNullOrEmpty(msg)) {
            try {
                // A ShareApiBean with errno 0 is cached in ParamCache and on ApplicationBase
                // before the generic errno check below.
                ShareApiBean  bean = gson.fromJson(msg, ShareApiBean.class);
                if (null != bean && bean.getErrno() == 0) {
                    ParamCache.getInstance().saveShareApiParam(bean);
                    ApplicationBase.setShareApiBean(bean);
                }
                // Parsed again as ParserBase. A non-zero errno returns false before the raw text
                // is stored, so this method only stores responses whose errno was 0.
                ParserBase genInfo = gson.fromJson(msg, ParserBase.class);
                if (genInfo.getErrno() != 0)
                    return false;

                // getShareList and getInviteUrl parse this raw text later, so they only see data
                // after this line has run.
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("shareInfo", msg);
                JSONObject jsonObjectInfo = CommonUtils.parseJsonObject(msg, false);
                if (jsonObjectInfo != null && jsonObjectInfo.has("config")) {
                    JSONObject packetObject = null;
                    JSONObject configJson = null;
                    try {
                        configJson = jsonObjectInfo.optJSONObject("config");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (configJson != null) {
                        try {
                            //邀请码
                            if (configJson.has("invite_code")) {
                                PrefsStore.saveString( "invite_code", configJson.getString("invite_code"));
                            }
                            //红包
                            packetObject = configJson.optJSONObject("share_packets");

                            // getString throws when share_url is absent. The catch below then also
                            // skips the share_dialog step that follows it, while invite_code and
                            // packetObject, read earlier, are kept.
                            PrefsStore.saveString("share_url", configJson.getString("share_url"));
                            //分享
                            if (configJson.has("share_dialog")) {
                                JSONObject shareObject = configJson.optJSONObject("share_dialog");
                                PrefsStore.saveString("share_dialog", shareObject .toString());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when the block above failed, using whatever packetObject was
                        // read before the failure.
                        try {
                            if (packetObject != null) {
                                String packetUrl = packetObject.optString("url");
                                if (StringUtils2.isNotNullOrEmpty(packetUrl)) {
                                    PrefsStore.saveString( "packets_url", packetUrl);
                                }
                                // The picture URL is saved. If "packets_pic_down" is empty or
                                // differs from it, an ACTION_APP_EVENT broadcast with event_tag
                                // 100 is sent; this method never writes "packets_pic_down".
                                String garderUrl = packetObject.optString("pic");
                                if (StringUtils2.isNotNullOrEmpty(garderUrl)) {
                                    PrefsStore.saveString( "packets_pic_url", garderUrl);
                                    //检查是否替换本地资源
                                    String cacheGardenUrl = PrefsStore.getString( "packets_pic_down", "");
                                    if (StringUtils2.isNullOrEmpty(cacheGardenUrl) || !cacheGardenUrl.equals(garderUrl)) {
                                        Intent launch = new Intent(BroadcastActions.ACTION_APP_EVENT);
                                        launch.putExtra("event_tag", 100);
                                        ApplicationBase.instance.sendBroadcast(launch);
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            return false;
                        }
                    }
                }

                // The first "weixin" entry's appid becomes "wx_share_key", which handleInviteShare
                // passes to ShareHelper; the break ignores any later weixin entries.
                List<ShareEntity> commonList = getShareList();
                if (commonList != null && commonList.size() > 0) {
                    for (int i = 0; i < commonList.size(); i++) {
                        ShareEntity shareEntity = commonList.get(i);
                        if (shareEntity == null)
                            continue;
                        if (shareEntity.getType().equals("weixin")) {
                            PrefsStore.saveString("wx_share_key", shareEntity.getAppid());
                            break;
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // A Gson parse failure returns false; other exception types are not caught in this
                // method.
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    // 加载图片并叠加生成的图片，保存到相册后通过系统分享发出
    public static void shareImageFromUrl(Activity activity, String url, String base64, int width, int height, int textsize) {

        // Loads url through the Universal Image Loader. All the work happens in onLoadingComplete,
        // and a failed or cancelled load does nothing.
        ImageLoader.getInstance().loadImage(url, ImageOptions2.defaultImageOptions, (ImageLoadingListener) new ImageLoadingListener() {

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // base64 goes to createQrCode with textsize for both size arguments, and drawMark
                // draws that mark onto the loaded image using width and height.
                Bitmap mark= AppHelper.createQrCode(base64, textsize, textsize);
                Bitmap bitmap=BitmapUtil.drawMark(loadedImage, mark, width, height);

                // Files are named "ms_" plus the current milliseconds plus ".jpg" and saved in
                // StorageManager.savesDir.
                StringBuilder	builder = new StringBuilder("ms_");
                builder.append(System.currentTimeMillis());
                builder.append(".jpg");
                String path = StorageManager.saveCompressedBitmap( StorageManager.savesDir,
                        builder.toString(),bitmap);

                Uri uri=null;
                ContentResolver localContentResolver = activity.getContentResolver();
                // Looks up the media row whose _data column equals the saved path, so an existing
                // content URI can be shared.
                Cursor cursor = localContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id"}, "_data=? ",
                        new String[]{path}, null);

                if(cursor!=null&&cursor.moveToFirst()){
                    int    id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // An existing row's id is appended to the external file content URI.
                    uri = Uri.withAppendedPath(Uri.parse("content://media/external/file"), id+"");

                }else{
                    // Otherwise a new media row is inserted for the file. If no file was written,
                    // uri stays null and the system share is built without a file.
                    if(new File(path).exists()){
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        uri  = localContentResolver
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }

                // The cursor is closed after both branches, including when no row matched.
                if (cursor != null) {
                    cursor.close();
                }
                SystemShare.Builder intentBuilder = new SystemShare.Builder(activity);
                intentBuilder.setContentType("image/*");
                intentBuilder.setShareFileUri(uri);
                intentBuilder.setTitle("Share Image");
                intentBuilder.build().shareBySystem();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

        });
    }

    /**
     * Returns config.invite_url.content from the cached "shareInfo" response. It returns an empty
     * string when nothing is cached, when errno is missing or not 0, or when any of those keys is
     * missing. A value of the wrong JSON type throws JSONException, which is logged and also
     * leaves the empty string.
     */
    public static String getInviteUrl() {
        String  url="";
        String msg = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (!StringUtils2.isNullOrEmpty(msg)) {
            JSONObject jsonObjectInfo = CommonUtils.parseJsonObject(msg, false);
            if (jsonObjectInfo != null && jsonObjectInfo.has("errno")) {
                try {
                    int errno = jsonObjectInfo.getInt("errno");
                    if (errno == 0) {
                        if (jsonObjectInfo.has("config")) {
                            JSONObject config = jsonObjectInfo.getJSONObject("config");
                            if(config!=null&&config.has("invite_url")){
                                JSONObject invite_url = config.getJSONObject("invite_url");
                                if(invite_url!=null&&invite_url.has("content")){
                                    url=invite_url.getString("content");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.logException(e);
                }
            }
        }
        return url;
    }


    /**
     * Set to "QQ" or "QQZONE" when a QQ or Qzone share starts, and reset to empty by both share
     * listeners.
     */
    public static String shareChannel = "";

    /**
     * QQ空间分享
     */
    public static void shareToQzone2(Context activity, String targetUrl, String contentImgUrl, String title, String summary) {
        shareChannel = "QQZONE";
        Bundle params = new Bundle();
        // req_type 1 shares a link with a title, summary and target; the image goes in as a
        // one-element list.
        params.putInt("req_type", 1);//设置分享类型
        params.putString("title", StringUtils2.isNullOrEmpty(title) ? "如此之快你敢试吗？" : title);
        params.putString("summary", StringUtils2.isNullOrEmpty(summary) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : summary);
        params.putString("targetUrl", targetUrl);//这条分享消息被好友点击后的跳转URL。
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(contentImgUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        // The app name comes from app_name in the io.agora.rtc R class. The context must also be
        // an Activity for the cast below.
        params.putString("appName", activity.getString(io.agora.rtc.R.string.app_name));

        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        mTencent.shareToQzone((Activity) activity, params, qzoneShareListener);
    }


    /***
     * 分享成功后上报
     */
    public static void reportShareSuccess(String type, final String blogId) {
        // The log request runs on a new thread; the rest of this method does not wait for it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpNet.HttpResult result=ApiRequests.shareLog(type, blogId);
                if (null != result) {
                    // Any non-null result clears the room and blog id preference pair, even when
                    // errno is not 0.
                    PrefsStore.saveStringPair( "share_roomid", "", "share_blogid", "");
                    // shareBlogType is captured and then cleared, so the next share starts with an
                    // empty type. It is read when this thread runs, not when reportShareSuccess
                    // was called.
                    final String temp = ShareUtils.shareBlogType;
                    ShareUtils.shareBlogType = "";
                    try {
                        JSONObject jsonobj = CommonUtils.parseJsonObject(result.body, true);
                        if (null != jsonobj) {
                            if (jsonobj.has("errno")){
                                // optInt gives 0 when errno cannot be read as a number, and that
                                // case takes the success path.
                                int errno=jsonobj.optInt("errno");
                                if(errno==0){
                                    // For "story" shares the flag "common_key_love_story_share"
                                    // moves from its default "0" to "1" once, and EVENT_CODE_0054
                                    // is published only on that first change.
                                    if("story".equals(temp)){
                                        String loveStoryShare = PreferenceHelper.getInstance().getStringOr("common_key_love_story_share", "0");
                                        Logger.debug("ShareUtils","CODE=="+"loveStoryShare=="+loveStoryShare);
                                        if(!"1".equals(loveStoryShare)){
                                            PreferenceHelper.getInstance().putString("common_key_love_story_share", "1");
                                            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0054", null));
                                        }
                                    }

                                    // Every report with errno 0 publishes EVENT_CODE_0170 with a
                                    // ShareSuc carrying the blog id.
                                    ShareSuc shareSuc = new ShareSuc();
                                    shareSuc.setBlogId(blogId);
                                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0170", shareSuc));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
        // Published at once on the calling thread, before the request has finished and whatever
        // its result.
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0056", null));
    }



    /**
     * 给原生分享链接添加type参数
     * @param type
     * @param url
     */
    public static String appendShareTypeParam(int type, String url) {
        // Leaves url unchanged when it is empty, when it already contains "type" anywhere
        // (including inside a path), or when type is not 1 to 4. Otherwise the parameter is joined
        // with ? or & depending on whether a query exists: "page?id=5" with type 2 becomes
        // "page?id=5&type=wx_pyq", and "page" with type 4 becomes "page?type=qq_friend".
        if(StringUtils2.isNotNullOrEmpty(url)
                && url.indexOf("type") == -1){
            if(url.indexOf("?")== -1){
                if(type == 1){
                    url = url + "?type=wx_friend";
                }else if(type == 2){
                    url = url + "?type=wx_pyq";
                }else if(type == 3){
                    url = url + "?type=qzone";
                }else if(type == 4){
                    url = url + "?type=qq_friend";
                }
            }else{
                if(type == 1){
                    url = url + "&type=wx_friend";
                }else if(type == 2){
                    url = url + "&type=wx_pyq";
                }else if(type == 3){
                    url = url + "&type=qzone";
                }else if(type == 4){
                    url = url + "&type=qq_friend";
                }
            }
        }

        return url;
    }


    /**
     * 邀请分享页点击分享  点击后跳转的动作
     * @param shareBean
     */
    public static void handleInviteShare(Context context, InviteFriendShareBean shareBean){
        // A null bean is ignored. getTag must not return null, because startsWith is called on it
        // directly.
        if (shareBean == null) {
            return;
        }
        String tag = shareBean.getTag();
        // Poster-share tags carry tips and method as the first two &-separated parts; with fewer
        // than two parts nothing happens.
        if (tag.startsWith("obdario://poster_share")) {
            String[] params = tag.split("&");
            if (params.length > 1) {
                // Everything up to "tips=" is removed and the rest is URL-decoded, so "Hi%20there"
                // becomes "Hi there". If decoding throws UnsupportedEncodingException, the
                // undecoded text is kept.
                String tips = params[0].replace("obdario://poster_share?tips=", "");
                try {
                    tips = URLDecoder.decode(tips, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                String method = params[1].replace("method=", "");
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.setTips(tips);
                shareHelper.setActivity((Activity) context);
                // Maps method names to ShareHelper types: weixin_friend 1, qq 2, weibo 3,
                // weixin_timeline 4, qzone 5. An unknown method leaves the type unset.
                switch (method){
                    case "weixin_friend":
                        shareHelper.setShareType(1);
                        break;
                    case "weixin_timeline":
                        shareHelper.setShareType(4);
                        break;
                    case "qq":
                        shareHelper.setShareType(2);
                        break;
                    case "qzone":
                        shareHelper.setShareType(5);
                        break;
                    case "weibo":
                        shareHelper.setShareType(3);
                        break;
                    default:
                        break;
                }
                shareHelper.setSourceName(InviteFriendActivity.class.getName());
                // Uses the appid that fetchShareConfig stored; it is empty if that never ran or
                // found no weixin entry.
                shareHelper.setWxAppId(PrefsStore.getString("wx_share_key", ""));
                shareHelper.showSavedDialog("");
            }
        } else if ("copy".equals(shareBean.getType())) {
            // The copy path waits 400 ms before copying and showing the dialog. new Handler()
            // binds to the calling thread's Looper, so this must run on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DensityUtil.copyToClipboard(context, shareBean.getCopy_text());
                    PopupInfo.PopupInfoBean popupInfo = shareBean.getPopup_info();
                    // The text is already copied at this point. Missing popup info or an empty
                    // button list skips the dialog; otherwise only the first button's text is
                    // shown, and ok dismisses the dialog.
                    if (popupInfo == null || popupInfo.getButton().size() == 0) {
                        return;
                    }
                    CustomDialog customDialog = new CustomDialog(context);
                    customDialog.setTitle(popupInfo.getTitle());
                    customDialog.setContentText(popupInfo.getTitle_sub());
                    customDialog.setCancelable(true);
                    customDialog.setButtons(popupInfo.getButton().get(0).getText(), null, null);
                    customDialog.setDialogListener(DialogEnum.DialogType.ok, (pick, dialog, msg, next) -> {
                        if (DialogEnum.DialogPick.ok.equals(pick)) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                }
            }, 400);
        } else if ("douyin".equals(shareBean.getType())) {
            // Unlike the copy path, this copies right away with no delay.
            DensityUtil.copyToClipboard(context, shareBean.getCopy_text());
            PopupInfo.PopupInfoBean popupInfo = shareBean.getPopup_info();
            if (popupInfo == null || popupInfo.getButton().size() == 0) {
                return;
            }
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.setTitle(popupInfo.getTitle());
            customDialog.setContentText(popupInfo.getTitle_sub());
            customDialog.setCancelable(true);
            // With one button there is a single ok button that launches the snssdk1128 scheme and
            // then dismisses. With two or more, button 1 is the ok label and button 0 the cancel
            // label, and only ok launches.
            if (popupInfo.getButton().size() == 1) {
                customDialog.setButtons(popupInfo.getButton().get(0).getText(), null, null);
                customDialog.setDialogListener(DialogEnum.DialogType.ok, (pick, dialog, msg, next) -> {
                    if (DialogEnum.DialogPick.ok.equals(pick)) {
                        // 跳转抖音
                        try {
                            Uri uri = Uri.parse("snssdk1128://home");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // A failed launch, such as no app handling the scheme, is printed, and
                            // the dialog is still dismissed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            } else {
                customDialog.setButtons(popupInfo.getButton().get(1).getText(), popupInfo.getButton().get(0).getText(), null);
                customDialog.setDialogListener(DialogEnum.DialogType.ok_cancel, (pick, dialog, msg, next) -> {
                    if (DialogEnum.DialogPick.ok.equals(pick)) {
                        // 跳转抖音
                        try {
                            Uri uri = Uri.parse("snssdk1128://home");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            }

        } else {
            // Any other tag is passed to DeepLinkHandler for routing.
            DeepLinkHandler.handleUrl(tag, context);
        }
    }
}
