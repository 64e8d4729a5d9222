/*
 * Receives the set-user-info result bean and two option collections: a flat string list and a list
 * of string lists.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.SetUserInfoBean;

import java.util.List;

public interface SetUserInfoView extends BaseView2<ProfilePresenter> {

    void onSetUserInfo(SetUserInfoBean bean);

    void onOptionsLoaded(List<String> stringList,List<List<String>> optionlist);

}
