package com.obdario.chat.model.bean;

import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.PLEmptybean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

/** One page of the accost (greeting) list: its recent messages, the empty-page settings and whether the list is over. */
public class AccostListBean extends BaseBean {
    private List<RecentMessage> recentMessageList;
    private PLEmptybean default_page;
    private boolean over;

    public List<RecentMessage> getRecentMessageList() {
        return recentMessageList;
    }

    public void setRecentMessageList(List<RecentMessage> recentMessageList) {
        this.recentMessageList = recentMessageList;
    }

    public PLEmptybean getDefault_page() {
        return default_page;
    }

    public void setDefault_page(PLEmptybean default_page) {
        this.default_page = default_page;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }
}
