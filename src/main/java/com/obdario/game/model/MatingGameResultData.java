/*
 * Reply holder whose data.game_list feeds the quick match grid; the screen treats a null list as
 * no games.
 */
package com.obdario.game.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer carrying the game list.
 */
public class MatingGameResultData extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<MatingGameListEntity> game_list;
    }
}
