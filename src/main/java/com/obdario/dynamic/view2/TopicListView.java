/*
 * View contract that receives a loaded topic list from its presenter.
 */
package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.dynamic.entity.TopicListBean;

public interface TopicListView extends BaseView2<DynamicView> {
    void showTopicList(TopicListBean data);
}
