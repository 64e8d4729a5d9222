/*
 * Draws one label group of the profile page as a title row above a horizontal list of label
 * strings, and passes taps on the user's own groups to a listener as the group's type.
 * onBindViewHolder picks the title, tips and placeholder from the bean. It then hands the label
 * list to a per-holder MultiTypeAdapter. The bean is stored as the row's tag so onClick can read
 * its type back.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.view.view.BaseinfoTitleView;
import com.seldalia.jinzuan.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 基本资料页的一组标签（type 0 为我的标签，1-6 为兴趣标签）：已选标签和奖励提示；
 * 自己的资料点击后把 type 交给 OnBaseInfoItemClickListener 打开编辑
 */
public class BaseInfoLabelBinder extends ItemViewBinder<BaseInfoLabelBean, BaseInfoLabelBinder.ViewHolder> implements View.OnClickListener {

    public interface OnBaseInfoItemClickListener {
        void OnBaseInfoItemClick(int type);
    }

    /**
     * Receives the tapped group's type; while it is null, taps do nothing.
     */
    private OnBaseInfoItemClickListener onBaseInfoItemClickListener;

    public void setOnBaseInfoItemClickListener(OnBaseInfoItemClickListener listener) {
        this.onBaseInfoItemClickListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo_label, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoLabelBean item) {
        holder.rootLayout.setTag(item);
        // Only the user's own groups get the listener and others get none; both branches are set
        // on every bind because rows are recycled.
        holder.rootLayout.setOnClickListener(item.isSelf() ? this : null);
        // Only type 0 shows the title view with its name and tips; other groups hide the whole
        // view, so no stale title from a recycled row stays visible.
        if (item.getType() == 0) {
            holder.baseinfoTitleView.setVisibility(View.VISIBLE);
            holder.baseinfoTitleView.nameText.setText("我的标签");
            if (StringUtils2.isNotNullOrEmpty(item.getLabelTips())) {
                holder.baseinfoTitleView.tipsText.setVisibility(View.VISIBLE);
                holder.baseinfoTitleView.tipsText.setText(item.getLabelTips());
            } else {
                holder.baseinfoTitleView.tipsText.setVisibility(View.GONE);
            }
        } else {
            holder.baseinfoTitleView.setVisibility(View.GONE);
        }
        // A null label list becomes an empty one, so it counts as empty and the inner adapter
        // never receives null.
        Items labels = item.getLabels() != null ? item.getLabels() : new Items();
        boolean empty = labels.isEmpty();
        holder.baseinfoTitleView.valueText.setVisibility(empty ? View.VISIBLE : View.GONE);
        // With no labels the value text shows; it reads 待完善 only on one's own profile and is blank
        // on another user's.
        holder.baseinfoTitleView.valueText.setText(empty && item.isSelf() ? "待完善" : "");
        holder.labelAdapter.setItems(labels);
        // The inner adapter is refreshed after its list is replaced, so a recycled row does not
        // keep the previous group's labels.
        holder.labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (onBaseInfoItemClickListener != null && v.getTag() instanceof BaseInfoLabelBean) {
            onBaseInfoItemClickListener.OnBaseInfoItemClick(((BaseInfoLabelBean) v.getTag()).getType());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        BaseinfoTitleView baseinfoTitleView;
        RecyclerView labelsView;
        MultiTypeAdapter labelAdapter = new MultiTypeAdapter();

        ViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.ll_baseinfo_label);
            baseinfoTitleView = view.findViewById(R.id.baseinfoTitleView);
            labelsView = view.findViewById(R.id.rv_baseinfo_labels);
            // Each String label is drawn by LabelBinder, laid out in one horizontal line.
            labelAdapter.register(String.class, new LabelBinder());
            labelsView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            labelsView.setAdapter(labelAdapter);
        }
    }
}
