package com.obdario.ranking.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of a tabbed list (ranking lists, nearby, dynamics, chats), read by Gson from the config
 * or made in code. name is the key the list is loaded by, title the tab's text; subrank holds the
 * child tabs of a ranking tab and parentName the name of the tab a child belongs to. type is the
 * nearby list's tag, checked "1" marks the tab selected first, show_tag how the page shows its tag,
 * and detail the help text the recharge tabs open.
 */
public class RankingListType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String title;
    private String parentName;
    private String type;
    private String checked;
    private int show_tag;
    private String detail;
    private List<RankingListType> subrank;

    public RankingListType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public int getShow_tag() {
        return show_tag;
    }

    public String getDetail() {
        return detail;
    }

    public List<RankingListType> getSubrank() {
        return subrank;
    }
}
