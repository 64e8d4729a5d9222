/*
 * Lists the games for quick matching in a two-column grid and opens a game's link when it is
 * tapped. The presenter is built in onCreate and passes itself back through setPresenter.
 * requestMatingGame then loads the games, which arrive in showMatingGame; network errors arrive in
 * onNetResult. The adapter and the click handler both read the same final games list, so the list
 * is changed in place.
 */
package com.obdario.game.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.view.CommonTitleView;
import com.obdario.game.adapter.MatingGameListAdapter;
import com.obdario.game.model.MatingGameListEntity;
import com.obdario.game.model.MatingGameResultData;
import com.obdario.game.presenter.MatingGamePresenter;
import com.obdario.game.presenter.MatingGamePresenterImpl;
import com.obdario.game.presenter.MatingGameView;
import com.obdario.game.view.MatingGameListDecoration;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速匹配的游戏列表, opened once a quick match was asked for: the games of get_game_list.php
 * (the type given as "type", none: all), two per row in their sort order; a tapped game opens
 * its link.
 */
public class GameQuickMatingListActivity extends BaseObdaRioActivity implements MatingGameView {

    /**
     * Holds nothing until setPresenter runs; onDestroy detaches it.
     */
    private MatingGamePresenter presenter;
    private final List<MatingGameListEntity> games = new ArrayList<>();
    private MatingGameListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_quick_mating_list);
        // the presenter registers itself through setPresenter
        new MatingGamePresenterImpl(this);

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("游戏");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(view -> finish());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The 10 dp gaps are converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new MatingGameListDecoration(2, DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 10), false, false));
        adapter = new MatingGameListAdapter(R.layout.item_mating_game_list, games);
        // position indexes games directly; this holds because the adapter was given that same
        // list.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                DeepLinkHandler.handleUrl(games.get(position).getTag(), this));
        recyclerView.setAdapter(adapter);

        ((MatingGamePresenterImpl) presenter).requestMatingGame(getIntent().getStringExtra("type"));
    }

    @Override
    protected void onDestroy() {
        // Guards the case where setPresenter never ran.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showMatingGame(MatingGameResultData.DataBean result) {
        // Cleared before the new games are added, so each result replaces the grid. A null
        // game_list leaves the grid empty.
        games.clear();
        if (result.game_list != null) {
            games.addAll(result.game_list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MatingGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        handleErrorAction(netError);
    }
}
