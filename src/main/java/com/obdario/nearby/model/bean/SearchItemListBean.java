/*
 * Search options response built on BaseBean: tips text, a local-limit string, an advanced list, an
 * ordinary part with hot and advanced lists, a dialog and a condition map. Fields are public, and
 * only the inner Ordinary has accessors.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SearchItemListBean extends BaseBean {

    /** 高级搜索提示 */
    public String                   option_tips;
    public String                   show_local_limit;
    /** 高级搜索列表 */
    public List<SearchParameterEntity> senior;
    /** 普通搜索 */
    public Ordinary ordinary;
    /** dialog */
    public DialogButton             dialog;
    public HashMap<String, String> condition_info;

    /**
     * A non-static inner class, so each Ordinary holds a reference to its enclosing
     * SearchItemListBean and needs one to be created.
     */
    public class Ordinary implements Serializable {

        /** 推荐标签内容 */
        public List<SearchParameterEntity> hot;
        /** 高级搜索列表 */
        public List<SearchParameterEntity> senior;

        public List<SearchParameterEntity> getHot() {
            return hot;
        }

        public List<SearchParameterEntity> getSenior() {
            return senior;
        }

        public void setHot(List<SearchParameterEntity> hot) {
            this.hot = hot;
        }

        public void setSenior(List<SearchParameterEntity> senior) {
            this.senior = senior;
        }
    }

}
