/*
 * Opens the details activity for a tapped blog list item, passing the entity under the extra key
 * "entity".
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.dynamic.entity.BlogCommonEntity;
import com.obdario.dynamic.entity.BlogEntity;

class BlogItemClickListener2 implements AdapterView.OnItemClickListener {
    /** 关联活动 */
    final MyRelativeBlogActivity activity;

    /**
     * 构造函数
     *
     */
    BlogItemClickListener2(MyRelativeBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item must be a BlogEntity, or the cast throws.
        BlogCommonEntity entity = (BlogEntity) parent.getItemAtPosition(position);
        // Null items and items whose upload flag is not 0 are ignored without feedback.
        if (entity != null && entity.getIsUploadSuccess() == 0) {
            Intent intent = new Intent(activity, Dynamic_Details_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("entity", entity);
            activity.startActivity(intent);
        }
    }
}
