/*
 * Contract for the nearby search presenter: loading result pages, refreshing, running searches by
 * group with an optional filter, and handling item clicks, follow and greet actions. Both
 * NearbySearchView and SearchResultView bind to this type through BaseView2, so one presenter can
 * feed either screen.
 */
package com.obdario.nearby.presenter;

import android.view.View;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果展示逻辑
 */

public interface NearbySearchPresenter extends Presenter {

    /** Prepares the presenter once its view is set up. */
    void start();

    /**
     * The page number, page size and lastval are passed together for each page load.
     */
    void loadList(Map<String, Object> map, int page, int pageCount, String lastval);

    void requestDetail(String userId);

    void refresh();

    void setSearchParams(List<SearchParameterEntity> searchParams);

    void search(String groupId, String blockSearchEntityList);

    void searchWithFilter(String groupId, String blockSearchEntityList, String filter);

    void searchUser(String groupId, final String P, final String C, final String A, final UserBaseInfo userInfo);

    void onUserItemClick(String action, String userId, final String from, final String lastval, final String extra, final UserBaseInfo userInfo, final View itemView, final int position);

    void checkInterceptClick(String action, String userId);

    void requestFollow(final String userId);

    void requestGreet(final String userId);

    boolean isEmpty();
}
