/*
 * Wraps a FURenderer for beauty filters. Construction initializes the library and its AI models
 * from the downloaded model path, builds a single-face renderer and applies the stored beauty
 * levels. The other methods act on that one renderer: they pause or reset its surface state, or
 * use reflection to check whether beauty items were loaded.
 */
package com.obdario.beauty;

import android.content.Context;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.faceunity.nama.FURenderer;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.common.util.CommonUtils;

import java.lang.reflect.Field;

/**
 * @描述 美颜Manager
 */
public class BeautyManager {

    private Context context;
    private FURenderer beautyKit;

    public BeautyManager(Context context, int authPackId) {
        this.context = context;
        init(authPackId);
    }

    public FURenderer getBeautyKit() {
        return beautyKit;
    }

    /**
     * Uses auth pack id 1 when none is given.
     */
    public BeautyManager(Context context) {
        this.context = context;
        init(1);
    }

    /**
     * 通过反射读取 mItemsArray，判断是否已加载美颜道具，读取失败时视为已加载
     */
    public boolean hasBeautyItems() {

        // Defaults to true: a missing or inaccessible field, a non-int[] value, an empty array or
        // any exception all count as loaded. Only a first element of zero or less returns false,
        // e.g. [0, 7] gives false and [3] gives true.
        boolean result = true;
        try {
            Class itemsClazz = beautyKit.getClass();
            Field fieldItems = itemsClazz.getDeclaredField("mItemsArray");
            fieldItems.setAccessible(true);
            Object jobject = fieldItems.get(beautyKit);
            if (jobject instanceof int[]) {
                int[] fieldArray = (int[]) jobject;
                if (fieldArray.length == 0) {
                    return true;
                }
                if (fieldArray[0] <= 0) {
                    result = false;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void release() {
        if (null != beautyKit) {
            beautyKit.onSurfaceDestroyed();
            // Unlike onPause, the surface is re-created immediately after being destroyed.
            beautyKit.onSurfaceCreated();
        }
    }

    public void onPause() {
        if (null != beautyKit) {
            beautyKit.onSurfaceDestroyed();
        }
    }

    private void init(int authPackId) {
        FURenderer.initFURenderer(context);
        // Static library setup has to come before the renderer is built.
        FURenderer.initAiModels(context, BeautyModelDownloader.getInstance().resolveLocalPath("model"));
        FURenderer.Builder builder = new FURenderer.Builder(context);
        builder.setAuthPackId(authPackId);
        builder.maxFaces(1);
        builder.setGraphicsDir(BeautyModelDownloader.getInstance().resolveLocalPath("graphics"));
        builder.setCameraFacing(DisplayUtils.getValue(1));
        beautyKit = builder.build();

        BeautyLevelData beautyLevelData = CommonUtils.getBeautyLevelData();
        BeautyConfig.setBeautyData(beautyKit, beautyLevelData);
    }

}
