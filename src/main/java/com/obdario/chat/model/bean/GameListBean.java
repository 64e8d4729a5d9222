/*
 * Holds the chat game list answer: data wraps game_list, and each item carries only an icon and a
 * name. Nothing in these classes sets a field, so every getter returns null until the fields are
 * filled from outside.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/** The list of games that can be played in a chat. */
public class GameListBean extends BaseBean {
    private GameListBeanData data;

    public GameListBeanData getData() {
        return data;
    }

    public static class GameListBeanData implements Serializable {
        /**
         * The getter hands back this list itself, so a caller's change to it changes the bean.
         */
        private List<GameListItem> game_list;

        public List<GameListItem> getGame_list() {
            return game_list;
        }

        public static class GameListItem implements Serializable {
            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }
    }
}
