/*
 * Forwards topic list events to Dynamic_PublicActivity: a selection goes to selectTopic, clearing
 * hides the topic view and refreshes state, and the add button opens TopicListActivity.
 */
package com.obdario.dynamic.view;

import android.content.Intent;

import android.view.View;
import com.obdario.dynamic.activity.kt.TopicListActivity;
import com.obdario.dynamic.entity.BlogPublicTopicBean;
import com.obdario.dynamic.view.kt.DynamicPublicTopicListView;

class PublicTopicListListener implements DynamicPublicTopicListView.OnTopicListListener {
    final Dynamic_PublicActivity activity;

    PublicTopicListListener(Dynamic_PublicActivity dynamic_PublicActivity) {
        this.activity = dynamic_PublicActivity;
    }

    @Override
    public void onTopicSelected(BlogPublicTopicBean blogPublicTopicBean) {
        this.activity.selectTopic(blogPublicTopicBean);
    }

    @Override
    public void onTopicCleared() {
        // The topic view is hidden before refreshTopicState runs, so the refresh sees it hidden.
        this.activity.topicView.setVisibility(View.GONE);
        this.activity.refreshTopicState();
    }

    @Override
    public void onAddTopicClicked() {
        Dynamic_PublicActivity dynamic_PublicActivity = this.activity;
        // The result arrives in the activity's onActivityResult under request code 2.
        dynamic_PublicActivity.startActivityForResult(new Intent(dynamic_PublicActivity, TopicListActivity.class), 2);
    }
}
