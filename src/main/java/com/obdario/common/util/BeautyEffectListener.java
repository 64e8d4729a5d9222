/*
 * Turns chat action events into face-beauty settings on a FURenderer, and only for the anchor.
 * Some event types hand a whole BeautyLevel to CommonUtils.applyBeautyLevel. The others take an
 * Integer, divide it by 100, scale it by a rate from the current level in the static
 * LiveListFragment.beautyConfig, and set one parameter on the renderer's face beauty module. The
 * four-argument callback does nothing.
 */
package com.obdario.common.util;

import com.faceunity.nama.FURenderer;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.BeautyLevel;

final class BeautyEffectListener implements ChatActionListener {
    /**
     * Every adjustment goes to this renderer. It may be null, and then the guard in onAction skips
     * every event for an anchor.
     */
    final FURenderer beautyManager;

    BeautyEffectListener(FURenderer beautyManager) {
        this.beautyManager = beautyManager;
    }

    @Override
    public void onAction(int type, Object object) {
        // Non-anchor users still enter the switch, even with a null renderer. Each case checks
        // isAnchor again, so in effect only an anchor with a non-null renderer changes anything.
        if (!CommonUtils.isAnchor() || beautyManager != null) {
            BeautyLevel beautyLevel;
            switch (type) {
                // Here object must be a BeautyLevel, or the cast throws ClassCastException. The
                // whole level is applied in one call, and 9105 to 9109 are handled the same way.
                case 9100:
                    if (CommonUtils.isAnchor()) {
                        beautyLevel = (BeautyLevel) object;
                        CommonUtils.applyBeautyLevel(beautyManager, beautyLevel);
                    }
                    break;
                case 9101:
                    if (CommonUtils.isAnchor()) {
                        // Here object must be an Integer. It is divided by 100, then multiplied by
                        // the current level's whiten_rate when the config, its current level and a
                        // positive rate all exist, or by 1 otherwise. Example: 50 with whiten_rate
                        // 0.8 gives 0.5 × 0.8 = 0.4, and with no config it stays 0.5.
                        float whitenRate = ((Integer) object).floatValue() / 100.0F;
                        BeautyConfig config = LiveListFragment.beautyConfig;
                        whitenRate = whitenRate * (config != null && config.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getWhiten_rate() > 0.0F ? LiveListFragment.beautyConfig.getCurBeautyLevel().getWhiten_rate() : 1.0F);
                        beautyManager.getFaceBeautyModule().setColorLevel(whitenRate);
                    }
                    break;
                case 9102:
                    if (CommonUtils.isAnchor()) {
                        // Scaled the same way with beautify_rate, then doubled. Example: 50 with
                        // beautify_rate 0.6 gives 0.5 × 0.6 × 2 = 0.6, and 100 with no config
                        // gives 2.0.
                        float heavyBlur = ((Integer) object).floatValue() / 100.0F;
                        BeautyConfig config = LiveListFragment.beautyConfig;
                        heavyBlur = heavyBlur * (config != null && config.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getBeautify_rate() > 0.0F ? LiveListFragment.beautyConfig.getCurBeautyLevel().getBeautify_rate() : 1.0F) * 2.0F;
                        beautyManager.getFaceBeautyModule().setBlurLevel(heavyBlur);
                    }
                    break;
                case 9103:
                    if (CommonUtils.isAnchor()) {
                        // Scaled by bigeye_rate. A zero or negative rate counts as 1, so 40
                        // becomes 0.4.
                        float eyeEnlarging = ((Integer) object).floatValue() / 100.0F;
                        BeautyConfig config = LiveListFragment.beautyConfig;
                        eyeEnlarging = eyeEnlarging * (config != null && config.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getBigeye_rate() > 0.0F ? LiveListFragment.beautyConfig.getCurBeautyLevel().getBigeye_rate() : 1.0F);
                        beautyManager.getFaceBeautyModule().setEyeEnlarging(eyeEnlarging);
                    }
                    break;
                case 9104:
                    if (CommonUtils.isAnchor()) {
                        // Scaled by smallface_rate in the same way: 80 with smallface_rate 0.5
                        // gives 0.4.
                        float cheekThinning = ((Integer) object).floatValue() / 100.0F;
                        BeautyConfig config = LiveListFragment.beautyConfig;
                        cheekThinning = cheekThinning * (config != null && config.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getSmallface_rate() > 0.0F ? LiveListFragment.beautyConfig.getCurBeautyLevel().getSmallface_rate() : 1.0F);
                        beautyManager.getFaceBeautyModule().setCheekThinning(cheekThinning);
                    }
                    break;
                case 9105:
                    if (CommonUtils.isAnchor()) {
                        beautyLevel = (BeautyLevel) object;
                        CommonUtils.applyBeautyLevel(beautyManager, beautyLevel);
                    }
                    break;
                case 9106:
                    if (CommonUtils.isAnchor()) {
                        beautyLevel = (BeautyLevel) object;
                        CommonUtils.applyBeautyLevel(beautyManager, beautyLevel);
                    }
                    break;
                case 9107:
                    if (CommonUtils.isAnchor()) {
                        beautyLevel = (BeautyLevel) object;
                        CommonUtils.applyBeautyLevel(beautyManager, beautyLevel);
                    }
                    break;
                case 9108:
                    if (CommonUtils.isAnchor()) {
                        beautyLevel = (BeautyLevel) object;
                        CommonUtils.applyBeautyLevel(beautyManager, beautyLevel);
                    }
                    break;
                case 9109:
                    if (CommonUtils.isAnchor()) {
                        beautyLevel = (BeautyLevel) object;
                        CommonUtils.applyBeautyLevel(beautyManager, beautyLevel);
                    }
                    break;
                case 9110:
                    if (CommonUtils.isAnchor()) {
                    }
                    break;
                case 9111:
                    if (CommonUtils.isAnchor()) {
                    }
                    break;
                case 9112:
                    if (CommonUtils.isAnchor()) {
                    }
                    break;
                case 9113:
                    if (CommonUtils.isAnchor()) {
                    }
            }
        }
    }

    @Override
    public void onAction(int type, Object object1, Object object2, Object object3) {

    }
}
