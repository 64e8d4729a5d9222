/*
 * Shares a ShareEntity to WeChat once its image has been fetched with Universal Image Loader. Both
 * public methods first check that the WeChat package is installed, showing a toast and returning
 * if it is not. They then build the same image options and ask the loader to display the entity's
 * image URL into a throwaway ImageView. The loader's listener hands the bitmap, link, title, body
 * and app id to ShareUtils, using default text for empty fields. Nothing is kept between calls,
 * and all sharing happens later in the loader callbacks.
 */
package com.obdario.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.util.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class WeChatShareHelper {

    /**
     * 加载分享图片后分享到微信
     * @param shareEntity 分享内容
     */
    public void shareToWeChat(final ShareEntity shareEntity){
        // The check uses WeChat's Android package name, so nothing is loaded or shared when the
        // app is absent.
        if(!DensityUtil.isAppInstalled("com.tencent.mm")){
            ToastUtils.showToast("请先安装微信");
            return;
        }
        // Images are cached in memory and on disk and kept at their original size. The app icon is
        // set for loading, empty URI and failure, so the target view holds a drawable even when
        // the real image never arrives; the failure callback depends on this.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.obdario_icon)
                .showImageForEmptyUri(R.drawable.obdario_icon)
                .showImageOnFail(R.drawable.obdario_icon).build();

        // The ImageView is only a load target and is never attached to a layout. It is built on
        // the application instance, so no Activity is referenced while loading runs.
        ImageLoader.getInstance().displayImage(shareEntity.getImgurl(), new ImageView(ApplicationBase.instance), options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(!StringUtils2.isNullOrEmpty(shareEntity.getTitle())){
                    shareEntity.getTitle();
                }
                if(!StringUtils2.isNullOrEmpty(shareEntity.getBody())){
                    shareEntity.getBody();
                }
                // On success the bitmap is read back from the view's drawable rather than from
                // loadedImage, and the cast assumes the loader set a BitmapDrawable. An empty
                // title, body or app id is replaced by a fixed string before the call.
                ShareUtils.shareBitmapToWeChat(
                        ApplicationBase.instance,
                        ((BitmapDrawable) (((ImageView) view).getDrawable())).getBitmap(),
                        shareEntity.getUrl(),
                        StringUtils2.isNullOrEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                        StringUtils2.isNullOrEmpty(shareEntity.getBody())?"最真实、最即时的语音社区APP-车缘，我都被它惊呆了！":shareEntity.getBody(),
                        StringUtils2.isNullOrEmpty(shareEntity.getAppid())?"YOUR_WECHAT_APP_ID":shareEntity.getAppid());
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(!StringUtils2.isNullOrEmpty(shareEntity.getTitle())){
                    shareEntity.getTitle();
                }
                if(!StringUtils2.isNullOrEmpty(shareEntity.getBody())){
                    shareEntity.getBody();
                }
                // On failure the view holds the showImageOnFail icon, so the app icon is shared in
                // place of the missing image, with the same fallback strings.
                ShareUtils.shareBitmapToWeChat(
                        ApplicationBase.instance,
                        ((BitmapDrawable) (((ImageView) view).getDrawable())).getBitmap(),
                        shareEntity.getUrl(),
                        StringUtils2.isNullOrEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                        StringUtils2.isNullOrEmpty(shareEntity.getBody())?"最真实、最即时的语音社区APP-车缘，我都被它惊呆了！":shareEntity.getBody(),
                        StringUtils2.isNullOrEmpty(shareEntity.getAppid())?"YOUR_WECHAT_APP_ID":shareEntity.getAppid());
            }
        });
    }

    /**
     * 加载分享图片后分享到微信
     * @param shareEntity 分享内容
     * @param context 用于加载图片的上下文
     */
    public void shareToWeChatWithContext(final ShareEntity shareEntity, Context context){
        if(!DensityUtil.isAppInstalled("com.tencent.mm")){
            ToastUtils.showToast("请先安装微信");
            return;
        }
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.obdario_icon)
                .showImageForEmptyUri(R.drawable.obdario_icon)
                .showImageOnFail(R.drawable.obdario_icon).build();

        // Same flow as shareToWeChat, except the target view is built on the caller's context and
        // the result goes to shareBitmapWithApiFallback.
        ImageLoader.getInstance().displayImage(shareEntity.getImgurl(), new ImageView(context), options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Here loadedImage is passed directly. The title is passed twice and the body
                // twice, each pair with the same fallback. An empty body becomes an empty string
                // rather than the fixed text used in shareToWeChat.
                ShareUtils.shareBitmapWithApiFallback(
                        ApplicationBase.instance,
                        loadedImage,
                        shareEntity.getUrl(),
                        StringUtils2.isNullOrEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                        StringUtils2.isNullOrEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                        StringUtils2.isNullOrEmpty(shareEntity.getBody())?"":shareEntity.getBody(),
                        StringUtils2.isNullOrEmpty(shareEntity.getBody())?"":shareEntity.getBody(),
                        StringUtils2.isNullOrEmpty(shareEntity.getAppid())?"YOUR_WECHAT_APP_ID":shareEntity.getAppid());
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // As in shareToWeChat, a failed load shares the fallback icon taken from the
                // view's drawable.
                ShareUtils.shareBitmapWithApiFallback(
                        ApplicationBase.instance,
                        ((BitmapDrawable) (((ImageView) view).getDrawable())).getBitmap(),
                        shareEntity.getUrl(),
                        StringUtils2.isNullOrEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                        StringUtils2.isNullOrEmpty(shareEntity.getTitle())?"如此之快你敢试吗？":shareEntity.getTitle(),
                        StringUtils2.isNullOrEmpty(shareEntity.getBody())?"":shareEntity.getBody(),
                        StringUtils2.isNullOrEmpty(shareEntity.getBody())?"":shareEntity.getBody(),
                        StringUtils2.isNullOrEmpty(shareEntity.getAppid())?"YOUR_WECHAT_APP_ID":shareEntity.getAppid());
            }
        });
    }
}
