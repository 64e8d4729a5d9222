package com.obdario.ranking.entity;

import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;

import java.io.Serializable;

/**
 * A popup tied to a nearby list tab: type is the tab's type, tab_dialog the dialog shown when that
 * tab is tapped (none when null).
 */
public class NearlistTabDialog implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private JinzuanCommonDialogButton tab_dialog;

    public String getType() {
        return type;
    }

    public JinzuanCommonDialogButton getTab_dialog() {
        return tab_dialog;
    }
}
