/*
 * Keeps SVGA animations ready to play. Per-name configuration JSON in preferences is parsed into
 * SvgaListBean objects, and their files are fetched by background SvgaDownloadTask threads into
 * StorageManager.svgaDir. Later they are decoded from disk, or streamed from their URL while not
 * yet on disk. Preload methods walk fixed name lists and pass each name to tryDownload, which
 * loads the bean and asks downloadBean to start a download; svgaBeans is the shared record whose
 * status stops a download from starting twice. Playback methods wrap the caller's parse callback
 * so that a file which fails to decode or has no frames is deleted, and Glide loaders and asset
 * playback helpers serve image views.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdario.common.model.bean.SvgaListBean;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public class SvgaCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile SvgaCacheManager instance;
    /**
     * Keyed by bean key, it holds the first bean seen for each key; that object's status is what
     * downloadBean checks and sets, so it must outlive the fresh beans loadBean returns on every
     * call.
     */
    public ConcurrentHashMap<String, SvgaListBean> svgaBeans = new ConcurrentHashMap<>();
    private String[] initAnimNames;
    private String[] verifyNames;//认证动画
    private String[] chatNames; //聊天界面动画
    private String[] medalNames;//徽章动画
    private String[] boomLightNames;//烟花
    private String [] buyMemberNames ;//开通会员
    private String [] payButtonNames ;//开通会员按钮
    private String [] matchmakerNames ;//交友匹配师
    private String [] friendGiftNames ;//加好友送的礼物
    /**
     * Bound to the main looper, so the SvgaErrorRunnable posted by playCachedGift runs on the UI
     * thread whatever thread called it.
     */
    private Handler mainHandler;

    /**
     * Fills the fixed name lists; each name later becomes the suffix of a preference key read in
     * loadBean.
     */
    private SvgaCacheManager() {
        String[] fitDegreeNames = new String[]{
                "fit_degree_heart",
                "fit_degree_shenglue"
        };

        initAnimNames = new String[]{
                "lucky_camera",
                "",
                "ring_get"
        };
        boomLightNames = new String[]{
                "boom_light"
        };
        verifyNames = new String[]{
                "real_verify",
                "voice_verify"
        };
        medalNames = new String[]{
                "medal_light_left",
                "medal_light_right",
                "medal_title_bg_light",
                "medal_title_svga_circular",
                "medal_energy",
                "medal_frame_svga"
        };
        chatNames = new String[]{
                "chat_ball",
                "chat_intimacy",
                "angel_label_level"
        };
        buyMemberNames = new String[]{
                "buy_member_button",
                "buy_member_button_2",
                "buy_member_button_3",
                "buy_member_card",
                "buy_member_card_2",
                "buy_member_card_3",
                "buy_member_icon",
                "buy_member_icon_2",
                "buy_member_icon_3",
                "renew_member_button",
                "renew_member_button_2",
                "pl_buy_vip_title_bg",
                "pl_buy_vip_bt",
                "pl_buy_coins_bt"
        };
        // Each entry is a base name: preloadPayButtonAnims combines it with each number from 1 to
        // 7 through AppUtils.prefixWithInt before looking it up.
        payButtonNames = new String[]{
                "pl_buy_vip_title_bg",
                "pl_buy_vip_bt",
                "member_exchange_bottom_button"
        };
        matchmakerNames = new String[]{
                "buy_matchmaker_button",
                "buy_matchmaker_card",
                "buy_matchmaker_icon",
                "renew_member_button_3",
                "matchmaker_pay_bg"
        };
        friendGiftNames = new String[]{
                "main_add_friend_gift"
        };
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static SvgaCacheManager getInstance() {
        if (instance == null) {
            synchronized (SvgaCacheManager.class) {
                if (instance == null) {
                    instance = new SvgaCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载缓存的礼物动画
     *
     * @param context
     * @param giftId
     * @return 是否有缓存的SVGA文件
     */
    public boolean playCachedGift(final Context context, String giftId, final SVGAParser.ParseCompletion callback) {
        // The path is built from StorageManager.giftGiftsDir, a fixed prefix and the gift id;
        // unlike playGift, no config bean is consulted.
        String filePath = AppUtils.appendFourStrings(new StringBuilder(), StorageManager.giftGiftsDir,"anim_gift_",giftId,"");
        SVGAParser.Companion.shareParser().init(context);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        File file = new File(filePath);
        // Wraps the caller's callback: after forwarding, a result with zero frames or a decode
        // error deletes the file, so a broken cache entry makes the next call return false instead
        // of failing again.
        final SVGAParser.ParseCompletion playerCallback = new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                if (callback != null) {
                    callback.onComplete(videoEntity);
                }
                if (videoEntity.getFrames() == 0) {
                    deleteFile(file);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
                deleteFile(file);
            }
        };
        try {
            // True means decoding was started, not that it succeeded; the outcome arrives later
            // through the callback.
            if (file.exists()) {
                parser.decodeFromInputStream(new FileInputStream(file), file.getAbsolutePath(), playerCallback, true);
                return true;
            } else {
                if (mainHandler != null) {
                    // With no cached file the caller is still notified, through an
                    // SvgaErrorRunnable holding its callback posted to the main thread, and false
                    // is returned.
                    mainHandler.post(new SvgaErrorRunnable(callback));
                }
                return false;
            }
        } catch (Exception e) {
            // An exception, for instance the file disappearing between the exists check and
            // opening it, is logged with the gift id and reported as false without calling the
            // callback.
            AppUtils.logErrorMessage(e, AppUtils.newBuilderJoin(giftId, ""), "");
            return false;
        }
    }

    /**
     * 预加载聊天界面动画
     *
     */
    public void preloadChatAnims() {
        // tryDownload returns true when a name has no usable config, and the break then skips the
        // rest of the list: if chat_ball has none, chat_intimacy and angel_label_level are not
        // tried.
        for (String giftId : chatNames) {
            if (tryDownload(giftId)) {
                break;
            }
        }
    }
    /**
     * 预加载认证SVGA动画
     *
     */
    public void preloadVerifyAnims() {
        for (String giftId : verifyNames) {
            if (tryDownload(giftId)) {
                break;
            }
        }
    }

    /**
     * 预加载匹配师动画
     *
     */
    public void preloadMatchmakerAnims() {
        // No early exit here, unlike the chat and verify preloads: a name without config is passed
        // over and every later name is still tried.
        for (String giftId : matchmakerNames) {
            tryDownload(giftId);
        }
    }

    /**
     * 预加载加好友送的礼物
     *
     */
    public void preloadFriendGiftAnims() {
        for (String giftId : friendGiftNames) {
            tryDownload(giftId);
        }
    }

    /**
     * 预加载会员礼物动画
     *
     */
    public void preloadBuyMemberAnims() {

        for (String giftId : buyMemberNames) {
            tryDownload(giftId);
        }
    }

    /**
     * 预加载会员按钮动画
     *
     */
    public void preloadPayButtonAnims() {

        for (String path : payButtonNames) {
            // Each base name is tried with the numbers 1 through 7, and the first combination
            // without config ends the whole method; so if pl_buy_vip_title_bg with 3 has none,
            // pl_buy_vip_bt and member_exchange_bottom_button are never tried.
            for (int i = 1;i<=7;i++) {
                if (tryDownload(AppUtils.prefixWithInt(path, i))) {
                    return;
                }
            }
        }
    }

    public void preloadMedalAnims() {
        for (String giftId : medalNames) {
            if (tryDownload(giftId)) {
                break;
            }
        }
    }

    public void preloadBoomLightAnims() {
        for (String giftId : boomLightNames) {
            if (tryDownload(giftId)) {
                break;
            }
        }
    }

    public void initSvga() {
        //首次进入只记录标记，不拉取
        if (CommonUtils.isBlank(PreferenceHelper.getInstance().getString("common_key_svga_init"))) {
            PreferenceHelper.getInstance().putString("common_key_svga_init","1");
            return;
        }
        // This is return rather than break: a missing config for any init name also skips the
        // verify, medal and boom-light preloads below.
        for (String giftId : initAnimNames) {
            if (tryDownload(giftId)) {
                return;
            }
        }
        preloadVerifyAnims();
        preloadMedalAnims();
        preloadBoomLightAnims();
    }

    /**
     * Returns false only when no usable config exists or decoding could not be started; true does
     * not mean the animation decoded.
     */
    public boolean playGift(final Context context, final String giftId, final SVGAParser.ParseCompletion callback) {
        final SvgaListBean bean = loadBean(giftId);
        if (bean == null) {
            return false;
        }

        SVGAParser.Companion.shareParser().init(context);

        SVGAParser parser = SVGAParser.Companion.shareParser();
        final File file = new File(StorageManager.svgaDir + bean.getName());
        final SVGAParser.ParseCompletion playerCallback = new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                if (callback != null) {
                    callback.onComplete(videoEntity);
                }
                if (videoEntity.getFrames() == 0) {
                    deleteFile(file);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
                deleteFile(file);
            }
        };

        try {
            // Both checks are needed: a file that exists while the bean is not marked downloaded
            // is not read, and the URL is used instead.
            if (file.exists() && bean.isDownloaded()) {
                parser.decodeFromInputStream(new FileInputStream(file), file.getAbsolutePath(), playerCallback, true);
            } else {
                // Streams the animation from its URL for this play and also requests a background
                // download, so later calls can read it from disk.
                parser.decodeFromURL(new URL(bean.getUrl()), playerCallback);
                tryDownload(giftId);
            }
            return true;
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilderJoin(giftId, ""), "");
            return false;
        }
    }

    /**
     * 尝试下载
     *
     * @param path
     * @return 是否没有该动画的配置
     */
    private boolean tryDownload(String path) {
        // Returns true when the name has no usable config, which the preload loops treat as their
        // stop signal; false once downloadBean has been asked, even if it then skips a cached or
        // already started download.
        final SvgaListBean bean = loadBean(path);
        if (bean == null) {
            return true;
        }

        downloadBean(path, bean);
        return false;
    }

    public void loadImage(Context context, String url, final SVGAImageView imageView, final SvgaLoadCallback callback) {
        // Skips the load when the context is an Activity being destroyed or finishing; any other
        // context goes ahead.
        if ((context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        try {
            // The listener only reports to the callback; returning false lets Glide still put the
            // image into the view or apply its own failure handling.
            Glide.with(context).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onError();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        } catch(Exception e){

        }
    }

    /**
     * Same flow as loadImage, for the other image view type taken here.
     */
    public void loadGlideImage(Context context, String url, final RensaVioSVGAImageView imageView, final SvgaLoadCallback callback) {
        if ((context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        try {
            Glide.with(context).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onError();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        } catch(Exception e){

        }
    }


    /**
     * Like loadImage, but isSkipMemory goes to Glide's skipMemoryCache, so true makes this request
     * bypass Glide's memory cache.
     */
    public void loadImageCached(Context context, String url, final SVGAImageView imageView, final SvgaLoadCallback callback, boolean isSkipMemory) {

        if ((context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        try {
            Glide.with(context).load(url)
                    .skipMemoryCache(isSkipMemory)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onError();
                            }                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        } catch(Exception e){

        }
    }

    /** Notes in the log that a Glide load of an SVGA animation was started. */
    public void notifyLoadStarted() {
        com.rensavio.android.sdk.utils.log.Logger.log("SvgaCacheManager", "svga load started");
    }

    public void downloadBean(String path, SvgaListBean bean) {
        // Nothing to do when the file is on disk and the bean is marked downloaded.
        if (bean == null || isBeanCached(bean)) {
            return;
        }

        // The first bean seen for a key is stored and reused; later beans with the same key are
        // not stored, so status changes stay on the stored object.
        SvgaListBean temp = svgaBeans.get(CommonUtils.emptyIfNull(bean.getKey()));
        if (temp == null) {
            temp = bean;
            svgaBeans.put(CommonUtils.emptyIfNull(temp.getKey()), temp);
        }

        // Status "2" is set before the thread starts, so a later call for the same key finds it
        // and does not start a second SvgaDownloadTask for it.
        if (!"2".equals(temp.getStatus())) {
            temp.setStatus("2");
            new Thread(new SvgaDownloadTask(this, path, null)).start();
        }
    }

    /**
     * Forgets the beans tracked in memory (and so their download state), so each animation is
     * read from the preferences again and its download may start anew.
     */
    public void reset() {
        svgaBeans.clear();
    }

    public boolean isBeanCached(SvgaListBean bean) {
        if (bean == null) {
            return false;
        }
        // The file name comes from the bean, under StorageManager.svgaDir; an existing file alone
        // does not count, isDownloaded must also be true.
        File file = new File(StorageManager.svgaDir + bean.getName());
        boolean isCached = file.exists() && bean.isDownloaded();
        return isCached;
    }

    public SvgaListBean loadBean(String path) {
        // The config is read from preferences under common_key_svga_json_ followed by the name;
        // each call parses a new bean, so its status is not the one kept in svgaBeans.
        String json = PreferenceHelper.getInstance().getString("common_key_svga_json_" + path);
        final SvgaListBean bean = AppUtils.parseJsonObject(json, SvgaListBean.class);
        if (bean == null) {
            return null;
        }
        String url = bean.getUrl();
        String name = bean.getName();
        // A bean without URL or file name can be neither downloaded nor located, so it is treated
        // as no config and null is returned.
        if (CommonUtils.isBlank(url) || CommonUtils.isBlank(name)) {
            return null;
        }

        return bean;
    }


    /**
     * Returns false when the file is null or missing, or when deletion fails or throws.
     */
    private boolean deleteFile(File file) {
        boolean isSuccess = false;
        try {
            if (file != null && file.exists()) {
                isSuccess = file.delete();
            }
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * Reported from the Glide listeners in the image loading methods: onSuccess when the resource
     * is ready, onError when the load fails.
     */
    public interface SvgaLoadCallback {
        void onError();
        void onSuccess();
    }

    /**
     * 播放svgaView
     *
     * @param context
     * @param svgaImageView
     * @param url
     */
    public void playSvgaView(Context context, final SVGAImageView svgaImageView, String url,SVGACallback callback) {
        // Always plays in a loop.
        playSvgaViewWithLoop(context,svgaImageView,url,true,callback);
    }


    public void playSvgaViewWithLoop(Context context, final SVGAImageView svgaImageView, String url,boolean loop,SVGACallback callback) {
        SVGAParser.Companion.shareParser().init(context);
        // Here url is an asset name, decoded by the shared parser from the app's assets.
        SVGAParser.Companion.shareParser().decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
                // An empty dynamic entity means the animation is drawn with no replaced images or
                // texts.
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                SVGADrawable svgaDrawable = new SVGADrawable(videoEntity, dynamicEntity);
                svgaImageView.setImageDrawable(svgaDrawable);
                if (loop) {
                    svgaImageView.startAnimation();
                }else{
                    // Without looping the view only shows frame 0, paused; the animation does not
                    // play even once.
                    svgaImageView.stepToFrame(0,false);
                }
                // The callback is attached only after a successful decode; decode errors are
                // ignored and the view is left unchanged.
                svgaImageView.setCallback(callback);
            }
            @Override
            public void onError() {
            }
        });
    }
}
