/*
 * View fed by GameListPresenter, which calls showGameList only with a non-null item list taken
 * from the bean's nested data.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.model.bean.GameListBean;

import java.util.List;

/**
 * <p>Title: GameListView</p>
 * <p>Description: 游戏列表</p>
 */
public interface GameListView extends BaseView2<GameBaseView> {
    void showGameList(List<GameListBean.GameListBeanData.GameListItem> bean);
}
