/*
 * Serializable set of face beauty parameters, read by BeautyConfig when it configures the
 * renderer. Values come in two shapes: strings that BeautyConfig parses to floats (smallface,
 * bigeye, whiten, beautify, redden, filter_num), and floats it passes unchanged to the beauty
 * module (eyebright, toothwhiten, pouch and nasolabial strengths, smile, face shape and jaw).
 * Further rate, pink and m-prefixed fields are stored and exposed through getters and setters, and
 * toString renders a subset for logging.
 */
package com.rensavio.im.data.avc.beauty;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and older serialized instances then fail to deserialize.
 */
public class BeautyLevelData implements Serializable {
    /**
     * Kept as a string; BeautyConfig replaces a blank value with "0" in this object before parsing
     * it as the eye enlarging level.
     */
    private String bigeye;
    /**
     * The rate fields and max_rate hold floats separate from their string counterparts; setting
     * one does not change the other.
     */
    private float bigeye_rate;
    private float max_rate;
    /**
     * BeautyConfig parses this as the cheek thinning level, writing "0" back first when it is
     * blank.
     */
    private String smallface;
    private float smallface_rate;
    private String pink;

    /**
     * Parsed as the color level, with "0" written back when blank.
     */
    private String whiten;
    private float whiten_rate;

    /**
     * Parsed and then doubled for the blur level, so "0.3" gives 0.6; "0" is written back when
     * blank.
     */
    private String beautify;
    private float beautify_rate;
    private float nasolabial_folds_strength;

    /**
     * Parsed as the red level without a blank check, so it must hold a number whenever
     * BeautyConfig runs, or the settings from that point on are skipped.
     */
    private String redden;
    /**
     * Parsed as the filter level only when filter_type is not blank; otherwise it is not read.
     */
    private String filter_num;
    /**
     * These floats go to the beauty module as they are; any that is not set stays 0.0 and is sent
     * as 0.
     */
    private float eyebright;
    private float toothwhiten;
    private float pouch_strength;
    private float intensity_smile;
    private float v_face;
    private float narrow_face;
    private float thin_face;
    private float thin_cheekbone;
    private float thin_mandibular;


    /**
     * A non-blank value is set as the filter name and turns on parsing of filter_num.
     */
    private String filter_type;

    private boolean mEyeSizeChange;
    private boolean mFilterStrengthChange;
    private int mSoftenValue;
    /**
     * A newly constructed object starts with these defaults until a setter replaces them; a
     * deserialized object gets the values that were serialized.
     */
    private float mSkinPink = 0.5f;
    private float mSkinWhiten = 0.6f;
    private float mSkinRedden = 0.4f;
    private int mEyeSizeStrength = 100;
    private int mFaceSizeStrength = 100;
    private int mFilterStrength = 100;

    public String getBeautify() {
        return beautify;
    }

    public float getBeautify_rate() {
        return beautify_rate;
    }

    public String getBigeye() {
        return bigeye;
    }

    public float getBigeye_rate() {
        return bigeye_rate;
    }

    public float getEyebright() {
        return eyebright;
    }

    public String getFilter_num() {
        return filter_num;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public float getIntensity_smile() {
        return intensity_smile;
    }

    public float getMax_rate() {
        return max_rate;
    }

    public float getNarrow_face() {
        return narrow_face;
    }

    public float getNasolabial_folds_strength() {
        return nasolabial_folds_strength;
    }

    public String getPink() {
        return pink;
    }

    public float getPouch_strength() {
        return pouch_strength;
    }

    public String getRedden() {
        return redden;
    }

    public String getSmallface() {
        return smallface;
    }

    public float getSmallface_rate() {
        return smallface_rate;
    }

    public float getThin_cheekbone() {
        return thin_cheekbone;
    }

    public float getThin_face() {
        return thin_face;
    }

    public float getThin_mandibular() {
        return thin_mandibular;
    }

    public float getToothwhiten() {
        return toothwhiten;
    }

    public float getV_face() {
        return v_face;
    }

    public String getWhiten() {
        return whiten;
    }

    public float getWhiten_rate() {
        return whiten_rate;
    }

    public int getmEyeSizeStrength() {
        return mEyeSizeStrength;
    }

    public int getmFaceSizeStrength() {
        return mFaceSizeStrength;
    }

    public int getmFilterStrength() {
        return mFilterStrength;
    }

    public float getmSkinPink() {
        return mSkinPink;
    }

    public float getmSkinRedden() {
        return mSkinRedden;
    }

    public float getmSkinWhiten() {
        return mSkinWhiten;
    }

    public int getmSoftenValue() {
        return mSoftenValue;
    }

    public boolean ismEyeSizeChange() {
        return mEyeSizeChange;
    }

    public boolean ismFilterStrengthChange() {
        return mFilterStrengthChange;
    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public void setBeautify_rate(float beautify_rate) {
        this.beautify_rate = beautify_rate;
    }

    public void setBigeye(String bigeye) {
        this.bigeye = bigeye;
    }

    public void setBigeye_rate(float bigeye_rate) {
        this.bigeye_rate = bigeye_rate;
    }

    public void setEyebright(float eyebright) {
        this.eyebright = eyebright;
    }

    public void setFilter_num(String filter_num) {
        this.filter_num = filter_num;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public void setIntensity_smile(float intensity_smile) {
        this.intensity_smile = intensity_smile;
    }

    public void setMax_rate(float max_rate) {
        this.max_rate = max_rate;
    }

    public void setNarrow_face(float narrow_face) {
        this.narrow_face = narrow_face;
    }

    public void setNasolabial_folds_strength(float nasolabial_folds_strength) {
        this.nasolabial_folds_strength = nasolabial_folds_strength;
    }

    public void setPink(String pink) {
        this.pink = pink;
    }

    public void setPouch_strength(float pouch_strength) {
        this.pouch_strength = pouch_strength;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public void setSmallface(String smallface) {
        this.smallface = smallface;
    }

    public void setSmallface_rate(float smallface_rate) {
        this.smallface_rate = smallface_rate;
    }

    public void setThin_cheekbone(float thin_cheekbone) {
        this.thin_cheekbone = thin_cheekbone;
    }

    public void setThin_face(float thin_face) {
        this.thin_face = thin_face;
    }

    public void setThin_mandibular(float thin_mandibular) {
        this.thin_mandibular = thin_mandibular;
    }

    public void setToothwhiten(float toothwhiten) {
        this.toothwhiten = toothwhiten;
    }

    public void setV_face(float v_face) {
        this.v_face = v_face;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    public void setWhiten_rate(float whiten_rate) {
        this.whiten_rate = whiten_rate;
    }

    public void setmEyeSizeChange(boolean mEyeSizeChange) {
        this.mEyeSizeChange = mEyeSizeChange;
    }

    public void setmEyeSizeStrength(int mEyeSizeStrength) {
        this.mEyeSizeStrength = mEyeSizeStrength;
    }

    public void setmFaceSizeStrength(int mFaceSizeStrength) {
        this.mFaceSizeStrength = mFaceSizeStrength;
    }

    public void setmFilterStrength(int mFilterStrength) {
        this.mFilterStrength = mFilterStrength;
    }

    public void setmFilterStrengthChange(boolean mFilterStrengthChange) {
        this.mFilterStrengthChange = mFilterStrengthChange;
    }

    public void setmSkinPink(float mSkinPink) {
        this.mSkinPink = mSkinPink;
    }

    public void setmSkinRedden(float mSkinRedden) {
        this.mSkinRedden = mSkinRedden;
    }

    public void setmSkinWhiten(float mSkinWhiten) {
        this.mSkinWhiten = mSkinWhiten;
    }

    public void setmSoftenValue(int mSoftenValue) {
        this.mSoftenValue = mSoftenValue;
    }

    /**
     * Lists the eighteen string and float beauty fields on one line for the debug log, each value
     * in single quotes. The rate fields, max_rate and the m-prefixed fields are left out, and
     * floats print in Java's default form, such as '0.0'.
     */
    @Override
    public String toString() {
        return "BeautyLevel{" +
                "bigeye='" + bigeye + '\'' +
                ", smallface='" + smallface + '\'' +
                ", pink='" + pink + '\'' +
                ", beautify='" + beautify + '\'' +
                ", whiten='" + whiten + '\'' +
                ", redden='" + redden + '\'' +
                ", filter_num='" + filter_num + '\'' +
                ", filter_type='" + filter_type + '\'' +
                ", eyebright='" + eyebright + '\'' +
                ", toothwhiten='" + toothwhiten + '\'' +
                ", pouch_strength='" + pouch_strength + '\'' +
                ", intensity_smile='" + intensity_smile + '\'' +
                ", nasolabial_folds_strength='" + nasolabial_folds_strength + '\'' +
                ", v_face='" + v_face + '\'' +
                ", narrow_face='" + narrow_face + '\'' +
                ", thin_face='" + thin_face + '\'' +
                ", thin_cheekbone='" + thin_cheekbone + '\'' +
                ", thin_mandibular='" + thin_mandibular + '\'' +

                '}';
    }
}
