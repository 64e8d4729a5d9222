// Stand-in for FaceUnity Nama (com.faceunity.nama): the beauty settings of a FURenderer; this renderer keeps them (it alters no frames).
package com.faceunity.nama;

import java.util.HashMap;
import java.util.Map;

public class FaceBeautyModule {
    /**
     * Values only land in this map, which nothing reads. The library instead applies each setter's
     * value to its loaded beauty effect.
     */
    private final Map<String, Object> params = new HashMap<>();

    private void put(String name, Object value) {
        params.put(name, value);
    }

    public void setBlurLevel(float level) {
        put("blur_level", level);
    }

    public void setColorLevel(float level) {
        put("color_level", level);
    }

    public void setRedLevel(float level) {
        put("red_level", level);
    }

    public void setEyeBright(float level) {
        put("eye_bright", level);
    }

    public void setToothWhiten(float level) {
        put("tooth_whiten", level);
    }

    public void setEyeEnlarging(float level) {
        put("eye_enlarging", level);
    }

    public void setCheekThinning(float level) {
        put("cheek_thinning", level);
    }

    public void setIntensityThin(float level) {
        put("cheek_thin", level);
    }

    public void setIntensityNarrow(float level) {
        put("cheek_narrow", level);
    }

    public void setIntensityV(float level) {
        put("cheek_v", level);
    }

    public void setIntensityCheekbones(float level) {
        put("intensity_cheekbones", level);
    }

    public void setIntensityLowerJaw(float level) {
        put("intensity_lower_jaw", level);
    }

    public void setIntensitySmile(float level) {
        put("intensity_smile", level);
    }

    public void setRemovePouchStrength(float level) {
        put("remove_pouch_strength", level);
    }

    public void setRemoveNasolabialFoldsStrength(float level) {
        put("remove_nasolabial_folds_strength", level);
    }

    public void setFilterName(String name) {
        put("filter_name", name);
    }

    public void setFilterLevel(float level) {
        put("filter_level", level);
    }
}
