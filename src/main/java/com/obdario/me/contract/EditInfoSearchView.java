package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.entity.EditInfoSearchListBean;

import java.util.List;

/**
 * Single callback handing a list of edit-info search entries to a ProfilePresenter-driven view.
 */
public interface EditInfoSearchView extends BaseView2<ProfilePresenter> {
    void onSearchResult(List<EditInfoSearchListBean> list);
}
