/*
 * Search options response with public fields only. Unlike SearchItemListBean, ordinary here is a
 * flat list of SearchParameterEntity rather than an object with hot and senior lists.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.HashMap;
import java.util.List;

/**
 *  普通搜索bean
 */
public class SearchParameterListBean extends BaseBean {

    public String                      option_tips;

    /** 高级搜索列表 */
    public List<SearchParameterEntity> senior;

    /** 普通搜索列表 */
    public List<SearchParameterEntity> ordinary;

    /** dialog */
    public DialogButton dialog;

    public HashMap<String, String> condition_info;

    public String show_local_limit;
}
