package com.obdario.common.view.express;

import android.widget.TextView;

import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;

/**
 * Shows text with its expressions (faces, animated faces) in TextViews of the module pages, e.g.
 * the comments of a love story. One FaceGifHelper animates them all; clear() releases it when the
 * page goes away.
 */
public class ExpressManager {

    private static ExpressManager instance;

    private FaceGifHelper faceHelper;
    private FaceUtil.FaceConfig faceConfig;

    public static synchronized ExpressManager getInstance() {
        if (instance == null) {
            instance = new ExpressManager();
        }
        return instance;
    }

    /**
     * key names what the text belongs to (e.g. a comment id), so that showing the same key again
     * replaces its animation.
     */
    public void display(String key, TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (faceHelper == null) {
            faceHelper = new FaceGifHelper(textView.getContext().getApplicationContext());
            faceHelper.startAnimation();
            faceConfig = new FaceUtil.FaceConfig(false, true);
            faceConfig.setFaceType(FaceUtil.FaceType.DefaultFace, true);
        }
        faceHelper.showGifFaces(key, textView, text == null ? "" : text, faceConfig, true);
    }

    /** Stops the animations and drops what was shown. */
    public void clear() {
        if (faceHelper != null) {
            faceHelper.release();
            faceHelper.stopAnimation();
            faceHelper = null;
        }
    }
}
