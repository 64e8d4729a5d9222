/*
 * Delivers a company list bean and two lists of edit-info search entries, one through
 * onEditInfoSearchResult and one through onEditInfoSearchMore, to a view driven by
 * ProfilePresenter.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.entity.CompanyListBean;
import com.obdario.common.entity.EditInfoSearchListBean;

import java.util.List;

/**
 * PackageName : com.obdario.mine.contract
 */
public interface CompanyView extends BaseView2<ProfilePresenter> {

    void onCompanyList(CompanyListBean bean);

    void onEditInfoSearchResult(List<EditInfoSearchListBean> list);

    void onEditInfoSearchMore(List<EditInfoSearchListBean> list);
}
