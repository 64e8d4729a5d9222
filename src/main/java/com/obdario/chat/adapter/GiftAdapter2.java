/*
 * Backs a gift shop list. Each row shows a remote icon, the name, the price with a small wallet
 * drawable, and an optional badge image. The badge is found by looking up the gift's tag in a map
 * parsed from the "gift_tag_img" preference. The image display options are a static shared by all
 * instances. setGifts replaces the list without calling notifyDataSetChanged itself.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.image.options.ImageOptions2;
import com.google.android.gms.internal.AppHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GiftAdapter2 extends BaseAdapter {

    /**
     * Starts as an empty list so the adapter can be bound and counted before setGifts is called.
     */
    private List<Gift> gifts = new LinkedList();
    private Context context;
    /**
     * Keys are matched against Gift.getTag() and values are loaded as image URLs. The constructor
     * replaces this map with the parsed preference, which can be null, and getView checks for
     * that.
     */
    private Map<String, String> tagImages = new HashMap();
    /**
     * Static and built only while still null, so the first adapter created fixes these options,
     * including the rounding radius of AppHelper.dpToPx for 7, for every later adapter.
     */
    public static DisplayImageOptions displayOptions;

    public GiftAdapter2(Context context2) {
        this.context = context2;
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 7.0F))).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type, so Gson
        // builds a string-to-string map instead of a raw one.
        this.tagImages = (Map) new Gson().fromJson(PrefsStore.getString("gift_tag_img", ""), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public void setGifts(List<Gift> gifts2) {
        this.gifts = gifts2;
    }

    @Override
    public int getCount() {
        return this.gifts.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.gifts.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        GiftViewHolder giftViewHolder;
        if (view == null) {
            GiftViewHolder giftViewHolder2 = new GiftViewHolder();
            // Inflated against the parent with attachToRoot false, so the item keeps its layout
            // parameters without being added to the parent here.
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_giftshop_listitem, viewGroup, false);
            giftViewHolder2.iconView = (ImageView) view.findViewById(R.id.gift_ico);
            giftViewHolder2.newIconView = (ImageView) view.findViewById(R.id.gift_ico_new);
            giftViewHolder2.nameView = (TextView) view.findViewById(R.id.gift_name);
            giftViewHolder2.priceView = (TextView) view.findViewById(R.id.gift_price);
            view.setTag(giftViewHolder2);
            giftViewHolder = giftViewHolder2;
        } else {
            giftViewHolder = (GiftViewHolder) view.getTag();
        }
        Gift gift = this.gifts.get(pos);
        // Escaped slashes are turned back into plain ones before loading, so "a\/b.png" becomes
        // "a/b.png".
        ImageLoader.getInstance().displayImage(gift.getImage().replace("\\/","/"), giftViewHolder.iconView, displayOptions);
        giftViewHolder.nameView.setText(gift.getName());
        giftViewHolder.priceView.setText(gift.getPrice());
        String tag = gift.getTag();
        // Each of the three hide branches is needed because rows are recycled; without them a
        // badge from a previous gift would stay visible.
        if (!StringUtils2.isNullOrEmpty(tag)) {
            Map<String, String> map = this.tagImages;
            if (map != null) {
                String tagImageUrl = map.get(tag);
                // The badge is hidden without a tag, without the map, or without an image for that
                // tag.
                if (StringUtils2.isNullOrEmpty(tagImageUrl)) {
                    giftViewHolder.newIconView.setVisibility(View.GONE);
                } else {
                    giftViewHolder.newIconView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(tagImageUrl, giftViewHolder.newIconView, ImageOptions2.defaultImageOptions);
                }
            } else {
                giftViewHolder.newIconView.setVisibility(View.GONE);
            }
        } else {
            giftViewHolder.newIconView.setVisibility(View.GONE);
        }
        // The wallet drawable is fetched and sized on every bind. setCompoundDrawables uses the
        // drawable's own bounds, so they are set to 10 dp square here; without bounds it would not
        // be drawn.
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        drawable.setBounds(0, 0, DensityUtil.dpToPx(this.context, 10.0f), DensityUtil.dpToPx(this.context, 10.0f));
        giftViewHolder.priceView.setCompoundDrawables(drawable, null, null, null);
        giftViewHolder.priceView.setCompoundDrawablePadding(DensityUtil.dpToPx(this.context, 4.0f));
        return view;
    }

    /**
     * Caches the four child views of an inflated row; it is stored as the row's tag and read back
     * when the row is recycled.
     */
    public class GiftViewHolder {
        private ImageView iconView;
        private ImageView newIconView;
        private TextView nameView;
        private TextView priceView;

        public GiftViewHolder() {
        }
    }
}
