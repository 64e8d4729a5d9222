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
}
