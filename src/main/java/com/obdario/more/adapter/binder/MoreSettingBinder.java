/*
 * Binds CommonSettingBean.ConfigData items into rows with a name, an optional tip line and a
 * checkbox. The listeners given through the two setters are handed to each ViewHolder when it is
 * created. Both setters must therefore be called before the list creates its rows; a later call
 * reaches only rows created afterwards.
 */
package com.obdario.more.adapter.binder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.model.bean.CommonSettingBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能描述: 更多设置页面的item适配器.
 */
public class MoreSettingBinder extends ItemViewBinder {
    View.OnTouchListener touchListener;
    CompoundButton.OnCheckedChangeListener checkedListener;

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        CommonSettingBean.ConfigData item = (CommonSettingBean.ConfigData) o;
        holder.nameView.setText(CommonUtils.emptyIfNull(item.getName()));
        holder.tipsView.setText(CommonUtils.emptyIfNull(item.getMsg()));
        // The item goes into the checkbox tag before setChecked. A shared checked listener fired
        // by that call, or by a later tap, can then read this row's current item from the tag.
        holder.checkBox.setTag(item);
        holder.checkBox.setChecked(item.isChecked());
        // The tip line shows only when the message has non-blank text, so an empty message takes
        // no space.
        if (CommonUtils.isNotBlank(item.getMsg())) {
            holder.tipsView.setVisibility(View.VISIBLE);
        } else {
            holder.tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_common_setting, parent, false);
        return new ViewHolder(itemView, checkedListener, touchListener);
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CheckBox checkBox;
        TextView tipsView;

        @SuppressLint("ClickableViewAccessibility")
        ViewHolder(View itemView, CompoundButton.OnCheckedChangeListener checkedListener, View.OnTouchListener touchListener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_check);
            tipsView = itemView.findViewById(R.id.tv_tips);
            ImageView dividerView = itemView.findViewById(R.id.divider);
            // Listeners are wired once here, not on each bind; a null listener leaves the checkbox
            // without one.
            if (null != checkedListener) {
                checkBox.setOnCheckedChangeListener(checkedListener);
            }
            if (null != touchListener) {
                checkBox.setOnTouchListener(touchListener);
            }
        }
    }
}
