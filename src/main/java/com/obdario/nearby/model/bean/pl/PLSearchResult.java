/*
 * Response wrapper whose data is a PLSearchParameterListBean, plus a jsonData string.
 */
package com.obdario.nearby.model.bean.pl;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;

public class PLSearchResult extends BaseObjectDataBean<PLSearchParameterListBean> {

    public String jsonData;

}
