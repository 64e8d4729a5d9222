/*
 * Holds the search filter setup: two lists of filter options, the saved and default conditions as
 * string maps, plus a tip text, a flag and a guide dialog button.
 */
package com.obdario.nearby.model.bean.pl;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.HashMap;
import java.util.List;

public class PLSearchParameterListBean extends BaseBean {

    public List<SearchParameterEntity> hot;                          // 热门筛选
    public List<SearchParameterEntity> senior;                          // 高级筛选
    /**
     * Both condition maps have no initial value, so they stay null until assigned.
     */
    public HashMap<String, String> condition_info;                 // 保存的筛选
    public HashMap<String, String> condition_info_default;        // 默认筛选
    public String option_tips;  // 筛选提示语
    public String show_local_limit;     // 是否显示本地排除
    public DialogButton dialog; // 引导弹窗

}
