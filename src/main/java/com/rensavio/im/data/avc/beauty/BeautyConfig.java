/*
 * Pushes a BeautyLevelData onto the FaceUnity renderer's face beauty module. Numeric strings are
 * parsed to floats and float fields are passed straight through, with the filter applied only when
 * a filter name is present. Any exception stops the remaining settings and is logged, and in debug
 * builds the resulting data is logged afterwards.
 */
package com.rensavio.im.data.avc.beauty;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.faceunity.nama.FURenderer;

public class BeautyConfig {

    private static final String TAG = "BeautyConfig";

    public static void setBeautyData(FURenderer faceUnityKit,BeautyLevelData beautyLevel) {

        // A null renderer or null data makes the call a no-op, with no logging.
        if (faceUnityKit == null) {
            return;
        }
        if (beautyLevel == null) {
            return;
        }
        try {

            // Blank values are written back into the caller's object as "0", so the data object
            // itself changes and the debug log shows "0".
            if (CommonUtils.isBlank(beautyLevel.getSmallface())) {
                beautyLevel.setSmallface("0");
            }
            float smallface = Float.parseFloat(beautyLevel.getSmallface());
            faceUnityKit.getFaceBeautyModule().setCheekThinning(smallface);

            if (CommonUtils.isBlank(beautyLevel.getBigeye())) {
                beautyLevel.setBigeye("0");
            }
            float bigeye = Float.parseFloat(beautyLevel.getBigeye());
            faceUnityKit.getFaceBeautyModule().setEyeEnlarging(bigeye);


            if (CommonUtils.isBlank(beautyLevel.getWhiten())) {
                beautyLevel.setWhiten("0");
            }
            float whiten = Float.parseFloat(beautyLevel.getWhiten());
            faceUnityKit.getFaceBeautyModule().setColorLevel(whiten);


            if (CommonUtils.isBlank(beautyLevel.getBeautify())) {
                beautyLevel.setBeautify("0");
            }
            // The blur level is twice the stored value, so "0.35" becomes 0.7.
            float beautify = Float.parseFloat(beautyLevel.getBeautify()) * 2;
            faceUnityKit.getFaceBeautyModule().setBlurLevel(beautify);


            // Unlike the fields above, redden gets no blank check: null or text that is not a
            // number throws here, and the settings after this line are skipped while those already
            // applied remain in effect.
            float redden = Float.parseFloat(beautyLevel.getRedden());
            faceUnityKit.getFaceBeautyModule().setRedLevel(redden);

            faceUnityKit.getFaceBeautyModule().setEyeBright(beautyLevel.getEyebright());
            faceUnityKit.getFaceBeautyModule().setToothWhiten(beautyLevel.getToothwhiten());
            faceUnityKit.getFaceBeautyModule().setRemovePouchStrength(beautyLevel.getPouch_strength());
            faceUnityKit.getFaceBeautyModule().setRemoveNasolabialFoldsStrength(beautyLevel.getNasolabial_folds_strength());
            faceUnityKit.getFaceBeautyModule().setIntensitySmile(beautyLevel.getIntensity_smile());
            faceUnityKit.getFaceBeautyModule().setIntensityV(beautyLevel.getV_face());
            faceUnityKit.getFaceBeautyModule().setIntensityNarrow(beautyLevel.getNarrow_face());
            faceUnityKit.getFaceBeautyModule().setIntensityThin(beautyLevel.getThin_face());
            faceUnityKit.getFaceBeautyModule().setIntensityCheekbones(beautyLevel.getThin_cheekbone());
            faceUnityKit.getFaceBeautyModule().setIntensityLowerJaw(beautyLevel.getThin_mandibular());
            // Filter level is parsed only when a filter name is present; a null or non-numeric
            // filter_num then throws after the name has been set.
            if (CommonUtils.isNotBlank(beautyLevel.getFilter_type())) {

                faceUnityKit.getFaceBeautyModule().setFilterName(beautyLevel.getFilter_type());
                float filterNum = Float.parseFloat(beautyLevel.getFilter_num());
                faceUnityKit.getFaceBeautyModule().setFilterLevel(filterNum);
            }

        } catch (Exception e) {
            Logger.error(TAG, "美颜参数设置异常:" + e.getMessage());
        }

        if (AppContext.isDebug) {
            Logger.info(TAG, "美颜参数设置详情:" + beautyLevel.toString());
        }
    }
}
