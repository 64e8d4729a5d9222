package com.obdario.model.net.entry;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds ordered name-to-integer face tables, one per face type.
 */
public class FaceUtil {
    /**
     * 表情类型
     */
    public enum FaceType {
        NONE(-1),
        DefaultFace(0),// 默认表情
        BigFace_1(1),// 表情大符1
        BigFace_2(2),// 表情大符2
        DefaultGifFace(3);
        private int code = -1;

        /**
         * This is a linear search. Any code that matches no constant falls back to NONE.
         */
        public static FaceType valueOfDefault(int code) {
            for (FaceType faceType : FaceType.values()) {
                if (faceType.getCode() == code) {
                    return faceType;
                }
            }
            return NONE;
        }

        FaceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

    /**
     * LinkedHashMap keeps insertion order, so toImageInfoList lists entries in the order they were
     * put in.
     */
    static LinkedHashMap<String, Integer> bigFaceMap = new LinkedHashMap<>(60);
    public static LinkedHashMap<String, Integer> gifFaceMap = new LinkedHashMap<>(60);

    /**
     * Returns null for NONE, DefaultFace and BigFace_1. The other two types get the shared static
     * map itself, even when it is empty, so a caller's edits show up for every later caller.
     */
    public static HashMap<String, Integer> getFaceMap(FaceType faceType) {
        HashMap<String, Integer> faceMap = null;
        switch (faceType) {
            case DefaultFace:
                break;
            case BigFace_1:
                break;
            case BigFace_2:
                if (bigFaceMap == null || bigFaceMap.size() <= 0) {
                    faceMap = FaceUtil.bigFaceMap;
                } else {
                    faceMap = FaceUtil.bigFaceMap;
                }
                break;
            case DefaultGifFace:
                if (gifFaceMap == null || gifFaceMap.size() <= 0) {
                    faceMap = FaceUtil.gifFaceMap;
                } else {
                    faceMap = FaceUtil.gifFaceMap;
                }
                break;
        }
        return faceMap;
    }

    /**
     * faceMap must be non-null, so a null from getFaceMap throws NullPointerException here. The
     * list follows the map's iteration order.
     */
    public static List<ExpressionImageInfo> toImageInfoList(HashMap<String, Integer> faceMap) {
        List<ExpressionImageInfo> mList = new ArrayList<>(faceMap.size());
        Iterator<Map.Entry<String, Integer>> entries = faceMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            mList.add(new ExpressionImageInfo(entry.getKey(), entry.getValue()));
        }
        return mList;
    }

    /** Told about the faces of a text (ChatMessageAdapter2.faceCallback); no caller reports through it yet. */
    public interface FaceCallback {
    }

    /**
     * How faces of one type are drawn in a text: the face type, whether faces of that type are
     * shown, and the width and height of each face. Adapters keep one instance per kind and set it
     * again before each use.
     */
    public static class FaceConfig {
        private FaceType faceType = FaceType.NONE;
        private boolean showFaces;
        private int width;
        private int height;
        private final boolean animated;
        private final boolean parseEmoji;

        public FaceConfig(boolean animated) {
            this(animated, false);
        }

        public FaceConfig(boolean animated, boolean parseEmoji) {
            this.animated = animated;
            this.parseEmoji = parseEmoji;
        }

        public void setFaceType(FaceType faceType, boolean showFaces) {
            this.faceType = faceType;
            this.showFaces = showFaces;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setType(FaceType faceType, boolean showFaces) {
            setFaceType(faceType, showFaces);
        }

        public void setFaceSize(int width, int height) {
            setSize(width, height);
        }
    }
}
