package com.obdario.chat.model.bean;

/** The "more" row of a search section: its title and the search it opens. */
public class SearchMoreBean {
    private String title;
    private String searchField;
    private String searchType;

    public String getTitle() {
        return title;
    }

    public String getSearchField() {
        return searchField;
    }

    public String getSearchType() {
        return searchType;
    }
}
