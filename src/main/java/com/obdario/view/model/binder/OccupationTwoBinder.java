/*
 * Shows each occupation name (a String) in one row of item_occupation_two, and reports a tap on
 * the row with that same string. The TextView is looked up once per inflated row. The listener
 * field is read only when a tap happens, so it may be set before or after the list is shown.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 职业选择的二级列表（职业名）：点一项时通知 OnItemClickListener
 */
public class OccupationTwoBinder extends ItemViewBinder<String, OccupationTwoBinder.ViewHolder> {

    public interface OnItemClickListener {
        void OnOccupationTwoClick(String job);
    }

    private OnItemClickListener onItemClickListener;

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
        return new ViewHolder(inflater.inflate(R.layout.item_occupation_two, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final String item) {
        holder.nameText.setText(item);
        // Set again on every bind because rows are recycled: the closure captures the item bound
        // now, so a reused row reports its current name and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnOccupationTwoClick(item);
                }
            }
        });
    }
}
