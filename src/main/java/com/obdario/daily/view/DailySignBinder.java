/*
 * Binds each SignItemInfoBean to one row of the daily sign-in grid and turns taps on that row into
 * an app-wide event. onCreateViewHolder inflates the row and the ViewHolder looks up its child
 * views once. onBindViewHolder then sets the style from the item's view type, the check marks from
 * its sign status, the reward line from its number and the picture from its image type. The binder
 * acts as the single click listener for all rows; it reads the clicked item back from the view tag
 * and publishes it under the key "dayly_001".
 */
package com.obdario.daily.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.daily.data.SignItemInfoBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 每日签到item
 */
public class DailySignBinder extends ItemViewBinder<SignItemInfoBean, DailySignBinder.ViewHolder> implements View.OnClickListener{

    /**
     * Holders are recycled, so each call must set every visibility, size and colour again, or a
     * row keeps the look of the item it showed before. View type 1 gives the highlighted style:
     * brown text, the "last" background, a 68dp animation and a visible spacer. Any other type
     * gives the plain style: a 62dp animation and the spacer gone.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SignItemInfoBean item) {
        // Grey text and the plain background are the defaults, set before the branch. Without
        // this, a row that once showed a view-type-1 item would keep its brown text.
        holder.descText.setTextColor(Color.parseColor("#666666"));
        holder.itemView.setBackgroundResource(R.drawable.bg_shape_daily_item);
        if (item.getViewType() == 1) {
            holder.descText.setTextColor(Color.parseColor("#9f7b54"));
            holder.itemView.setBackgroundResource(R.drawable.bg_shape_daily_item_last);
            // The dp value is converted to pixels for the current screen density, then written
            // straight into the existing layout params.
            holder.svgaImage.getLayoutParams().width = DisplayUtils.dpToPx(holder.itemView.getContext(), 68);
            holder.svgaImage.getLayoutParams().height = DisplayUtils.dpToPx(holder.itemView.getContext(), 68);
            holder.space.setVisibility(View.VISIBLE);
        } else {
            holder.space.setVisibility(View.GONE);
            holder.svgaImage.getLayoutParams().width = DisplayUtils.dpToPx(holder.itemView.getContext(), 62);
            holder.svgaImage.getLayoutParams().height = DisplayUtils.dpToPx(holder.itemView.getContext(), 62);
            holder.itemView.setBackgroundResource(R.drawable.bg_shape_daily_item);
        }
        // "0".equals also handles a null status: null, like any value other than "0", falls into
        // the signed branch. The two branches differ only in the check-mark views; both set the
        // same badge and both hide the status image.
        if ("0".equals(item.getSign_status())) {
            holder.tagBgImage.setImageResource(R.drawable.sign_jiaobiao1);
            holder.statusImage.setVisibility(View.GONE);
            holder.checkImage.setVisibility(View.GONE);
            holder.backCheckImage.setVisibility(View.GONE);
            holder.descText.setVisibility(View.VISIBLE);
            holder.descImage.setVisibility(View.VISIBLE);
        } else {
            holder.tagBgImage.setImageResource(R.drawable.sign_jiaobiao1);
            holder.statusImage.setVisibility(View.GONE);
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.backCheckImage.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.VISIBLE);
            holder.descImage.setVisibility(View.VISIBLE);
        }

        // A blank reward number hides its icon. The next line copies that visibility to the reward
        // text, so the icon and the text are always shown or hidden together.
        if (CommonUtils.isBlank(item.getNumber())) {
            holder.descImage.setVisibility(View.GONE);
        }
        holder.descEndText.setVisibility(holder.descImage.getVisibility());

        holder.svgaImage.setInterceptDetachedFromWindow(true);
        // Only an image type of exactly "svga" uses the animated view through SvgaCacheManager.
        // Any other value, including null, shows a static image with placeholder -1. Each branch
        // hides the view it does not use.
        if ("svga".equals(item.getImg_type())) {
            SvgaCacheManager.getInstance().loadGlideImage(holder.itemView.getContext(), item.getImg_url(), holder.svgaImage, null);
            holder.image.setVisibility(View.GONE);
            holder.svgaImage.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.svgaImage.setVisibility(View.GONE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) item.getImg_url(), holder.image, -1);
        }

        holder.descText.setText(item.getName());
        holder.numberText.setText(String.valueOf(item.getDay()));
        holder.descEndText.setText(String.valueOf(item.getNumber()));
        // The item is stored on the row so that the one shared listener can tell which item was
        // tapped.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View layout = inflater.inflate(R.layout.daily_sign_binder, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onClick(View v) {
        // The listener is set on the row's root view, so an event is sent only if that root
        // carries the id item_layout.
        if(v.getId() == R.id.item_layout) {
            SignItemInfoBean item = (SignItemInfoBean)v.getTag();
            EventPublisher.getInstance().sendEvent(new EventMessage<>("dayly_001", item));
        }
    }

    /**
     * Caches the row's child views, so each one is looked up once per inflated row and not on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RensaVioSVGAImageView svgaImage;
        ImageView image;
        ImageView descImage;
        ImageView tagBgImage;
        TextView numberText;
        TextView descEndText;
        TextView descText;
        ImageView statusImage;
        ImageView checkImage;
        Space space;
        ImageView backCheckImage;

        ViewHolder(View view) {
            super(view);
            svgaImage = view.findViewById(R.id.imageSvga);
            image = view.findViewById(R.id.image);
            descImage = view.findViewById(R.id.imageViewDesc);
            tagBgImage = view.findViewById(R.id.imageTagBg);
            numberText = view.findViewById(R.id.textViewNumber);
            descEndText = view.findViewById(R.id.textViewDescEnd);
            descText = view.findViewById(R.id.textViewDesc);
            statusImage = view.findViewById(R.id.imageViewStaus);
            checkImage = view.findViewById(R.id.isCheckImage);
            ImageView img_bg = view.findViewById(R.id.imageBottomBg);
            space = view.findViewById(R.id.space);
            backCheckImage = view.findViewById(R.id.back_check);
        }
    }
}
