/*
 * Shows one recharge product as a grid cell and reports taps on it to the click listener inherited
 * from BaseItemBinder. onBindViewHolder first resets every view a recycled holder may have
 * changed, and then fills the views from the product: HTML title and price texts, optional font
 * sizes, coin and tag images. A product whose default_selected is "1" gets a looping animated tag,
 * a plain-text coloured title, a selected background and a check icon. commonStyle picks which
 * layout onCreateViewHolder inflates. The tag set during binding is how onClick finds the product
 * again.
 */
package com.obdario.pay.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

public class CommonRechargeCoinsBinder extends BaseItemBinder<ProductListDataBean, CommonRechargeCoinsBinder.ViewHolder> implements View.OnClickListener {

    /**是否使用通用样式布局*/
    private boolean commonStyle;

    @Override
    protected void onBindViewHolder(CommonRechargeCoinsBinder.ViewHolder holder, ProductListDataBean item) {
        // The product is stored as the layout's tag so onClick can read it back from the clicked
        // view; it is overwritten on every bind, so a recycled row reports its current product.
        holder.rechargeLayout.setTag(item);

        // These views are reset before the conditional branches below because holders are
        // recycled. Icons shown for one product must not linger on the next product when its
        // fields are blank.
        holder.coinIcon.setVisibility(View.GONE);
        holder.selectedIcon.setVisibility(View.GONE);

        holder.titleText.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getList_title())));
        holder.priceValueText.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getPrice_text())));
        holder.priceText.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getPrice_text_tag())));
        holder.subtitleText.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getSubtitle())));
        // Cleared here because the static tag image is loaded only when a tag value is present.
        holder.staticTagIcon.setImageResource(0);

        holder.dynamicTagView.setVisibility(View.GONE);
        // Looping is turned on only for the default-selected item, so every bind starts from a
        // repeat count of 0.
        holder.dynamicTagView.setRepeatCount(0);

        int titleFontSize = StringUtils2.parseIntSafe(item.getList_title_font_size());
        int priceFontSize = StringUtils2.parseIntSafe(item.getPrice_text_font_size());
        int subTitleFontSize = StringUtils2.parseIntSafe(item.getSubtitle_font_size());
        int priceTagFontSize = StringUtils2.parseIntSafe(item.getPrice_text_tag_font_size());

        // The title falls back to 21 dip when the parsed size is not positive, for example "0".
        // The price, subtitle and price-tag texts get 0 in that case instead.
        if (titleFontSize > 0) {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);
        } else {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }
        // Only the exact string "1" makes the title bold; null or any other value gives normal
        // weight.
        if ("1".equals(item.getList_title_font_bold())) {
            holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (priceFontSize > 0) {
            holder.priceValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceFontSize);
        } else {
            holder.priceValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0);
        }
        if (subTitleFontSize > 0) {
            holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTitleFontSize);
        } else {
            holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0);
        }
        if (priceTagFontSize > 0) {
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTagFontSize);
        } else {
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0);
        }


        if (!CommonUtils.isBlank(item.getIcon())) {
            holder.coinIcon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(item.getIcon()), holder.coinIcon, 0);
        }
        if (!CommonUtils.isBlank(item.getStatic_tag())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(item.getStatic_tag()), holder.staticTagIcon, 0);
        }

        // Default-selected products get the purple title, the selected background and the check
        // icon. Others get the grey title and the plain background, which also undoes the selected
        // look on a recycled row.
        if ("1".equals(item.getDefault_selected())) {
            // The animated tag plays only when the value passes the HTTP URL check; otherwise the
            // view stays hidden from the reset above.
            if (!CommonUtils.isBlank(item.getDynamic_tag()) && com.rensavio.obdario.commonlibrary.utils.CommonUtils.isHttpUrl(item.getDynamic_tag())) {
                holder.dynamicTagView.setVisibility(View.VISIBLE);
                holder.dynamicTagView.setRepeatCount(-1);
                holder.dynamicTagView.playUrl(CommonUtils.emptyIfNull(item.getDynamic_tag()));
            }
            // Stripping tags turns "<b>100</b> coins" into "100 coins". The selected title is then
            // shown as plain text in the colour set next, without the markup's styling.
            String title = CommonUtils.emptyIfNull(item.getList_title()).replaceAll("<[^>]+>", "");
            holder.titleText.setText(CommonUtils.emptyIfNull(title));
            AppUtils.setTextColorRes(ApplicationBase.appContext, R.color.common_c_B76CFF,holder.titleText);
            holder.rechargeLayout.setBackgroundResource(R.drawable.shape_recharge_corner_selcted_bg);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            AppUtils.setTextColorRes(ApplicationBase.appContext, R.color.common_c_333333,holder.titleText);
            holder.rechargeLayout.setBackgroundResource(R.drawable.shape_recharge_corner_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the outer layout has this listener, attached in ViewHolder. Nothing is reported
        // when no listener is set or the tag is null.
        if (v.getId() == R.id.cl_recharge) {
            ProductListDataBean item = (ProductListDataBean) v.getTag();
            if (onItemClickListener != null && item != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view;
        // Both layouts are read by the same ViewHolder, so each must contain every id it looks up.
        if (commonStyle) {
            view = inflater.inflate(R.layout.binder_recharge_coins_common, parent, false);
        } else {
            view = inflater.inflate(R.layout.binder_recharge_coins, parent, false);
        }
        return new ViewHolder(view);
    }

    public void setCommonStyle(boolean commonStyle) {
        this.commonStyle = commonStyle;
    }

    /**
     * The holder is an inner class so its constructor can register the enclosing binder as the
     * click listener. The views are used later without null checks, so a missing id in either
     * layout fails at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout rechargeLayout;
        ImageView       selectedIcon;
        ImageView       coinIcon;
        ImageView       staticTagIcon;
        LottieImageView dynamicTagView;

        TextView priceText;
        TextView priceValueText;
        TextView titleText;
        TextView subtitleText;

        ViewHolder(View view) {
            super(view);
            rechargeLayout = view.findViewById(R.id.cl_recharge);
            rechargeLayout.setOnClickListener(CommonRechargeCoinsBinder.this);
            selectedIcon = view.findViewById(R.id.iv_selected);
            coinIcon = view.findViewById(R.id.iv_coin);
            staticTagIcon = view.findViewById(R.id.iv_label_static);
            dynamicTagView = view.findViewById(R.id.iv_label_dynamic);

            priceText = view.findViewById(R.id.tv_money);
            priceValueText = view.findViewById(R.id.tv_money_value);
            titleText = view.findViewById(R.id.tv_coin);
            subtitleText = view.findViewById(R.id.tv_desc);
        }
    }
}
