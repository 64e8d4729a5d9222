/*
 * Pages through album images in a ViewPager, one zoomable PhotoView page per entry, and reports
 * taps and long presses to a ChatActionListener. The constructor picks one of two loading paths by
 * scaleMode: for 2 and 3 Universal Image Loader shows the thumbnail, then loadImage fetches the
 * full image while a spinner rotates; for other values xUtils binds the image and
 * ImageLoadCallback shows or hides the spinner. sourceType decides which field of an entry becomes
 * the URL. getItemPosition returns POSITION_NONE, so pages are rebuilt on every data change.
 */
package com.obdario.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.more.view.photo.PhotoViewAttacher;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MultiImagePagerAdapter extends PagerAdapter {
    private ImageOptions imageOptions = null;
    /**
     * The caller's list is held by reference, so changes it makes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<DragUserAlbumInfo> albumInfos;
    private LayoutInflater inflater;
    private int sourceType = 0;
    private ChatActionListener listener;
    private BlogEntity blog;

    /**
     * context must be an Activity, because its layout inflater is taken through a cast; any other
     * Context throws ClassCastException.
     */
    public MultiImagePagerAdapter(Context context, ArrayList<DragUserAlbumInfo> albumInfos, int sourceType, int scaleMode, ChatActionListener listener, BlogEntity blog) {
        this.albumInfos = albumInfos;
        inflater = ((Activity) context).getLayoutInflater();
        // Modes 2 and 3 configure the shared ImageLoader singleton, so each adapter built in these
        // modes calls init on the same instance. Decoded bitmaps kept in memory are capped at 336
        // by 336 inside a frequency-limited 6 MB cache.
        if (scaleMode == 2 || scaleMode == 3) {
            imageLoader = ImageLoader.getInstance();
            displayOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(100))// 淡入
                    .build();// 构建完成
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .threadPoolSize(3)
                    .memoryCacheExtraOptions(336, 336)
                    .diskCacheExtraOptions(336, 336, null)
                    .memoryCache(new UsingFreqLimitedMemoryCache(6 * 1024 * 1024))
                    .memoryCacheSize(16 * 1024 * 1024)
                    .build();
            imageLoader.init(config);
        } else {
            // Modes 0 and 1 land here: 1 selects FIT_CENTER, and 0 or any value outside 0 to 3
            // gets CENTER_INSIDE.
            ImageOptions.Builder builder = new ImageOptions.Builder();
            if (scaleMode == 1) {
                builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);//等比例缩放并居中）
            } else {
                builder.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);//等比例缩放适应大小
            }
            imageOptions = builder.setUseMemCache(true).build();
        }
        // instantiateItem reads this field later, not the constructor argument.
        this.scaleMode = scaleMode;
        this.sourceType = sourceType;
        this.listener = listener;
        this.blog = blog;
    }

    /**
     * Spinner control for the xUtils path: shown while a load starts, waits or downloads, and
     * hidden with its animation cleared on success, error, cancel and finish. It never starts an
     * animation itself.
     */
    public class ImageLoadCallback implements Callback.ProgressCallback<Drawable> {
        private ImageView spinner;

        public ImageLoadCallback(ImageView spinner) {
            this.spinner = spinner;
        }

        @Override
        public void onCancelled(CancelledException cex) {
            spinner.setVisibility(View.GONE);//取消后,ImageView隐藏
            spinner.clearAnimation();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            spinner.setVisibility(View.GONE);//失败后,ImageView隐藏
            spinner.clearAnimation();
        }

        @Override
        public void onFinished() {
            spinner.setVisibility(View.GONE);//完成后,隐藏
            spinner.clearAnimation();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            spinner.setVisibility(View.VISIBLE);//下载中,ImageView显示
        }

        @Override
        public void onStarted() {
            spinner.setVisibility(View.VISIBLE);//开始下载,ImageView显示
        }

        @Override
        public void onWaiting() {
            spinner.setVisibility(View.VISIBLE);//等待下载中,ImageView显示
        }

        @Override
        public void onSuccess(Drawable result) {
            spinner.setVisibility(View.GONE);//成功后,ImageView隐藏
            spinner.clearAnimation();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return albumInfos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged, so a changed list is redrawn and its images are reloaded.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        // Builds one page: picks a URL by sourceType, wires the gestures, sets the scale type,
        // starts loading, then adds the layout at index 0 of the pager and returns it as the page
        // key.
        final DragUserAlbumInfo dragUserAlbumInfo = albumInfos.get(position);
        final View imageLayout = inflater.inflate(R.layout.layout_dynamic_pic_look, view, false);
        final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
        photoView.setmOpenDoubleClickZoom(true);
        SubsamplingScaleImageView imageViewLongImage = imageLayout.findViewById(R.id.longImage);
        final ImageView loadingView = (ImageView) imageLayout.findViewById(R.id.loading);
        String url;
        if (sourceType == 2) {
            url = dragUserAlbumInfo.m_imageNetWorkUrl;
        } else if (sourceType == 1) {
            url = dragUserAlbumInfo.m_icoNetWorkUrl;
        } else {
            if (CommonUtils.isNotBlank(dragUserAlbumInfo.m_saveName) && dragUserAlbumInfo.m_saveName.startsWith("http")) url = dragUserAlbumInfo.m_saveName;
            else url = new StringBuilder().append("file:///").append(dragUserAlbumInfo.m_saveName).toString();
        }
        // A view tap closes the hosting screen only when that screen is a Multipic_LookBigImage.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View arg0, float arg1, float arg2) {
                if (photoView.getContext() instanceof Multipic_LookBigImage) {
                    ((Multipic_LookBigImage) photoView.getContext()).finish();
                }
            }
        });
        // Long presses on either image view report action 12 with the pressed view; returning
        // false leaves the event unconsumed.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onAction(12, v);
                }
                return false;
            }
        });
        imageViewLongImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onAction(12, v);
                }
                return false;
            }
        });
        // Photo taps report the page position with code 4 in scaleMode 0 and code 3 in every other
        // mode.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                if (listener != null) {
                    listener.onAction(scaleMode == 0 ? 4 : 3, position);
                }
            }
        });

        // Modes 0 and 3 fit the whole image; modes 1 and 2 and any other value crop it to fill the
        // view.
        if (scaleMode == 0 || scaleMode == 3) {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // With an empty or null URL nothing is loaded and the page is added blank.
        if (!StringUtils2.isNullOrEmpty(url)) {
            if (scaleMode == 2 || scaleMode == 3) {
                // The tag is always m_imageNetWorkUrl, while the loads below use url, so the two
                // differ when sourceType is not 2.
                photoView.setTag(dragUserAlbumInfo.m_imageNetWorkUrl);

                // The thumbnail is shown first, and the full image loads after it completes, fails or is cancelled.
                // Without a thumbnail URL, the full image loads at once.
                if (!TextUtils.isEmpty(dragUserAlbumInfo.m_icoNetWorkUrl)) {
                    imageLoader.displayImage(dragUserAlbumInfo.m_icoNetWorkUrl, photoView, displayOptions, new SimpleImageLoadingListener(){
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            loadImage(photoView, loadingView, url);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            loadImage(photoView, loadingView, url);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            loadImage(photoView, loadingView, url);
                        }
                    });
                } else {
                    loadImage(photoView, loadingView, url);
                }
            } else {
                // Modes 0 and 1: xUtils loads url with the constructor's options; the callback
                // shows and hides loadingView but never rotates it.
                x.image().bind(photoView, url, imageOptions, new ImageLoadCallback(loadingView));
            }
        }

        ((ViewPager) view).addView(imageLayout, 0);

        if (blog != null && blog.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
        }
        // The returned layout is the page key: destroyItem removes it and isViewFromObject
        // compares against it.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Together with the empty restoreState, the adapter keeps no state of its own across
        // saves.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }
    /**
     * imageLoader and displayOptions are set only in modes 2 and 3, the only modes that use them.
     */
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    int scaleMode = 0;

    /**
     * Starts the spinner turning a full circle every 1500 ms about its center, repeating without
     * end, then asks RensaVioImageLoader to download mTag with 480 and 800 as the resize
     * arguments. MultiImageLoadListener receives the adapter, the spinner and the photo view for
     * the result. This method never stops the rotation itself.
     */
    private void loadImage(PhotoView photoView, ImageView spinner, String mTag) {
        RotateAnimation rotate = new RotateAnimation(0f,
                360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotate);
        spinner.setVisibility(View.VISIBLE);
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmapResized(mTag, 480, 800,
                new MultiImageLoadListener(this, spinner, photoView));
    }
}
