/*
 * Shows one personal tag per row as a single text label, taking the text from the tag bean's name.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.ClazzTagBean;

/**
 * @功能:个人标签
 */
public class LabelBinderNew3 extends me.drakeet.multitype.ItemViewBinder {

    /**
     * The raw binder type leaves the item as Object, so anything bound here must be a ClazzTagBean
     * or the cast throws; the name goes through emptyToDefault before display.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ClazzTagBean clazzTagBean = (ClazzTagBean) item;
        viewHolder.labelView.setText(StringUtils2.emptyToDefault(clazzTagBean.getName()));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_label_new3, parent, false);
        return new ViewHolder(root);
    }


    /**
     * Holds only the label text view, looked up once when the holder is created and reused across
     * binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        ViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
        }
    }
}
