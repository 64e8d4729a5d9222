/*
 * View contract through which a DynamicView presenter delivers poster setup data and a topic list
 * to the screen.
 */
package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.dynamic.entity.BlogPosterInitEntity;
import com.obdario.dynamic.entity.TopicListBean;

public interface BlogPosterTopicView extends BaseView2<DynamicView> {

    void showPosterInit(BlogPosterInitEntity data);

    void showTopicList(TopicListBean data);

}
