/*
 * Feeds a blog entry's images into a RecyclerView, one SquareImageView per image. Callers set the
 * image list, picture size, blog, cache time and click listener, and the RecyclerView then creates
 * and binds the views. Binding sizes each view first. A list of fewer than two images gets a width
 * of two thirds of the screen minus a margin and a height from the picture's aspect ratio. Longer
 * lists get a fixed height instead. Binding then loads a URL, chosen from the entity's large,
 * thumb or local path, with Glide. A click sends the blog and the item's position to the listener.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.SquareImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is the one click listener for every item view, and it tells items apart by the tags
 * set while binding.
 */
public class UserinfoBlogImageBinder extends RecyclerView.Adapter implements View.OnClickListener {
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private Context context;

    /**
     * Starts empty, so getItemCount is 0 until setImageList supplies a list.
     */
    private List<BlogImageEntity> imageList = new ArrayList<>();

    private boolean singleImage;
    /**
     * Used only for the single-image layout; a default instance stays when setPicSize is given
     * null.
     */
    private Pic_Size picSize = new Pic_Size();
    private int maxHeight;
    private int defaultHeight;
    /**
     * Passed unchanged to the click listener and to AppHelper.keepPictureGridPositions.
     */
    private BlogEntity blogEntity;

    public void setBlogEntity(BlogEntity blogEntity) {
        this.blogEntity = blogEntity;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this class's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        // Only views bound here carry an Integer under this tag; any other view is ignored.
        if (view.getTag(R.id.position) instanceof Integer) {
            int position = (int) view.getTag(R.id.position);
            if (imageClickListener != null) {
                // AppHelper.keepPictureGridPositions runs only when the clicked view is a direct child of a RecyclerView; the
                // listener is called either way.
                if (view.getParent() instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) view.getParent();
                    AppHelper.keepPictureGridPositions(recyclerView, imageList, blogEntity);
                }
                imageClickListener.onImageClick(blogEntity, position);
            }
        }
    }

    public interface OnImageClickListener {
        void onImageClick(BlogEntity blog, int position);
    }

    private UserinfoBlogImageBinder.OnImageClickListener imageClickListener;
    /**
     * Millisecond timestamp; for one minute after it, an entity's local path is loaded instead of
     * its remote one. At the default of 0 that window is long past.
     */
    private long localCacheTime;

    public UserinfoBlogImageBinder(Context context) {
        this.context = context;
        //最大显示高度
        maxHeight = DensityUtil.dip2px(context, 240.0F);
        //默认高度
        defaultHeight = DensityUtil.dip2px(context, 120.0F);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder();
    }

    @NonNull
    public UserinfoBlogImageBinder.ViewHolder createViewHolder() {
        SquareImageView imageView = new SquareImageView(context);
        imageView.setId(R.id.iv_dynamic_pic);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // WRAP_CONTENT is only a start; onBindViewHolder overwrites width and height on every
        // bind.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        return new UserinfoBlogImageBinder.ViewHolder(imageView);
    }

    public void onBindViewHolder(@NonNull UserinfoBlogImageBinder.ViewHolder holder, int position) {
        BlogImageEntity entity = imageList.get(position);
        holder.itemView.setTag(entity);
        holder.itemView.setTag(R.id.position, position);
        holder.itemView.setOnClickListener(this);

        // These are the RecyclerView.LayoutParams set in createViewHolder, so the cast holds.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (UserinfoBlogImageBinder.this.singleImage) {
            //单张显示
            layoutParams.width = (ApplicationBase.screenWidth - DensityUtil.dip2px(context, 93.0F)) / 3 * 2;
            int width = StringUtils2.parseIntSafe(picSize.getWidth());
            int height = StringUtils2.parseIntSafe(picSize.getHeight());
            // A zero side would divide by zero or give a zero height, so the view wraps its
            // content instead.
            if (height == 0 || width == 0) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else {
                // Keeps the picture's aspect ratio, so 800x1200 at width 534 gives 534 * 1200 /
                // 800 = 801.
                layoutParams.height = layoutParams.width * height / width;
            }
            // WRAP_CONTENT is negative, so only a computed height can be capped here; 801 drops to
            // maxHeight when that is smaller.
            if (layoutParams.height > maxHeight) {
                layoutParams.height = maxHeight;
            }
            if (holder.itemView instanceof SquareImageView) {
                ((SquareImageView) holder.itemView).setSquare(false);
            }
        } else {
            //多张显示
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;//不用写死尺寸，让父布局定
            // Every image in a longer list gets the same fixed height, whatever its own size.
            layoutParams.height = defaultHeight;
            if (holder.itemView instanceof SquareImageView) {
                ((SquareImageView) holder.itemView).setSquare(false);
            }
        }
        holder.itemView.setLayoutParams(layoutParams);

        String url;
        // Paths without an http prefix are loaded as local files from the large path; remote
        // entries load the thumbnail URL.
        if (!entity.getLarge().startsWith("http")) {
            url = AppUtils.newStringBuilder("file:///").append(entity.getLarge()).toString();
        } else {
            url = entity.getThumb();
        }
        // A recent localCacheTime and a non-blank local path override both choices above.
        if (System.currentTimeMillis() - localCacheTime < 60 * 1000 && CommonUtils.isNotBlank(entity.getLocal())) {
            url = AppUtils.newStringBuilder("file:///").append(entity.getLocal()).toString();
        }
        // Always true for holders made by createViewHolder.
        if (holder.itemView instanceof SquareImageView) {
            RequestBuilder builder = (RequestBuilder) com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .placeholder(R.color.white);
            builder.transition(DrawableTransitionOptions.withCrossFade())
                    .into(((SquareImageView) holder.itemView));
        }
    }

    public void setImageList(List<BlogImageEntity> imageList) {
        // A null list keeps the previous list and layout mode.
        if (imageList == null) {
            return;
        }
        this.imageList = imageList;
        // An empty list also counts as single, though it binds nothing.
        singleImage = imageList.size() < 2;
    }

    public void setPicSize(Pic_Size picSize) {
        if (picSize == null) {
            return;
        }
        // The caller's object is stored as is, so later changes to it show on the next bind.
        this.picSize = picSize;
    }

    public void setLocalCacheTime(long localCacheTime) {
        this.localCacheTime = localCacheTime;
    }

    public void setImageClickListener(UserinfoBlogImageBinder.OnImageClickListener listener) {
        this.imageClickListener = listener;
    }
}
