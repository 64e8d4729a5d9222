/*
 * Lists search results and highlights, within each result's name, the part that matches its field
 * text. Items are EditInfoSearchListBean objects, bound through the base SimpleRecyclerAdapter
 * with a single view type. The matching part is colored with a foreground span.
 */
package com.obdario.login.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.common.adapter.SimpleRecyclerAdapter;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

import java.util.List;

/**
 * @功能 注册搜索选项适配器
 */
public class RegisterSearchOptionAdapter extends SimpleRecyclerAdapter {

    /**
     * Untyped list; every element must be an EditInfoSearchListBean, or the cast in bindItemView
     * fails.
     */
    public RegisterSearchOptionAdapter(Context mCtx, List data) {
        super(mCtx, data);
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View itemView = getItemView(R.layout.item_register_search_option, parent);
        return new ViewHolder(itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder holder, Object data, int position) {
        bindSearchOption((ViewHolder) holder, (EditInfoSearchListBean) data);
    }

    protected void bindSearchOption(@NonNull ViewHolder holder, EditInfoSearchListBean optionBean) {
        // Without both a name and a field there is nothing to highlight, so only the name is
        // shown, passed through emptyToDefault.
        if(StringUtils2.isNullOrEmpty(optionBean.getName()) || StringUtils2.isNullOrEmpty(optionBean.getField())) {
            holder.titleView.setText(StringUtils2.emptyToDefault(optionBean.getName()));
            return;
        }
        // Only the first occurrence is highlighted, and the match is case-sensitive; for name
        // "Shanghai" and field "hai", start is 5 and the span covers 5 to 8.
        int start = optionBean.getName().indexOf(optionBean.getField());
        if(start < 0) {
            holder.titleView.setText(optionBean.getName());
        } else {
            //设置前景色
            ForegroundColorSpan span = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.pl_color_fd5a6d));
            SpannableString ss = new SpannableString(optionBean.getName());
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the colored range from growing if text is inserted at
            // its edges.
            ss.setSpan(span, start, start + optionBean.getField().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(ss);
        }
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_option);
        }
    }
}
