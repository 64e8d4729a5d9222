/*
 * Binds first-level job categories to list rows and keeps a single selection. The selected flag
 * lives on each OccupationBean, and binding reads it to style the row. A click rewrites the flag
 * of every OccupationBean in the adapter, records the row position, refreshes the whole list and
 * then calls the listener. The listener is called after the beans already hold the new selection.
 */
package com.obdario.view.model.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.view.model.bean.OccupationBean;
import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 职业选择的一级列表（大类）：选中的大类高亮；点一项时它成为唯一选中项，并通知 OnItemClickListener
 */
public class OccupationOneBinder extends ItemViewBinder<OccupationBean, OccupationOneBinder.ViewHolder> {

    public interface OnItemClickListener {
        void OnOccupationOnecClick(OccupationBean occupationBean);
    }

    private OnItemClickListener onItemClickListener;
    /** Row of the first-level job picked last; the screen sets it back to 0 when it restores the default. */
    public int selectedIndex;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_occupation_name);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_occupation_one, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final OccupationBean item) {
        holder.nameText.setText(item.getName());
        holder.nameText.setSelected(item.isSelected());
        // The background follows the bean's flag on every bind, so a recycled row never keeps
        // another category's highlight.
        holder.itemView.setBackgroundColor(item.isSelected() ? Color.WHITE : Color.parseColor("#F5F5F5"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing by reference, not equals, still tells apart two categories with the
                // same name; items of other types in the adapter are skipped.
                for (Object object : getAdapter().getItems()) {
                    if (object instanceof OccupationBean) {
                        ((OccupationBean) object).setSelected(object == item);
                    }
                }
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed, and
                // selectedIndex then becomes -1.
                selectedIndex = holder.getAdapterPosition();
                getAdapter().notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.OnOccupationOnecClick(item);
                }
            }
        });
    }
}
