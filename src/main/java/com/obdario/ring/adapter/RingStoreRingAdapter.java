/*
 * Adapter for the ring store list. Each RingInfoBean is either a title row (isTitle, view type 1)
 * showing one cover image, or a ring row (view type 2). For a ring row, onBindViewHolder sets the
 * name and puts the price or the limited-offer text into infoText or priceText, depending on
 * whether a gold icon is given. It then loads the background and icon through loadImage,
 * pre-caches the detail background in BitmapCache, and starts the SVGA animation only after the
 * bottom image load finishes. Clicks reach the OnItemClickListener only for ring rows.
 */
package com.obdario.ring.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seldalia.jinzuan.R;
import com.obdario.ring.cache.BitmapCache;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.ring.entity.RingInfoBean;

import java.util.List;

public class RingStoreRingAdapter extends RecyclerView.Adapter<RingStoreRingAdapter.RingStoreViewHolder> {

    /**
     * context
     */
    private Context context;
    /**
     * ringList
     */
    private List<RingInfoBean> ringList;
    /**
     * inflater
     */
    private LayoutInflater inflater;
    /**
     * itemClickListener
     */
    private OnItemClickListener itemClickListener;

    /**
     * RingStoreRingAdapter
     *
     * @param context  context
     * @param ringList ringList
     */
    public RingStoreRingAdapter(Context context, List<RingInfoBean> ringList) {
        this.context = context;
        // The list is kept by reference. getItemCount and the binds read it live, so the caller's
        // changes appear once the adapter is notified.
        this.ringList = ringList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is not handled; calling size() on it throws.
        return ringList.size();
    }

    @Override
    public int getItemViewType(int position) {
        RingInfoBean content = ringList.get(position);
        // Title rows are type 1 and all other rows are type 2. onCreateViewHolder,
        // onBindViewHolder and the click check all rely on these two values.
        return (content.isTitle()) ? 1 : 2;
    }

    /**
     * 设置监听器
     *
     * @param listener listener
     */
    public void setItemClickListener(OnItemClickListener listener) {
        // The listener is read at click time, so setting it after rows are bound still takes
        // effect without a rebind.
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public RingStoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Both row types share RingStoreViewHolder. For the single layout, the bind reads only
            // coverImage.
            return new RingStoreViewHolder(inflater.inflate(R.layout.item_ring_stroe_single, parent, false));
        } else {
            return new RingStoreViewHolder(inflater.inflate(R.layout.item_ring_stroe_ring, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RingStoreViewHolder holder, int position) {
        RingInfoBean ringInfo = ringList.get(position);
        if (getItemViewType(position) == 1) {
            // Title rows get only their cover image, with placeholder 0, and skip all
            // ring-specific binding.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.coverImage.getContext(), ringInfo.getImage(), holder.coverImage, 0);
        } else {
            holder.nameText.setText(ringInfo.getName());
            //是否展示价格
            if (CommonUtils.isBlank(ringInfo.getGold_icon())) {
                // Without a gold icon, the text goes to infoText, and goldIcon and priceText are
                // hidden.
                holder.goldIcon.setVisibility(View.GONE);
                holder.priceText.setVisibility(View.GONE);
                holder.infoText.setVisibility(View.VISIBLE);
                // A limited ring (is_limited "1") shows limit_text, or empty text when
                // show_limited is blank or "0". For example, is_limited "1" with show_limited "0"
                // gives an empty infoText. Any other is_limited value shows the price.
                if (CommonUtils.isNotBlank(ringInfo.getIs_limited()) && "1".equals(ringInfo.getIs_limited())) {
                    if (CommonUtils.isBlank(ringInfo.getShow_limited()) || "0".equals(ringInfo.getShow_limited())) {
                        holder.infoText.setText("");
                    } else {
                        holder.infoText.setText(ringInfo.getLimit_text());
                    }
                } else if (CommonUtils.isBlank(ringInfo.getShow_price()) || "0".equals(ringInfo.getShow_price())) {
                    holder.infoText.setText(ringInfo.getPrice());
                } else {
                    holder.infoText.setText(ringInfo.getPrice());
                }
            } else {
                // With a gold icon the layout flips: goldIcon and priceText are shown, infoText is
                // hidden, and the same limited-or-price choice fills priceText.
                holder.goldIcon.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.infoText.setVisibility(View.GONE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.goldIcon.getContext(), ringInfo.getGold_icon(), holder.goldIcon, RensaVioImageLoader.placeholderRes);
                if (CommonUtils.isNotBlank(ringInfo.getIs_limited()) && "1".equals(ringInfo.getIs_limited())) {
                    if (CommonUtils.isBlank(ringInfo.getShow_limited()) || "0".equals(ringInfo.getShow_limited())) {
                        holder.priceText.setText("");
                    } else {
                        holder.priceText.setText(ringInfo.getLimit_text());
                    }
                } else if (CommonUtils.isBlank(ringInfo.getShow_price()) || "0".equals(ringInfo.getShow_price())) {
                    holder.priceText.setText(ringInfo.getPrice());
                } else {
                    holder.priceText.setText(ringInfo.getPrice());
                }
            }
            //背景
            loadImage(context, ringInfo.getImage_background(), holder.coverImage, null);
            //图标
            loadImage(context, ringInfo.getImage(), holder.iconImage, null);
            // Reset on every bind because a recycled holder may still have the icon GONE from a
            // previous animation success.
            holder.iconImage.setVisibility(View.VISIBLE);
            //展开的背景
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(ringInfo.getImage_bg_detail(), new ImageDownloadCallback() {
                @Override
                public void onLoadingFailed(String s, View view) {

                }

                // The detail background is downloaded here but not shown. On success the bitmap is
                // stored in BitmapCache under the image_bg_detail URL; a failure leaves the cache
                // untouched.
                @Override
                public void onLoadingComplete(String s, @NonNull Object o, View view) {
                    Bitmap bitmap = (Bitmap) o;
                    // With no cache map, the bitmap is dropped.
                    if (BitmapCache.getInstance().getBitmaps() != null) {
                        BitmapCache.getInstance().getBitmaps().put(ringInfo.getImage_bg_detail(), bitmap);
                    }
                }
            });
            //动画图片
            holder.svgImage.setTag(ringInfo.getImage_dynamic());
            // The animation URL was put on the view tag just above. The callback reads it when the
            // bottom image is ready or has failed, so it picks up whatever URL the holder was last
            // bound with. The animation starts only after that load.
            loadImage(context, ringInfo.getImage_bg_bottom(), holder.backImage, new SvgaCacheManager.SvgaLoadCallback() {
                @Override
                public void onSuccess() {
                    // A null tag means this bind set no animation URL, so the animation load is
                    // skipped and the static icon stays.
                    if (holder != null && holder.iconImage != null && holder.svgImage != null && holder.svgImage.getTag() != null) {
                        SvgaCacheManager.getInstance().loadImage(context, (String) holder.svgImage.getTag(), holder.svgImage, new SvgaCacheManager.SvgaLoadCallback() {
                            @Override
                            public void onSuccess() {
                                if (holder != null && holder.iconImage != null) {
                                    // Once the animation has loaded, the static icon is hidden and
                                    // the animation takes its place.
                                    holder.iconImage.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    // Same as onSuccess, so a failed bottom image does not stop the animation.
                    if (holder != null && holder.iconImage != null && holder.svgImage != null && holder.svgImage.getTag() != null) {
                        SvgaCacheManager.getInstance().loadImage(context, (String) holder.svgImage.getTag(), holder.svgImage, new SvgaCacheManager.SvgaLoadCallback() {
                            @Override
                            public void onSuccess() {
                                if (holder != null && holder.iconImage != null) {
                                    holder.iconImage.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            });
            holder.svgImage.setInterceptDetachedFromWindow(true);
        }
        // A new listener replaces the old one on every bind and carries this bind's ringInfo and
        // position. The type check runs at click time against the list at that position, so title
        // rows do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && getItemViewType(position) == 2) {
                itemClickListener.onItemClick(ringInfo, position, v);
            }
        });
    }

    /**
     * Loads url into imageView through Glide. If given, callback gets onSuccess once the resource
     * is ready, or onError when the load fails. Returning false from both listener methods lets
     * Glide still set the image or its error drawable.
     */
    private void loadImage(Context context, String url, ImageView imageView, SvgaCacheManager.SvgaLoadCallback callback) {
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so
        // binding the same URL again can be served from the cache.
        DisplayUtils.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener() {
            /**
             * onResourceReady
             *
             * @param resource
             * @param model
             * @param target
             * @param dataSource
             * @param isFirstResource
             * @return
             */
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                // callback is null for the background and icon loads, so only the bottom-image
                // load leads on to the animation.
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            /**
             * onLoadFailed
             *
             * @param e
             * @param model
             * @param target
             * @param isFirstResource
             * @return
             */
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // A failure goes to onError, which for the bottom image still starts the
                // animation.
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * Holds the views of both row layouts, each found with findViewById. For title rows, the bind
     * reads only coverImage.
     */
    static class RingStoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * 名称
         */
        private TextView nameText;
        /**
         * 信息
         */
        private TextView infoText;
        /**
         * 底部
         */
        private ImageView backImage;
        /**
         * 背景
         */
        private ImageView coverImage;
        /**
         * 图标
         */
        private ImageView iconImage;
        /**
         * 动态图标
         */
        private RensaVioSVGAImageView svgImage;
        /**
         * 价格
         */
        private TextView priceText;
        /**
         * 金币
         */
        private ImageView goldIcon;

        /**
         * RingStoreViewHolder
         *
         * @param itemView itemView
         */
        RingStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.ringName);
            infoText = itemView.findViewById(R.id.ringInfo);
            backImage = itemView.findViewById(R.id.backWhite);
            coverImage = itemView.findViewById(R.id.coverImage);
            iconImage = itemView.findViewById(R.id.ringIcon);
            svgImage = itemView.findViewById(R.id.ringImage);
            priceText = itemView.findViewById(R.id.ringPrice);
            goldIcon = itemView.findViewById(R.id.goldIcon);
        }
    }

    /**
     * OnItemClickListener
     */
    public interface OnItemClickListener {
        /**
         * onItemClick
         *
         * @param content  content
         * @param position position
         * @param view     view
         */
        void onItemClick(RingInfoBean content, int position, View view);
    }


}
