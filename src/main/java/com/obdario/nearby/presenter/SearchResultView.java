/*
 * Second view bound to NearbySearchPresenter. It receives parameter option lists as nested string
 * lists, and a dialog button paired with its search parameter entities.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.entity.DialogButton;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

public interface SearchResultView extends BaseView2<NearbySearchPresenter> {

    void showOptions(List<String> paramSearchEntity, List<List<String>> paramOptionsList);

    void showDialogButtons(DialogButton dialogButton, List<SearchParameterEntity> parameterEntityList);
}
