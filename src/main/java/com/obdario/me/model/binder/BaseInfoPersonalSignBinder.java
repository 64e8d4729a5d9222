/*
 * Binds the signature row and stores the bean as the view's tag, so onClick can hand it to the
 * inherited onItemClickListener. Only the user's own row is tappable, and an empty signature falls
 * back to a placeholder text.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.BaseInfoBean;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

/**
 * 基本资料页的个性签名行（type 17）：名称和签名全文，点击交给 onItemClickListener
 */
public class BaseInfoPersonalSignBinder extends BaseItemBinder<BaseInfoBean, BaseInfoPersonalSignBinder.ViewHolder> implements View.OnClickListener {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoBean item) {
        holder.itemView.setTag(item);
        // Set on every bind because rows are recycled; other users' rows lose the listener.
        holder.itemView.setOnClickListener(item.isSelf() ? this : null);
        holder.tv_name.setText(item.getName());
        holder.tv_value.setVisibility(View.VISIBLE);
        // Multi-line so a long signature wraps and shows in full.
        holder.tv_value.setSingleLine(false);
        // A null or empty value shows 待完善, on one's own profile and on another user's alike.
        holder.tv_value.setText(StringUtils2.isNotNullOrEmpty(item.getValue()) ? item.getValue() : "待完善");
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, (BaseInfoBean) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_value;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_value = view.findViewById(R.id.tv_value);
        }
    }
}
