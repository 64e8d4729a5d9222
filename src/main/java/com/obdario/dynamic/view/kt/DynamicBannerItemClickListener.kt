/*
 * Handles a tap on a banner item by passing the item's tag to DeepLinkHandler as a URL, using the
 * owning banner's context; the tapped view is ignored.
 */
package com.obdario.dynamic.view.kt

import android.view.View

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.common.action.DeepLinkHandler
import com.obdario.dynamic.entity.BlogTopTopicBean

/**
 * Banner Item 点击Listener
 */
class DynamicBannerItemClickListener(private val banner: DynamicBanner) : BaseItemBinder.OnItemClickListener<BlogTopTopicBean>{
    override fun OnItemClick(view: View?, bean: BlogTopTopicBean?) {
        DeepLinkHandler.handleUrl(bean?.tag, banner.context)
    }
}
