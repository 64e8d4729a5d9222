/*
 * MultiType binder for recharge price options, with the chosen option highlighted. A tap stores
 * the tapped option's product id in PreferenceHelper under a key built from a fixed prefix plus
 * the device id, then refreshes the adapter. On bind, the stored id is read back through
 * AppUtils.getStoredString with the same prefix. If that id matches a product in the adapter's
 * list, only the matching row is highlighted. Otherwise, rows whose default flag is 1 are
 * highlighted. Highlighting also reports the bean to the optional listener on every such bind.
 */
package com.obdario.common.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.model.bean.RechargeBean;

import java.util.Iterator;

import me.drakeet.multitype.ItemViewBinder;

public class PriceBinder extends ItemViewBinder<RechargeBean.RechargeDataBean, PriceBinder.ViewHolder> {
    private OnPriceSelectedListener selectedListener;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rel_price_root:
                    // The tag is the bean set during binding. If the id is blank, nothing is
                    // stored, but the list is still refreshed.
                    if(v.getTag() instanceof RechargeBean.RechargeDataBean){
                        RechargeBean.RechargeDataBean bean = (RechargeBean.RechargeDataBean) v.getTag();
                        if(CommonUtils.isNotBlank(bean.getProduct_id())){
                            PreferenceHelper extSPHelper = PreferenceHelper.getInstance();
                            extSPHelper.putString(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("common_KEY_DIALOG_RECHARGE_ID_")),
                                    bean.getProduct_id());
                        }
                    }
                    // Rebinding all rows lets every row re-evaluate itself against the newly
                    // stored id.
                    getAdapter().notifyDataSetChanged();
                    break;
            }

        }
    };



    @Override
    protected void onBindViewHolder(@NonNull PriceBinder.ViewHolder holder, @NonNull RechargeBean.RechargeDataBean item) {
        holder.getLayoutPosition();
        holder.itemView.getContext();

        holder.titleView.setText(item.getTitle());
        holder.priceView.setText(item.getPrice_text());
        holder.adView.setText(item.getDescription());

        PreferenceHelper extSPHelper = PreferenceHelper.getInstance();
        // An empty string is the fallback, which sends binding to the default-flag branch below.
        String selectedId =
                AppUtils.getStoredString(AppUtils.newStringBuilder("common_KEY_DIALOG_RECHARGE_ID_"), extSPHelper, "");
        if(!CommonUtils.isBlank(selectedId)){
            // Scans the adapter's full item list, skipping non-bean items, for the first bean
            // whose product id equals the stored one. Example: with ids A, B, C and B stored, the
            // scan stops at B, so row A is hidden and row B is shown. With Z stored, the scan runs
            // out and the default flag decides.
            Iterator<?> iterator = getAdapter().getItems().iterator();

            while(true) {
                String oldpid;
                do {
                    Object object;
                    do {
                        if(!iterator.hasNext()) {
                            // the stored product is not in the list, fall back to the default one
                            if (1 == item.getDefault_()) {
                                showSelected(holder, item);
                            } else {
                                hideSelection(holder);
                            }
                            // This early return needs its own listener and tag setup, because it
                            // skips the shared setup at the end of the method.
                            holder.rootLayout.setOnClickListener(clickListener);
                            holder.rootLayout.setTag(item);
                            return;
                        }

                        object = iterator.next();
                    } while(!(object instanceof RechargeBean.RechargeDataBean));


                    // A null product id never equals the non-blank stored id, so such beans are
                    // passed over.
                    oldpid = ((RechargeBean.RechargeDataBean)object).getProduct_id();
                } while(!selectedId.equals(oldpid));

                // Once the stored id is known to exist in the list, the default flag is ignored,
                // and only the row with that id is highlighted.
                if (selectedId.equals(item.getProduct_id())) {
                    showSelected(holder, item);
                }else {
                    hideSelection(holder);
                }
                break;
            }
        }else{
            if (1 == item.getDefault_()) {
                showSelected(holder, item);
            } else {
                hideSelection(holder);
            }
        }
        holder.rootLayout.setOnClickListener(clickListener);
        holder.rootLayout.setTag(item);
    }

    @NonNull
    @Override
    protected PriceBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view =  inflater.inflate(R.layout.item_price, parent, false);
        return new PriceBinder.ViewHolder(view);
    }


    private void hideSelection(@NonNull PriceBinder.ViewHolder holder) {
        holder.selectedIcon.setVisibility(View.GONE);
        holder.rootLayout.setBackgroundResource(R.drawable.shape_price_unselected);
    }


    private void showSelected(@NonNull PriceBinder.ViewHolder holder, RechargeBean.RechargeDataBean item) {
        holder.selectedIcon.setVisibility(View.VISIBLE);
        holder.rootLayout.setBackgroundResource(R.drawable.shape_price_selected);

        // Called on every bind of a highlighted row, so the listener can receive the same bean
        // repeatedly as the list scrolls or refreshes.
        if (selectedListener != null && item != null) {
            selectedListener.onPriceSelected(item);
        }

    }


    public void setOnPriceSelectedListener(OnPriceSelectedListener listener) {
        this.selectedListener = listener;
    }

    public interface OnPriceSelectedListener {
        void onPriceSelected(RechargeBean.RechargeDataBean priceBean);
    }



    /**
     * Holds the row's root layout, which receives clicks and the bean tag, plus the three text
     * fields and the selection icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView titleView;
        TextView priceView;
        TextView adView;
        ImageView selectedIcon;

        ViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rel_price_root);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            adView = (TextView) view.findViewById(R.id.tv_ad);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

}
