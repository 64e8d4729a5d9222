/*
 * Renders one noble-membership price option as a list row and passes taps on it to a
 * caller-supplied callback. onCreateViewHolder inflates the row, and the ViewHolder attaches the
 * shared mOnClick listener to the root layout. onBindViewHolder stores the bound bean as the
 * root's tag, so the listener reads back whichever item the recycled row currently shows. It then
 * forwards that item to the OnNoblePriceListener given through setOnNoblePriceListener; taps made
 * while no listener is set are dropped.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean;
import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

public class NoblePriceBinder extends ItemViewBinder<NoblePriceBean, NoblePriceBinder.ViewHolder> {

    private Context mContext;

    /**
     * Receives the tapped bean; while it is null, clicks do nothing.
     */
    private OnNoblePriceListener onNoblePriceListener;

    /**
     * A single listener instance is shared by every holder this binder creates, and it tells rows
     * apart by the view tag rather than by capturing a holder.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cl_price_root:
                    // The tag is the bean set in onBindViewHolder; if it is null, the callback is
                    // skipped.
                    NoblePriceBean noblePriceBean = (NoblePriceBean) view.getTag();
                    if (noblePriceBean != null && onNoblePriceListener != null) {
                        onNoblePriceListener.Onlistener(noblePriceBean);
                    }
                    break;
            }
        }
    };

    public void setOnNoblePriceListener(OnNoblePriceListener onNoblePriceListener) {
        this.onNoblePriceListener = onNoblePriceListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NoblePriceBean item) {
        this.mContext = holder.itemView.getContext();

        // The tag is refreshed on every bind because holders are reused for different items.
        holder.cl_price_root.setTag(item);
        holder.tv_title.setText(CommonUtils.emptyIfNull(item.getDesc_money()));
        holder.tv_price.setText(CommonUtils.emptyIfNull(item.getPrice_text()));

        // Both badge views are hidden first, so a recycled row that showed a badge loses it when
        // the new item has blank badge text.
        holder.iv_give_as_present.setVisibility(View.GONE);
        holder.tv_give_as_present.setVisibility(View.GONE);
        if (!CommonUtils.isBlank(item.getText_icon())) {
            holder.iv_give_as_present.setVisibility(View.VISIBLE);
            holder.tv_give_as_present.setVisibility(View.VISIBLE);
            holder.tv_give_as_present.setText(item.getText_icon());
            // The background is chosen by text length: "Gift 7d" (7 characters) uses
            // noble_money_give7, and "Gift" (4 characters) uses noble_money_give6.
            if(item.getText_icon().length() > 6){
                holder.iv_give_as_present.setImageResource(R.drawable.noble_money_give7);
            }else{
                holder.iv_give_as_present.setImageResource(R.drawable.noble_money_give6);
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_noble_price, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Called with the bean of the tapped price row.
     */
    public interface OnNoblePriceListener {
        void Onlistener(NoblePriceBean noble);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_price_root;
        TextView tv_title;
        TextView tv_price;
        ImageView iv_give_as_present;
        TextView tv_give_as_present;

        ViewHolder(View itemView) {
            super(itemView);

            cl_price_root = itemView.findViewById(R.id.cl_price_root);
            // The listener is attached once, at creation, because the item to report is read from
            // the tag at click time.
            cl_price_root.setOnClickListener(mOnClick);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_give_as_present = (TextView) itemView.findViewById(R.id.tv_give_as_present);
            iv_give_as_present = (ImageView) itemView.findViewById(R.id.iv_give_as_present);

        }
    }

}
