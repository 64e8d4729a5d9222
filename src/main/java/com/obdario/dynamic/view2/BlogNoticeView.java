package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;

import java.util.List;

public interface BlogNoticeView extends BaseView2<DynamicView> {


    void showBlog(BlogEntity data);

    /**
     * Paging state and whether existing data is cleared come back together with the notices.
     */
    void showNotices(List<BlogNoticeEntity> addresult, boolean showLoadMore, int catchPage, long minID, boolean isClearData);


    void showNoticeEmpty();

    void finishNoticeRefresh();

    /** Loads the notices newer than the last one in the list. */
    void loadLatestNotices();

    /** Shows or hides the reply input panel for a blog of the given type. */
    void setInputPanelVisible(boolean visible, int blogType);
}
