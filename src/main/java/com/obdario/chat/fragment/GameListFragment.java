/*
 * Builds one page of a game grid entirely in code. The host must call setGameList and setFewItems
 * before the view is created, since onCreateView reads both to choose the column count and hand
 * the list to the adapter.
 */
package com.obdario.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.chat.adapter.GameListItemAdapter;
import com.obdario.chat.model.bean.GameListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GameListActivity: up to 8 games in a grid of 4 columns. A list of only a few games
 * (setFewItems) gets one column per game.
 */
public class GameListFragment extends Fragment {
    private static final int COLUMNS = 4;

    private String indexFrom = "";
    /**
     * The adapter receives this same list object, which setGameList refills in place.
     */
    private final List<GameListBean.GameListBeanData.GameListItem> gameList = new ArrayList<>();
    private boolean fewItems;

    /**
     * Fragments are recreated through this no-argument constructor, and indexFrom then stays
     * empty.
     */
    public GameListFragment() {
    }

    /** indexFrom: the entry point the game list was opened from. */
    public GameListFragment(String indexFrom) {
        this.indexFrom = indexFrom;
    }

    /**
     * Clears the list, then copies the given games; null leaves the page empty.
     */
    public void setGameList(List<GameListBean.GameListBeanData.GameListItem> games) {
        gameList.clear();
        if (games != null) {
            gameList.addAll(games);
        }
    }

    public void setFewItems(boolean fewItems) {
        this.fewItems = fewItems;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout file is used; the grid is a RecyclerView that fills its parent.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With fewItems and 3 games the grid gets 3 columns; with fewItems but no games it falls
        // back to 4, so GridLayoutManager never gets a span count of 0, which it rejects.
        int columns = fewItems && !gameList.isEmpty() ? gameList.size() : COLUMNS;
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), columns));
        recyclerView.setAdapter(new GameListItemAdapter(gameList));
        return recyclerView;
    }
}
