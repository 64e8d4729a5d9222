/*
 * Renders album tiles for a three-column photo grid and forwards taps on each tile's corner icon
 * to a listener. getView sizes each newly inflated tile as a square based on the screen width. It
 * labels the first tile as the avatar/cover slot and the others by their 1-based position, then
 * loads the image through one of two loaders chosen by the inherited locked flag. The add tile and
 * the showRemoveIcon switch then override label and icon visibility, so those steps must stay
 * after the loading code. onClick reads back the position that getView stored on the icon.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.AppUtils;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.nearby.util.CheckRuleManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class UserAlbumAdapter2 extends DragAlbumAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Both spacings are converted once per adapter from ApplicationBase.instance, so that instance
     * must exist before the adapter is built.
     */
    private final int sidePadding = DensityUtil.dp2px(ApplicationBase.instance, 16.0F);
    private final int gridSpacing = DensityUtil.dp2px(ApplicationBase.instance, 8.0F);
    /**
     * Never null after construction: a null list is replaced here by an empty one, while the
     * superclass still receives the argument as given.
     */
    private ArrayList<DragUserAlbumInfo> albums;

    /**
     * When false, getView hides the corner icon on every tile, overriding the visibility set
     * earlier in the same call.
     */
    private boolean showRemoveIcon = true;
    protected OnItemClickListener itemClickListener;
    public boolean selectMode;

    public UserAlbumAdapter2(Context c, ArrayList<DragUserAlbumInfo> m, boolean selectMode) {
        super(c, m,selectMode);
        inflater = LayoutInflater.from(c);
        if( m != null){
            albums = m;
        }else{
            albums = new ArrayList<DragUserAlbumInfo>();
        }
    }

    public void setShowRemoveIcon(boolean showRemoveIcon) {
        this.showRemoveIcon = showRemoveIcon;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // getItem comes from the superclass; a null item makes this method return no view at all.
        final DragUserAlbumInfo album = getItem(position);
        if (album == null) {
            return null;
        }

        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(
                    R.layout.view_user_photo_gridview_item, null, false);
            holder.image = convertView.findViewById(R.id.iv_album);
            holder.removeIcon = convertView.findViewById(R.id.iv_top_right_icon);
            holder.countText = convertView.findViewById(R.id.tv_album_count_des);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
            // Usable width is the screen width minus 16dp on each side, split into three columns
            // with 8dp spacing by AppUtils.divideOffset. For a 1080px screen where 16dp is 48px,
            // credibleWidth is 1080 - 96 = 984. Only freshly inflated tiles are sized; recycled
            // ones keep their params.
            int credibleWidth = ApplicationBase.screenWidth - (sidePadding * 2);
            lp.width = AppUtils.divideOffset(gridSpacing, 2, credibleWidth, 3);
            // Height copies width so every tile is square.
            lp.height = lp.width;
            holder.image.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Stored under its own key so it does not replace the holder tag that recycled views are
        // read back through.
        convertView.setTag(R.id.item_tag,album);

        holder.removeIcon.setVisibility(View.VISIBLE);
        // The position travels on the icon so the single shared click listener can tell which tile
        // was tapped.
        holder.removeIcon.setTag(position);
        holder.removeIcon.setOnClickListener(this);

        // Position 0 gets a fixed label and the change icon; any other position shows its 1-based
        // number and the close icon, e.g. position 2 shows 3.
        if (position != 0) {
            holder.countText.setText((position + 1) + "");
            holder.removeIcon.setBackgroundResource(R.drawable.ic_pl_album_close);
        } else {
            holder.countText.setText("1.头像/封面");
            holder.removeIcon.setBackgroundResource(R.drawable.ic_pl_album_change);
        }

        // locked comes from the superclass and selects the loader. Unlocked tiles use
        // RensaVioImageLoader; locked tiles use Universal Image Loader with a post-processor.
        if (!locked) {
            if(!TextUtils.isEmpty(album.m_icoNetWorkUrl)){
                // A passing rule check shows the image as is through the animated path; otherwise
                // it is loaded with a rounded-corners transform of 25.
                if (CheckRuleManager.getInstance().checkRule(album.image_rule, album.userid)) {
                    RensaVioImageLoader.getInstance().displayAnimated(context, album.m_icoNetWorkUrl, holder.image, ClipLayoutDimens.defaultPlaceholder);
                } else {
                    RensaVioImageLoader.getInstance().displayWithTransformAndCallback(context, album.m_icoNetWorkUrl, holder.image, 25, ClipLayoutDimens.defaultPlaceholder, "ROUNDEDCORNERS", RensaVioImageLoader.placeholderRes, null);
                }
            }

        }else{

            if (album.m_icoNetWorkUrl != null) {
                // Results are cached in memory and on disk, drawn with 8px rounded corners and
                // scaled to the exact view size; the post-processor runs on each decoded bitmap
                // before it is displayed.
                ImageLoader.getInstance().displayImage(
                        album.m_icoNetWorkUrl,
                        holder.image,
                        new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .displayer(new RoundedBitmapDisplayer(8))
                                .imageScaleType(ImageScaleType.EXACTLY)
                                .postProcessor(new BitmapProcessor() {

                                    @Override
                                    public Bitmap process(Bitmap bitmap) {
                                        if (bitmap != null) {
                                            // The original is kept only for statuses other than 3, 4 and 5 that pass the rule check
                                            if (!album.status.equals("3")
                                                    && !album.status.equals("4")
                                                    && !album.status.equals("5")
                                                    && CheckRuleManager.getInstance().checkRule(album.image_rule, album.userid))
                                                return bitmap;
                                            // Every other case passes the bitmap through
                                            // BitmapUtil.adjustBitmap with 30; a null decode
                                            // yields null.
                                            return BitmapUtil.adjustBitmap(bitmap,
                                                    30);
                                        }
                                        return null;
                                    }
                                }).build());
            }
        }
        // The add tile hides its label and icon and shows the add drawable instead of a photo
        // number.
        if (album.m_IsAdd) {
            // 添加按钮
            holder.countText.setVisibility(View.GONE);
            holder.removeIcon.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.ic_album_add);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.removeIcon.setVisibility(View.VISIBLE);
        }

        if (albums.size() % 4 != 0) {
            int lineNum = albums.size() / 4;
        } else {
            int lineNum = albums.size() / 4;
        }
        if (!showRemoveIcon) {
            holder.removeIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top_right_icon) {
            // Unboxes the Integer position that getView stored on the icon; the listener receives
            // it as its item argument.
            int index = (int) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v, index);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items are reordered.
        return position;
    }

    /**
     * Caches the three child views per inflated tile so recycled tiles skip findViewById.
     */
    private class ItemHolder {
        private ImageView image;
        private TextView countText;
        private ImageView removeIcon;
    }

    /**
     * The adapter stores this listener raw-typed, so OnItemClick receives the tapped position as
     * an Integer.
     */
    public interface OnItemClickListener<T> {
        void OnItemClick(View v, T t);
    }
}
