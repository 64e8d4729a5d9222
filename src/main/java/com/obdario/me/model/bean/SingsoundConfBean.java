/*
 * Holds settings parsed from JSON: two signsound strings, a minimum and maximum time, a case list,
 * example content and a flag for showing a next button. Every value is kept as text or a list,
 * exactly as parsed.
 */
package com.obdario.me.model.bean;

import com.obdario.me.model.bean.audio.CaseBean;
import com.obdario.me.model.bean.audio.RecordExampleModel;

import java.util.List;

public class SingsoundConfBean {

    /**
     * The two texts show_next_button is compared with; the field starts at SHOW_Y, so a missing
     * key means "1".
     */
    public static final String SHOW_Y = "1";
    public static final String SHOW_N = "0";

    private String signsound;
    private String signsoundtime;
    /**
     * Kept as text; nothing here parses them or checks that min_time is below max_time.
     */
    private String min_time;
    private String max_time;
    private List<CaseBean> case_list;
    /**
     * Public as well as behind getContent and setContent, so code can assign it directly.
     */
    public List<RecordExampleModel> content;
    private String show_next_button = SHOW_Y;

    public List<CaseBean> getCase_list() {
        return case_list;
    }

    public List<RecordExampleModel> getContent() {
        return content;
    }

    public String getMax_time() {
        return max_time;
    }

    public String getMin_time() {
        return min_time;
    }

    public String getShow_next_button() {
        return show_next_button;
    }

    public String getSignsound() {
        return signsound;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public void setCase_list(List<CaseBean> case_list) {
        this.case_list = case_list;
    }

    public void setContent(List<RecordExampleModel> content) {
        this.content = content;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public void setMin_time(String min_time) {
        this.min_time = min_time;
    }

    public void setShow_next_button(String show_next_button) {
        this.show_next_button = show_next_button;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }
}
