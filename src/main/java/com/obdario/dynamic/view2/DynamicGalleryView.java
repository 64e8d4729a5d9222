/*
 * View contract for a blog gallery screen through which a DynamicView presenter delivers greeting
 * results, gallery blog data, blog actions and the gallery close signal.
 */
package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.entity.AccostResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.GalleryBlogBean;

public interface DynamicGalleryView extends BaseView2<DynamicView> {
	void showAccostResult(AccostResult result);

	void showGalleryBlog(GalleryBlogBean result, String param);

	void onBlogAction(String action, BlogEntity data, int position);

	void onGalleryClosed();
}
