/*
 * Binds one daily-task row: it loads the bean's icon, fills the title, reward and status-button
 * text, and styles the button from the bean's finished value. onCreateViewHolder inflates
 * item_task_content_binder, and the ViewHolder looks up each view once. After that, every bind of
 * a recycled holder only writes into those stored views. Clicks on the whole row go to a
 * DailyClickListener built from this binder and the bound bean.
 */
package com.obdario.me.view.adapter.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.TaskListBean;

public class TaskContentBinder extends BaseItemBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object item) {
        final ViewHolder mHolder = (ViewHolder) holder;
        // The item is cast without a check, so this binder must be registered only for DailyBean
        // items, as TaskContentListBinder does; any other type throws ClassCastException here.
        final TaskListBean.DataBean.DailyBean bean = (TaskListBean.DataBean.DailyBean) item;
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mHolder.icon.getContext(), bean.getIcon(), mHolder.icon, -1);

        // Each text field shows the bean's value, or is cleared when that value is blank.
        if (!CommonUtils.isBlank(bean.getTitle())) {
            mHolder.title.setText(bean.getTitle());
        } else {
            // Writing an empty string instead of skipping matters because holders are recycled:
            // without it a row with no title would keep the previous row's title.
            mHolder.title.setText("");
        }
        if (!CommonUtils.isBlank(bean.getReward_desc())) {
            mHolder.rewardDesc.setText(bean.getReward_desc());
        } else {
            mHolder.rewardDesc.setText("");
        }
        if (!CommonUtils.isBlank(bean.getLing_button_text())) {
            mHolder.statusButton.setText(bean.getLing_button_text());
        } else {
            mHolder.statusButton.setText("");
        }
        // A finished value counts as done only when it is non-blank and not "0". For example, "1"
        // gives the transparent background and the common_c_888888 color, while null, "" or "0"
        // give task_font_bg and the fixed color literal. Both branches set both background and
        // text color, so a recycled button never keeps the other state's look.
        if (!CommonUtils.isBlank(bean.getFinished()) && !"0".equals(bean.getFinished())) {
            mHolder.statusButton.setBackgroundResource(R.drawable.transparent);
            mHolder.statusButton.setTextColor(mHolder.statusButton.getContext().getResources().getColor(R.color.common_c_888888));
        } else {
            mHolder.statusButton.setBackgroundResource(R.drawable.task_font_bg);
            mHolder.statusButton.setTextColor(Color.parseColor("#9061fb"));
        }

        // A new listener is made on every bind so that the click carries the bean currently shown,
        // not one from an earlier use of this recycled holder.
        mHolder.itemView.setOnClickListener(new DailyClickListener(this, bean));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_task_content_binder, parent, false);
        return new ViewHolder(view);
    }

    public static
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are filled once by the constructor and then reused on every bind of this
         * holder.
         */
        public ImageView icon;
        public TextView title, rewardDesc, statusButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_iv);
            title = itemView.findViewById(R.id.content_title_tv);
            rewardDesc = itemView.findViewById(R.id.dec_tv);
            statusButton = itemView.findViewById(R.id.text_status_tv);
            TextView lineView = itemView.findViewById(R.id.line_tv);
        }
    }
}
