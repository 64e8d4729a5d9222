package com.obdario.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The first-charge popup: a top picture, a description, up to two buttons (label and link) and a
 * column of pictures ("content"). The field names are the JSON keys of the server config.
 */
public class FirstChargePopupBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String top_img;
    private String desc;
    private List<SecondPopup.ButtonBean> button;
    @SerializedName("content")
    private List<String> contentX;

    public String getTop_img() {
        return top_img;
    }

    public String getDesc() {
        return desc;
    }

    public List<SecondPopup.ButtonBean> getButton() {
        return button;
    }

    public List<String> getContentX() {
        return contentX;
    }
}
