/*
 * Handles a tap on an activity entry by passing the href from the entity's body to
 * DeepLinkHandler.handleUrl, together with the adapter's activity field.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.chat.entity.ActivityEntity;
import com.obdario.common.action.DeepLinkHandler;

class ActivityClickListener   implements View.OnClickListener {
  
	final ChatMessageAdapter adapter;
	final ActivityEntity activity;

	ActivityClickListener(ChatMessageAdapter adapter, ActivityEntity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	public void onClick(View v) {
		DeepLinkHandler.handleUrl(activity.getBody().getHref(), adapter.activity);
	}
}
