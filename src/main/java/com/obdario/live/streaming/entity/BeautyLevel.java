package com.obdario.live.streaming.entity;

import com.rensavio.im.data.avc.beauty.BeautyLevelData;

import java.io.Serializable;

/**
 * One preset of the beauty settings the server offers (named "0" to "4"): the strengths of
 * whitening, smoothing (beautify), big eyes, slim face, pink and redden as numbers in text
 * ("0.5"), the filter and its strength, and the rates that scale the user's own slider values for
 * this preset.
 */
public class BeautyLevel implements Serializable {
    private String name;
    private String whiten;
    private String beautify;
    private String bigeye;
    private String smallface;
    private String pink;
    private String redden;
    private String filter_type;
    private String filter_num;
    private float whiten_rate;
    private float beautify_rate;
    private float bigeye_rate;
    private float smallface_rate;

    private static final long serialVersionUID = 1L;

    public String getName() {
        return name;
    }

    public String getWhiten() {
        return whiten;
    }

    public String getBeautify() {
        return beautify;
    }

    public String getBigeye() {
        return bigeye;
    }

    public String getSmallface() {
        return smallface;
    }

    public String getPink() {
        return pink;
    }

    public String getRedden() {
        return redden;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public String getFilter_num() {
        return filter_num;
    }

    public float getWhiten_rate() {
        return whiten_rate;
    }

    public float getBeautify_rate() {
        return beautify_rate;
    }

    public float getBigeye_rate() {
        return bigeye_rate;
    }

    public float getSmallface_rate() {
        return smallface_rate;
    }

    /**
     * The preset in the form the beauty kit applies.
     */
    public BeautyLevelData conver2BeautyLevelData() {
        BeautyLevelData data = new BeautyLevelData();
        data.setWhiten(whiten);
        data.setBeautify(beautify);
        data.setBigeye(bigeye);
        data.setSmallface(smallface);
        data.setPink(pink);
        data.setRedden(redden);
        data.setFilter_type(filter_type);
        data.setFilter_num(filter_num);
        data.setWhiten_rate(whiten_rate);
        data.setBeautify_rate(beautify_rate);
        data.setBigeye_rate(bigeye_rate);
        data.setSmallface_rate(smallface_rate);
        return data;
    }
}
