/*
 * Serializable bean pairing a list of CommentsInfo entries with the text of a look-more item. Both
 * fields start null and change only through the setters.
 */
package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.dynamic.entity.CommentsInfo;

import java.io.Serializable;
import java.util.List;

public class LoadMoreCommentsBean extends BaseBean implements Serializable{
    private String item_look_more_text;
    private List<CommentsInfo> data;

    public List<CommentsInfo> getData() {
        return data;
    }

    public String getItem_look_more_text() {
        return item_look_more_text;
    }

    public void setData(List<CommentsInfo> data) {
        this.data = data;
    }

    public void setItem_look_more_text(String item_look_more_text) {
        this.item_look_more_text = item_look_more_text;
    }
}
