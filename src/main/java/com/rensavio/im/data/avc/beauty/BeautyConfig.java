package com.rensavio.im.data.avc.beauty;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.faceunity.nama.FURenderer;

public class BeautyConfig {

    private static final String TAG = "BeautyConfig";

    /**
     * Applies beautyLevel through faceUnityKit and does nothing if either argument is null. A
     * blank smallface, bigeye, whiten or beautify is written back into beautyLevel as "0".
     */
    public static void setBeautyData(FURenderer faceUnityKit,BeautyLevelData beautyLevel) {

        if (faceUnityKit == null) {
            return;
        }
        if (beautyLevel == null) {
            return;
        }
        // A parse failure only logs and stops here. Earlier values stay applied and later ones are
        // not set. redden and filter_num are parsed with no blank default.
        try {

            if (CommonUtils.isBlank(beautyLevel.getSmallface())) {
                beautyLevel.setSmallface("0");
            }
            float smallface = Float.parseFloat(beautyLevel.getSmallface());
            faceUnityKit.d().j(smallface);

            if (CommonUtils.isBlank(beautyLevel.getBigeye())) {
                beautyLevel.setBigeye("0");
            }
            float bigeye = Float.parseFloat(beautyLevel.getBigeye());
            faceUnityKit.d().o(bigeye);


            if (CommonUtils.isBlank(beautyLevel.getWhiten())) {
                beautyLevel.setWhiten("0");
            }
            float whiten = Float.parseFloat(beautyLevel.getWhiten());
            faceUnityKit.d().n(whiten);


            if (CommonUtils.isBlank(beautyLevel.getBeautify())) {
                beautyLevel.setBeautify("0");
            }
            // Doubled before it is applied, so "0.4" becomes 0.8.
            float beautify = Float.parseFloat(beautyLevel.getBeautify()) * 2;
            faceUnityKit.d().g(beautify);


            float redden = Float.parseFloat(beautyLevel.getRedden());
            faceUnityKit.d().l(redden);

            faceUnityKit.d().b(beautyLevel.getEyebright());
            faceUnityKit.d().p(beautyLevel.getToothwhiten());
            faceUnityKit.d().f(beautyLevel.getPouch_strength());
            faceUnityKit.d().h(beautyLevel.getNasolabial_folds_strength());
            faceUnityKit.d().i(beautyLevel.getIntensity_smile());
            faceUnityKit.d().m(beautyLevel.getV_face());
            faceUnityKit.d().a(beautyLevel.getNarrow_face());
            faceUnityKit.d().e(beautyLevel.getThin_face());
            faceUnityKit.d().k(beautyLevel.getThin_cheekbone());
            faceUnityKit.d().c(beautyLevel.getThin_mandibular());
            // The filter and its strength are applied only when filter_type is not blank.
            if (CommonUtils.isNotBlank(beautyLevel.getFilter_type())) {

                faceUnityKit.d().a(beautyLevel.getFilter_type());
                float filterNum = Float.parseFloat(beautyLevel.getFilter_num());
                faceUnityKit.d().d(filterNum);
            }

        } catch (Exception e) {
            Logger.error(TAG, "美颜参数设置异常:" + e.getMessage());
        }

        if (AppContext.isDebug) {
            Logger.info(TAG, "美颜参数设置详情:" + beautyLevel.toString());
        }
    }
}
