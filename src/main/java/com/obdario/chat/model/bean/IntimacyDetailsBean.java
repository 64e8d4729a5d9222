/*
 * Models the intimacy page with one partner as three parts under data. These are the sections of
 * icon entries (show_list), the love story popup (story_info) and the intimacy levels
 * (friendly_level). Every value is kept as a String, including those that look numeric, and each
 * list getter returns the stored list itself. Nothing in these classes sets the fields, except the
 * level's icon and type setters, so everything else stays null until filled from outside.
 */
package com.obdario.chat.model.bean;

import com.obdario.chat.entity.DialogButton;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/** The intimacy page with a partner, cached as JSON between loads. */
public class IntimacyDetailsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when the page has no sections, so a caller should check before looping.
         */
        private List<ShowListBean> show_list;
        private StoryInfoBean story_info;
        private List<FriendlyLevelBean> friendly_level;

        public List<ShowListBean> getShow_list() {
            return show_list;
        }

        public StoryInfoBean getStory_info() {
            return story_info;
        }

        public List<FriendlyLevelBean> getFriendly_level() {
            return friendly_level;
        }

        /** A section: its title, column count (line_num) and entries. */
        public static class ShowListBean implements Serializable {
            private String title;
            /**
             * A String, so the column count must be parsed, and a null or bad value handled,
             * before a grid can use it.
             */
            private String line_num;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public String getLine_num() {
                return line_num;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String icon;
                private String text;
                /**
                 * Kept alongside text and icon for each entry, with no rule here on what values it
                 * takes.
                 */
                private String tag;
                /**
                 * A text of its own per entry, separate from the entry's display text.
                 */
                private String toast_text;

                public String getIcon() {
                    return icon;
                }

                public String getText() {
                    return text;
                }

                public String getTag() {
                    return tag;
                }

                public String getToast_text() {
                    return toast_text;
                }
            }
        }

        /** The love story popup: titles, bodies, tips, icon and button. */
        public static class StoryInfoBean implements Serializable {
            private String text;
            private String popup_title;
            /**
             * A second title field next to popup_title, so the popup can show both.
             */
            private String popup_title_english;
            private String popup_body_first;
            private String popup_body;
            private String popup_tips;
            private String popup_icon;
            /**
             * The only non-String field of the popup; it holds the button as a DialogButton.
             */
            private DialogButton popup_button;

            public String getText() {
                return text;
            }

            public String getPopup_title() {
                return popup_title;
            }

            public String getPopup_title_english() {
                return popup_title_english;
            }

            public String getPopup_body_first() {
                return popup_body_first;
            }

            public String getPopup_body() {
                return popup_body;
            }

            public String getPopup_tips() {
                return popup_tips;
            }

            public String getPopup_icon() {
                return popup_icon;
            }

            public DialogButton getPopup_button() {
                return popup_button;
            }
        }

        /** An intimacy level: its range (min, max), title, icon, the temperature shown and its type. */
        public static class FriendlyLevelBean implements Serializable {
            /**
             * min and max bound the level's range but are Strings, so comparing an intimacy value
             * against them needs parsing first; a text comparison would put "10" before "9".
             */
            private String min;
            private String max;
            private String title;
            private String icon;
            /**
             * Kept separate from min and max, so the text shown need not match the range bounds.
             */
            private String show_temperature;
            private String type;

            public String getMin() {
                return min;
            }

            public String getMax() {
                return max;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            /**
             * Along with setType, this is the only way this class lets a level be changed after it
             * is loaded.
             */
            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getShow_temperature() {
                return show_temperature;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
