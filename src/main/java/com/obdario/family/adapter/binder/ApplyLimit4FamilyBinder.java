package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

/**
 * One join condition of a family ("允许任何人申请加入", "自定义", ...): its title and a check mark on
 * the one chosen. A tap chooses the row and tells the listener, which shows the wealth and charm
 * fields for "自定义".
 */
public class ApplyLimit4FamilyBinder extends BaseItemBinder<ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean, ApplyLimit4FamilyBinder.ViewHolder>
        implements View.OnClickListener {

    /**
     * A join condition. wealthValue and charmValue are the least wealth and charm levels of the
     * custom condition; -1 means unset.
     */
    public static class ApplyLimit4FamilyBean {
        private String title;
        private int wealthValue = -1;
        private int charmValue = -1;

        public ApplyLimit4FamilyBean(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getWealthValue() {
            return wealthValue;
        }

        public void setWealthValue(int wealthValue) {
            this.wealthValue = wealthValue;
        }

        public int getCharmValue() {
            return charmValue;
        }

        public void setCharmValue(int charmValue) {
            this.charmValue = charmValue;
        }
    }

    /**
     * Told the row the user chose.
     */
    public interface OnApplyLimitItemClickListener {
        void onApplyLimit4FamilyClick(ApplyLimit4FamilyBean item);
    }

    private OnApplyLimitItemClickListener onApplyLimitItemClickListener;
    private ApplyLimit4FamilyBean selectedItem;

    public void setOnApplyLimitItemClickListener(OnApplyLimitItemClickListener listener) {
        this.onApplyLimitItemClickListener = listener;
    }

    /**
     * Marks the chosen row (the family's current condition when the page opens).
     */
    public void setSelectedItem(ApplyLimit4FamilyBean selectedItem) {
        this.selectedItem = selectedItem;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView checkIcon;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.iv_check);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_apply_limit_4_family, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ApplyLimit4FamilyBean item) {
        holder.nameText.setText(item.getTitle());
        holder.checkIcon.setVisibility(item == selectedItem ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ApplyLimit4FamilyBean item = (ApplyLimit4FamilyBean) view.getTag();
        selectedItem = item;
        getAdapter().notifyDataSetChanged();
        if (onApplyLimitItemClickListener != null) {
            onApplyLimitItemClickListener.onApplyLimit4FamilyClick(item);
        }
    }
}
