/*
 * Opens Dynamic_Details_Activity for a tapped MyBlogActivity list item, passing the BlogEntity as
 * the "entity" extra.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.dynamic.entity.BlogEntity;

class MyBlogItemClickListener implements AdapterView.OnItemClickListener {
    final MyBlogActivity activity;

    MyBlogItemClickListener(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BlogEntity item = (BlogEntity) parent.getItemAtPosition(position);
        // Null items and items whose upload status is not 0 are ignored.
        if (item != null && item.getIsUploadSuccess() == 0) {
            Intent intent = new Intent(activity, Dynamic_Details_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("entity", item);
            activity.startActivity(intent);
        }
    }
}
