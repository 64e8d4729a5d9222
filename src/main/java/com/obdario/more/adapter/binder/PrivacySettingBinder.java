/*
 * Builds privacy setting rows as MoreSettingItemView instances created in code, with no layout
 * file. The untyped bind casts each item to AfterBean.PrivacySettingBean and hands it to the typed
 * overload. That overload sets the text, icon and background, and picks a switch or a next arrow
 * from the item type. It then sets the switch from the SettingEntity given through
 * setSettingEntity, forwards row taps to onItemClickListener, and calls refresh last.
 */
package com.obdario.more.adapter.binder;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.kt.MoreSettingItemView;

/**
 * 功能描述: 隐私设置页面item绑定器.
 */
public class PrivacySettingBinder extends BaseItemBinder implements View.OnClickListener {
    /**
     * The stored settings. While this is null, switch rows keep whatever checked state their view
     * already had.
     */
    private SettingEntity settingEntity;
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        AfterBean.PrivacySettingBean bean = (AfterBean.PrivacySettingBean) o;
        onBindViewHolder((ViewHolder) holder, bean);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void setSettingEntity(SettingEntity settingEntity) {
        this.settingEntity = settingEntity;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        MoreSettingItemView itemView = new MoreSettingItemView(parent.getContext());
        return new ViewHolder(itemView);
    }

    protected void onBindViewHolder(@NonNull final ViewHolder holder, final AfterBean.PrivacySettingBean data) {
        final View itemView = holder.itemView;
        if (itemView instanceof MoreSettingItemView) {
            final MoreSettingItemView item = (MoreSettingItemView) itemView;
            item.setSetting_name(data.getText());
            item.setSetting_tips(data.getSubtext());
            // Context.getDrawable(int) exists only from API 21, so on older devices the row keeps
            // its default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                item.setBg_drawable(ApplicationBase.instance.getDrawable(R.drawable.common_shape_white_radius_10_bg));
            }
            if (CommonUtils.isNotBlank(data.getText_icon())) {
                item.getIv_small_icon().setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) data.getText_icon(), item.getIv_small_icon(), 0);
            } else {
                item.getIv_small_icon().setVisibility(View.GONE);
            }
            // Every flag is cleared before exactly one of check or next is turned on, so a
            // recycled row never shows both.
            item.setShow_divider(false);
            item.setShow_space(true);
            item.setShow_next(false);
            item.setShow_check(false);
            // A type of exactly "switch" shows the checkbox; any other type, null included, shows
            // the next arrow.
            if ("switch".equals(data.getType())) {
                item.setShow_check(true);
            } else {
                item.setShow_next(true);
            }
            if (null != settingEntity) {
                // Maps the item key to its SettingEntity field, where "1" means checked. For
                // example, key "block_colleagues" with getSelect_block_colleagues returning "1"
                // checks the box, while "0" or null clears it. Unknown keys leave the checkbox
                // untouched.
                switch (StringUtils2.emptyToDefault(data.getKey())) {
                    case "only_like_diff_gender":
                        item.getCheckBox().setChecked("1".equals(settingEntity.getOnly_like_diff_gender()));
                        break;
                    case "only_recommend_be_my_like":
                        item.getCheckBox().setChecked("1".equals(settingEntity.getOnly_recommend_be_my_like()));
                        break;
                    case "block_colleagues":
                        item.getCheckBox().setChecked("1".equals(settingEntity.getSelect_block_colleagues()));
                        break;
                    default:
                        break;
                }
            }

            // The listener captures this holder and this item and is replaced on each bind, so a
            // tap reports the data currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.OnItemClick(holder.itemView, data);
                    }
                }
            });

            item.refresh();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
