/*
 * Binds a section title row: the name through emptyToDefault, tips chosen by matching the name
 * against the two section names, and an optional one-second background highlight. The value text
 * is always hidden.
 */
package com.obdario.me.model.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.BaseInfoTitleBean;
import com.obdario.me.view.view.BaseinfoTitleView;
import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 基本资料页的分组标题（"基本资料"、"更多资料"）：名称、奖励提示文字；bgTwinkle 时背景闪一下
 */
public class BaseInfoTitleBinder extends ItemViewBinder<BaseInfoTitleBean, BaseInfoTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo_simple_title, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoTitleBean item) {
        holder.baseinfoTitleView.nameText.setText(StringUtils2.emptyToDefault(item.getName()));
        holder.baseinfoTitleView.valueText.setVisibility(View.GONE);
        String tips = null;
        // Tips are picked by exact name; any other title gets null tips, and the tips line is
        // hidden.
        if ("基本资料".equals(item.getName())) {
            tips = item.getBasicInfoTips();
        } else if ("更多资料".equals(item.getName())) {
            tips = item.getMoreInfoTips();
        }
        if (StringUtils2.isNotNullOrEmpty(tips)) {
            holder.baseinfoTitleView.tipsText.setVisibility(View.VISIBLE);
            holder.baseinfoTitleView.tipsText.setText(tips);
        } else {
            holder.baseinfoTitleView.tipsText.setVisibility(View.GONE);
        }
        // The flag lives on the bean, so the highlight follows the data, not the recycled holder.
        if (item.isBgTwinkle()) {
            // Flashes once: the flag is cleared so a later bind does not flash again.
            item.setBgTwinkle(false);
            // The highlight colour is set now and reset to transparent 1000 ms later by a Runnable
            // posted on the same view.
            holder.titleLayout.setBackgroundColor(Color.parseColor("#FFF6E5"));
            holder.titleLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.titleLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }, 1000);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * titleLayout carries the highlight; baseinfoTitleView holds the name, value and tips
         * texts.
         */
        RelativeLayout titleLayout;
        BaseinfoTitleView baseinfoTitleView;

        ViewHolder(View view) {
            super(view);
            titleLayout = view.findViewById(R.id.rel_baseinfo_sample_title);
            baseinfoTitleView = view.findViewById(R.id.baseinfoTitleView);
        }
    }
}
