/*
 * MultiType binder for a list of payment-method strings, with exactly one row highlighted. The
 * selection is held as a row position in PrefsStore under "paymode_position", not in the binder. A
 * tap stores the tapped position and redraws the whole adapter. Binding then compares each row's
 * position with the stored value, and falls back to row 0 when nothing is stored. Highlighting a
 * row also reports its item to the optional listener, so the listener fires on every bind of the
 * selected row, not only on a tap.
 */
package com.obdario.common.model.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.control.init.PrefsStore;

import me.drakeet.multitype.ItemViewBinder;

public class PayModeBinder extends ItemViewBinder<String, PayModeBinder.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView payModeText;
        ImageView selectedIcon;

        ViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rel_pay_mode_root);
            payModeText= (TextView) view.findViewById(R.id.tv_pay_mode);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

    private OnPayModeSelectedListener selectedListener;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rel_pay_mode_root:
                    // The tag is the Integer position set during binding, unboxed here. The stored
                    // value persists across screens that read the same key.
                    PrefsStore.saveInt("paymode_position", (int)v.getTag());
                    // A full refresh is needed because both the old and the new selected rows must
                    // be rebound to swap their highlight.
                    getAdapter().notifyDataSetChanged();
                    break;
            }

        }
    };


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        int position = holder.getLayoutPosition();
        holder.itemView.getContext();
      // -1 means no choice has been saved yet. Example: with nothing stored, row 0 is highlighted,
      // while a stored 2 highlights only the row at position 2.
      int  paymod_position = PrefsStore.getInt("paymode_position",-1);
      if (paymod_position == -1) {
          if (position == 0) {
              showSelected(holder, item);
          } else {
              hideSelection(holder);
          }
      } else {
          if (position == paymod_position) {
              showSelected(holder, item);
          }else {
              hideSelection(holder);
          }
      }

      // Only "wxpay" and "alipay" get a label. Any other value leaves whatever text the view
      // already holds.
      if ("wxpay".equals(item)) {
          holder.payModeText.setText("微信支付");
      }else if ("alipay".equals(item)){
          holder.payModeText.setText("支付宝支付");
      }

      // The position is captured at bind time. If rows move without a rebind, the stored index can
      // point to a different row.
      holder.rootLayout.setTag(position);
      holder.rootLayout.setOnClickListener(clickListener);


    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view =  inflater.inflate(R.layout.item_pay_mode, parent, false);
        return new ViewHolder(view);
    }


    private void hideSelection(@NonNull ViewHolder holder) {
        holder.selectedIcon.setVisibility(View.GONE);
        holder.rootLayout.setBackgroundResource(R.drawable.shape_price_unselected);
    }


    private void showSelected(@NonNull ViewHolder holder, String item) {
        holder.selectedIcon.setVisibility(View.VISIBLE);
        holder.rootLayout.setBackgroundResource(R.drawable.shape_price_selected);

        // Empty items are highlighted but not reported, so the listener only receives non-empty
        // strings.
        if (selectedListener != null && !TextUtils.isEmpty(item)) {
            selectedListener.onPayModeSelected(item);
        }
    }

    /**
     * 支付方式选择的监听
     */
    public interface OnPayModeSelectedListener {
        void onPayModeSelected(String item);
    }


    public void setOnPayModeSelectedListener(OnPayModeSelectedListener listener) {
        this.selectedListener = listener;
    }
}
