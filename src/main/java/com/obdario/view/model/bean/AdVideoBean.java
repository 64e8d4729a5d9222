/*
 * Carries eleven String values in public fields that callers read and write directly, with no
 * accessors, checks or defaults other than null.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AdVideoBean extends BaseBean {

    public String ad_id;
    public String type;
    public String pre_ad_id;
    public String zj_ad_id;
    public String zj_pre_ad_id;
    public String title;
    public String button_desc;
    public String trigger;
    public String tag;
    public String unit;
    public String complete_income;

    /**
     * Fixes the version id that Java serialization checks, for use if instances are serialized.
     */
    private static final long serialVersionUID = 9115728656122652803L;

}
