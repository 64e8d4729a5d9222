/*
 * Reacts only to the close button on the public topic view, removing the topic bean currently held
 * by that view from the topic list.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.dynamic.entity.BlogPublicTopicBean;
import com.obdario.dynamic.entity.BlogTopicBaseBean;
import com.obdario.dynamic.view.kt.DynamicPublicTopicView;

class PublicTopicClickListener implements DynamicPublicTopicView.OnPublicTopicClickListener {
    final Dynamic_PublicActivity activity;

    PublicTopicClickListener(Dynamic_PublicActivity dynamic_PublicActivity) {
        this.activity = dynamic_PublicActivity;
    }

    @Override
    public void onPublicTopicClick(View view, BlogTopicBaseBean blogTopicBaseBean) {
        // Uses the view's own topic bean, not the bean passed in, and ignores any bean that is not
        // a BlogPublicTopicBean.
        if (view.getId() == R.id.iv_public_close && (activity.topicView.getTopicBean() instanceof BlogPublicTopicBean)) {
            activity.topicListView.removeTopic((BlogPublicTopicBean) activity.topicView.getTopicBean());
        }
    }
}
