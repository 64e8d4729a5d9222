/*
 * Binds a custom-label input row. On each bind the add button gets a new click listener. That
 * listener reads the trimmed text, passes it with the row's data type to the AddLabelListener
 * given at construction, and clears the field. CustomLabelItem only carries that data type.
 */
package com.obdario.me.model.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 自定义标签输入行: the text typed in goes to AddLabelListener with the row's label type.
 */
public class CustomUserExtConfBinder extends ItemViewBinder<CustomUserExtConfBinder.CustomLabelItem, CustomUserExtConfBinder.ViewHolder> {

    public interface AddLabelListener {
        void addLabel(int dataType, String itemText);
    }

    /**
     * May be null; then a non-empty entry is still cleared from the field, but nothing is added.
     */
    private final AddLabelListener addLabelListener;

    public CustomUserExtConfBinder(AddLabelListener addLabelListener) {
        this.addLabelListener = addLabelListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_custom_user_ext_conf, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final CustomLabelItem item) {
        // Rebound on every bind so the listener captures the current item's type, not that of a
        // recycled row.
        holder.tv_add_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty; for example "  旅行 "
                // is passed on as "旅行".
                String text = holder.et_custom_label.getText().toString().trim();
                // Empty text adds nothing.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (addLabelListener != null) {
                    addLabelListener.addLabel(item.getDataType(), text);
                }
                // Cleared only after a non-empty entry, ready for the next label.
                holder.et_custom_label.setText("");
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        EditText et_custom_label;
        TextView tv_add_label;

        ViewHolder(View itemView) {
            super(itemView);
            et_custom_label = itemView.findViewById(R.id.et_custom_label);
            tv_add_label = itemView.findViewById(R.id.tv_add_label);
        }
    }

    /**
     * The input row of one label type (0 personal tags, 1 to 6 hobby groups).
     */
    public static class CustomLabelItem implements Serializable {
        /**
         * Fixed when the row is created; there is no setter.
         */
        private final int dataType;

        public CustomLabelItem(int dataType) {
            this.dataType = dataType;
        }

        public int getDataType() {
            return dataType;
        }
    }
}
