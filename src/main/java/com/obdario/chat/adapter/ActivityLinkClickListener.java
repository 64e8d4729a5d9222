/*
 * Opens an activity entity's link on tap. The body's href goes to DeepLinkHandler.handleUrl with
 * the adapter's activity, the same route ActivityClickListener takes.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.chat.entity.ActivityEntity;
import com.obdario.common.action.DeepLinkHandler;

class ActivityLinkClickListener    implements View.OnClickListener {
   
	final ChatMessageAdapter adapter;
	final ActivityEntity activity;

	ActivityLinkClickListener(ChatMessageAdapter adapter, ActivityEntity activityEntity) {
		this.adapter = adapter;
		this.activity = activityEntity;
	}

	public void onClick(View v) {
        DeepLinkHandler.handleUrl(activity.getBody().getHref(), adapter.activity);
	}
}
