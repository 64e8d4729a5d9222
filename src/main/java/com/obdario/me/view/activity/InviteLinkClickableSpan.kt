package com.obdario.me.view.activity

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.obdario.common.action.DeepLinkHandler

/**
 * Stands in for a link of the invite screen's rule text: a tap opens the link's address through
 * the app's deep links instead of the browser. The link keeps the usual link look.
 */
class InviteLinkClickableSpan(private val activity: InviteFriendsActivity, private val span: URLSpan) : ClickableSpan() {
    override fun onClick(widget: View) {
        DeepLinkHandler.handleUrl(span.url, activity)
    }
}
