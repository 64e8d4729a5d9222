/*
 * Lays out a list of BlogImageEntity items as ImageViews inside this vertical LinearLayout,
 * loading each through the shared Universal Image Loader. The width is taken in onMeasure: until
 * it is known, setList adds only an empty child, and the first measure with a width calls setList
 * again with the stored list. setList derives cell sizes from MAX_WIDTH and the spacing chosen by
 * setType. It then builds either one sized image or rows of square cells, optionally wrapped with
 * a delete button. setType, setPicSize, setPublicTime and setShowDelete only affect the next
 * setList call, and taps report the tapped view's tag.
 */
package com.obdario.dynamic.circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.utils.log.Logger;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 处理图片统一展示控件
 *
 */
public class MultiImageView extends LinearLayout {
    /**
     * Container width in pixels. It stays 0 until onMeasure sees a positive width, and once set it
     * is never recomputed.
     */
    public int MAX_WIDTH = 0; // 最大宽度
    /**
     * Default single-image size, one third of MAX_WIDTH in both directions.
     */
    private int itemSize = 0;
    private int itemHeight = 0;
    /**
     * Gap in pixels set by setType; it stays 0 if setType is never called.
     */
    private int spacing = 0;
    /**
     * Side length of each grid cell, derived from MAX_WIDTH and spacing in setList.
     */
    private int column = 0;
    /**
     * Width of the wrapper holding a cell plus its delete button; set only when type is 1.
     */
    private int deleteWidth = 0;
    private int columns = 3; // 显示列数

    private boolean showDelete;
    /**
     * Timestamp in milliseconds; for 60 seconds after it, images load from their local file
     * instead of the network.
     */
    private long publicTime = 0;
    /**
     * Type 1 selects four columns, wider spacing and a select_report_photos tile for entries whose
     * local file exists.
     */
    private int type = 0;

    private List<BlogImageEntity> imagesList;
    private LinearLayout.LayoutParams firstParams;

    private LinearLayout.LayoutParams pictureParams;
    private LinearLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams rowSpacingParams;

    OnViewClickListener viewListener;

    private DisplayImageOptions displayOptions = null;
    private ImageLoader imageLoader = null;
    private Context context = null;
    private Pic_Size piccsize;

    public MultiImageView(Context context) {
        super(context);
        this.context = context;
        initImageLoader();
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initImageLoader();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is captured at most once.
        if (MAX_WIDTH == 0) {
            int specModel = MeasureSpec.getMode(widthMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (specModel != MeasureSpec.EXACTLY) {
                if (specModel == MeasureSpec.AT_MOST) {
                    // Math.min(0, width) is 0 for any non-negative size, so an AT_MOST spec leaves
                    // MAX_WIDTH at 0 just like UNSPECIFIED.
                    width = Math.min(0, width);
                } else {
                    width = 0;
                }
            }
            if (width > 0) {
                MAX_WIDTH = width;

                if (imagesList != null && imagesList.size() > 0) {
                    // A list set before the width was known is rebuilt now that cell sizes can be
                    // computed.
                    setList(imagesList);
                }

            }
        }
        Log.d("MultiImageView", "MAX_WIDTH:" + MAX_WIDTH);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     *
     * @param datas
     * @throws IllegalArgumentException
     */
    public void setList(List<BlogImageEntity> datas)throws IllegalArgumentException {
        // A null argument keeps the previous list and only rebuilds the views from it.
        if (datas != null) {
            imagesList = datas;
            if (MAX_WIDTH > 0) {
                if (type == 1) {
                    DensityUtil.dp2px(getContext(), 7);
                    // Example: MAX_WIDTH 1080 and spacing 30 give column (1080 - 120) / 4 = 240
                    // and deleteWidth 270. In the other branch, spacing 15 gives 1080 / 3 - 15 =
                    // 345.
                    column = (MAX_WIDTH - spacing * 4) / 4;
                    deleteWidth = MAX_WIDTH / 4;
                } else {
                    // 根据容器宽度设置默认图片宽
                    column = MAX_WIDTH/3 - spacing;
                }
                itemSize = MAX_WIDTH/3;
                itemHeight = MAX_WIDTH/3;

                // A stored picture size is considered only when the list holds exactly one image.
                if (null != piccsize && imagesList != null && imagesList.size() == 1) {
                    int piccsizewidth = StringUtil2.toInt(piccsize.getWidth());
                    int piccsizeheight = StringUtil2.toInt(piccsize.getHeight());

                    // The size from AppHelper.singlePictureSize is used only when both stored dimensions parse to
                    // positive numbers.
                    if (piccsizewidth > 0 && piccsizeheight > 0) {
                        Pic_Size pcs = AppHelper.singlePictureSize(piccsize);
                        firstParams = new LinearLayout.LayoutParams(Integer.parseInt(pcs.getWidth()), Integer.parseInt(pcs.getHeight()));
                    } else {
					/*
					 * 初始化大小（单张的话要自适应大小）
					 */
                        firstParams = new LinearLayout.LayoutParams(itemSize, itemHeight);
                    }
                } else {
                    firstParams = new LinearLayout.LayoutParams(itemSize, itemHeight);
                }

                pictureParams = new LinearLayout.LayoutParams(column, column);
                // The right margin separates cells within a row; the top margin on
                // rowSpacingParams separates each row after the first.
                pictureParams.setMargins(0, 0, spacing, 0);

                rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowSpacingParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, 0, 0, 0);
                rowSpacingParams.setMargins(0, spacing, 0, 0);
            }
        }

        setOrientation(VERTICAL);
        // Every call rebuilds all children from scratch.
        removeAllViews();

        if (MAX_WIDTH == 0) {
            // Without a width, an empty child stands in and the real layout waits for onMeasure.
            addView(new View(getContext()));
            return;
        } else {
            if (imagesList == null || imagesList.size() == 0) {
                return;
            }
        }

        int allCount = imagesList.size();
        if (allCount == 1) {
            final BlogImageEntity item = imagesList.get(0);
            ImageView iv = new ImageView(getContext());
            iv.setId(item.hashCode());
            iv.setImageResource(R.color.default_gray);
            if (null != firstParams) {
                iv.setLayoutParams(firstParams);
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String url;
            long nowtime = System.currentTimeMillis();

            if (!item.getLarge().startsWith("http")) {
                url = "file:///" + item.getLarge();
            } else {
                url = item.getThumb();
            }
            if (nowtime - publicTime < 60000) {
                url = "file:///" + item.getLocal();
            }

            Logger.logInfo(0, "MultiImageView","图片加载","单张:" + url);
            // In type 1 an existing local file means no image is loaded, and the tile gets tag 100
            // instead of 0.
            if (!(type == 1 && StringUtil2.isFileExists(item.getLocal()))) {
                imageLoader.displayImage(url, iv, displayOptions);
            }

            iv.setTag(0);
            if (type == 1 && StringUtil2.isFileExists(item.getLocal())) {
                iv.setImageResource(0);
                iv.setBackground(ResourceUtils.getDrawable2(R.drawable.select_report_photos));
                iv.setTag(100);
            }
            iv.setOnClickListener(clickListener);
            addView(iv);
        } else {
            // Column count is 4 in type 1, 2 for exactly four images so they form a 2 by 2 grid,
            // and 3 otherwise.
            if (type == 1) {
                columns = 4;
            } else {
                if (allCount == 4) {
                    columns = 2;
                } else {
                    columns = 3;
                }
            }
            // Ceiling division: 7 images in 3 columns give 2 + 1 = 3 rows, and the last row then
            // holds 7 % 3 = 1 image.
            int rows = (allCount / columns) + (allCount % columns > 0 ? 1 : 0);

            LinearLayout rowLayout;
            RelativeLayout rv;
            ImageView deleteIv;
            // 遍历行
            for (int rowCursor = 0; rowCursor < rows; rowCursor++) {
                // 添加行线性布局
                rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                if (rowCursor == 0) {
                    rowLayout.setLayoutParams(rowParams);
                } else {
                    rowLayout.setLayoutParams(rowSpacingParams);
                }

                int rowCount = columns;
                if (rowCursor == rows - 1) {
                    rowCount = allCount % columns == 0 ? columns : allCount % columns;
                }
                addView(rowLayout);
                // 遍历列
                int rowOffset = rowCursor * columns;// 行偏移
                // The time is read once per row, so all cells in a row share the same 60-second
                // check.
                long nowtime = System.currentTimeMillis();

                for (int columnCursor = 0; columnCursor < rowCount; columnCursor++) {
                    int position = columnCursor + rowOffset;

                    final BlogImageEntity item = imagesList.get(position);
                    if (null != item) {
                        ImageView view = new ImageView(getContext());
                        if (showDelete) {
                            // pictureParams is one object shared by every cell, so this top margin
                            // applies to all of them, cells without a delete button included.
                            pictureParams.topMargin = DensityUtil.dp2px(ApplicationBase.instance, 3);
                        }
                        view.setLayoutParams(pictureParams);
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // Picker tiles are not loaded and carry tag 100; loaded cells carry their
                        // list index as tag.
                        if (type == 1 && StringUtil2.isFileExists(item.getLocal())) {
                            view.setBackground(ResourceUtils.getDrawable2(R.drawable.select_report_photos));
                            view.setTag(100);
                        } else {
                            String url;

                            if (!item.getLarge().startsWith("http")) {
                                url = "file:///" + item.getLarge();
                            } else {
                                url = item.getThumb();
                            }
                            if (nowtime - publicTime < 60000) {
                                url = "file:///" + item.getLocal();
                            }
                            view.setId(url.hashCode());
                            Logger.logInfo(0, "MultiImageView","图片加载","多张:" + url);
                            imageLoader.displayImage(url, view, displayOptions);
                            view.setTag(position);
                        }

                        view.setOnClickListener(clickListener);
                        // A delete button is added only when showDelete is on and the entity has a
                        // non-empty local path. Its wrapper width is deleteWidth, which is 0
                        // outside type 1.
                        if (showDelete && null != imagesList && position < imagesList.size() && !TextUtils.isEmpty(imagesList.get(position).getLocal())) {
                            // 需要显示删除按钮
                            rv = new RelativeLayout(getContext());
                            rv.setLayoutParams(new RelativeLayout.LayoutParams(deleteWidth, LayoutParams.WRAP_CONTENT));
                            rv.addView(view);

                            deleteIv = new ImageView(getContext());
                            rv.addView(deleteIv);
                            // After addView into the RelativeLayout, the child holds layout params
                            // generated by that parent, so the cast holds.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) deleteIv.getLayoutParams();
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            lp.rightMargin = DensityUtil.dp2px(getContext(), 3);
                            // The delete listener receives this view and the cell's list index.
                            deleteIv.setOnClickListener(new DeleteClickListener(MultiImageView.this, position));
                            deleteIv.setImageResource(R.drawable.delete_pictures_icon);
                            rowLayout.addView(rv);
                        } else {
                            rowLayout.addView(view);
                        }
                    }
                }
            }
        }
    }

    // 单击图片的响应事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Every image view built by setList has an Integer tag (its index, 0 or 100), so
                // the cast holds for them.
                itemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }
    };

  	// 单击图片后的事件回调处理
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * p receives the clicked view's tag: the list index, or 100 for a picker tile.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int p);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewListener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick(View v, int p);
    }

    /**
     * Takes effect on the next setList.
     */
    public void setPicSize(Pic_Size piccsize) {
        this.piccsize = piccsize;
    }

    public void setPublicTime(long publicTime) {
        this.publicTime = publicTime;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }


    /**
     * Call before setList: spacing is 10 dp for type 1 and 5 dp otherwise, converted to pixels.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            spacing = DensityUtil.dp2px(getContext(), 10);
        } else {
            spacing = DensityUtil.dp2px(getContext(), 5);
        }
    }

    private void initImageLoader() {
        // Memory and disk caching, with images stretched to fill the target size exactly.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        imageLoader = ImageLoader.getInstance();

        // Universal Image Loader ignores init on an already-initialized singleton. The first
        // view's configuration, 9 FIFO threads and a 60 MB disk cache of MD5-named files, stays in
        // effect.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(9)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .discCacheSize(60 * 1024 * 1024 ) // 60 Mb sd卡(本地)缓存的最大值
                .build();

        imageLoader.init(config);
    }

}
