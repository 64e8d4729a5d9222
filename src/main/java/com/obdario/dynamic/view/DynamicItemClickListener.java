/*
 * Opens the details activity for a tapped item of the dynamic list, passing the entity, its list
 * position and the activity's listType.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.internal.AppHelper;
import com.obdario.control.util.ToastHelper;
import com.obdario.dynamic.entity.BlogEntity;

/**
 * 列表项单击监听
 */
class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    /** 关联活动 */
    final DynamicListActivityNew activity;

    /**
     * 构造函数
     *
     */
    DynamicItemClickListener(DynamicListActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BlogEntity entity = (BlogEntity) parent.getItemAtPosition(position);

        // Null items and items whose upload flag is not 0 show a not-yet-published toast instead.
        if (entity != null && entity.isUploadSuccess == 0) {
            // Items from system accounts do nothing: no details screen and no toast.
            if (!AppHelper.isSystemAccount(entity.getUserid())) {
                Intent intent = new Intent(activity, Dynamic_Details_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("entity", entity);
                intent.putExtra("position", position);
                intent.putExtra("type", activity.listType);
                activity.startActivity(intent);
            }

        } else {
            ToastHelper.getInstance().showToast("动态暂未发布成功");
        }
    }
}
