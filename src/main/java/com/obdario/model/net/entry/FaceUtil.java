package com.obdario.model.net.entry;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Html;
import android.text.Spanned;
import com.obdario.chat.view.face.FaceGifHelper;
import java.util.regex.Matcher;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.seldalia.jinzuan.R;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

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
        DefaultGifFace(3),
        DefaultFace2(4),// 默认表情第二页
        DefaultGifFace2(5),// 动态表情第二页
        WXFace(6);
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

    /** A face in a text: "[/" + its code + "]". */
    static final String FACE_PREFIX = "[/";
    static final String FACE_SUFFIX = "]";
    static final Pattern FACE_PATTERN = Pattern.compile("\\[/([^\\[\\]]+?)\\]");
    /** The still faces the app bundles are its emoji pictures, named after their code point. */
    static final String STILL_FACE_PREFIX = "emoji_rensavio_";

    /**
     * The still faces: code (the name of the picture after STILL_FACE_PREFIX, a code point in hex)
     * to drawable, filled by init() from the drawables the app bundles.
     */
    public static LinkedHashMap<String, Integer> faceMap = new LinkedHashMap<>(120);

    /** Fills faceMap from the bundled still face drawables, in the order of their names. */
    public static synchronized void init() {
        if (faceMap.size() > 0) {
            return;
        }
        java.util.TreeMap<String, Integer> found = new java.util.TreeMap<>();
        for (Field field : R.drawable.class.getFields()) {
            String name = field.getName();
            if (name.startsWith(STILL_FACE_PREFIX)) {
                try {
                    found.put(name.substring(STILL_FACE_PREFIX.length()), field.getInt(null));
                } catch (IllegalAccessException e) {
                    // a field that cannot be read is left out
                }
            }
        }
        faceMap.putAll(found);
    }

    /**
     * Fills gifFaceMap (code to raw GIF) from the GIF faces the app bundles. The raw GIFs the app
     * holds are the default head picture and the car wheels, none of them a face, so the table
     * stays empty and callers draw their default picture.
     */
    public static synchronized void initGifFaceMap() {
    }

    /**
     * The faces a panel of the given type lists: still faces for the default, second default and
     * WX panels, GIF faces for the GIF panels, the big faces for BigFace_2. Never null.
     */
    public static LinkedHashMap<String, Integer> getFaces(FaceType faceType) {
        switch (faceType) {
            case DefaultFace:
            case DefaultFace2:
            case WXFace:
                init();
                return faceMap;
            case DefaultGifFace:
            case DefaultGifFace2:
                if (gifFaceMap.size() == 0) {
                    initGifFaceMap();
                }
                return gifFaceMap;
            case BigFace_2:
                return bigFaceMap;
            default:
                return new LinkedHashMap<>();
        }
    }

    /**
     * The text a face is sent as: a still face (a code point) as its character, any other face as
     * "[/code]".
     */
    public static String getFaceCode(String faceId) {
        if (faceId == null) {
            return "";
        }
        init();
        if (faceMap.containsKey(faceId)) {
            try {
                StringBuilder sb = new StringBuilder();
                for (String cp : faceId.split("_")) {
                    sb.appendCodePoint(Integer.parseInt(cp, 16));
                }
                return sb.toString();
            } catch (IllegalArgumentException e) {
                // not a code point: sent as a code below
            }
        }
        return FACE_PREFIX + faceId + FACE_SUFFIX;
    }

    /**
     * The text of an input to send: faces drawn in it as image spans carrying their code (the
     * span's source) are written back as that code.
     */
    public static String encodeFaces(Editable editable) {
        if (editable == null) {
            return "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(editable);
        ImageSpan[] spans = sb.getSpans(0, sb.length(), ImageSpan.class);
        for (ImageSpan span : spans) {
            int start = sb.getSpanStart(span);
            int end = sb.getSpanEnd(span);
            sb.removeSpan(span);
            if (span.getSource() != null && start >= 0 && end >= start) {
                sb.replace(start, end, span.getSource());
            }
        }
        return sb.toString();
    }

    /** The drawable of a face of the given type, 0 when the type has no face of that id. */
    public static int getFaceResId(String faceId, FaceType faceType) {
        Integer resId = faceId == null ? null : getFaces(faceType).get(faceId);
        return resId == null ? 0 : resId;
    }

    /**
     * Deletes what stands before the cursor of an input (the face panel's delete key): with
     * wholeFaces a face (an image span, or a "[/code]" text) goes as one piece, else one character
     * goes. A selection is deleted as a whole. The callback is told nothing yet (FaceCallback has
     * no members).
     */
    public static void deleteText(android.widget.EditText editText, boolean wholeFaces, FaceCallback callback) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            return;
        }
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (end == 0) {
            return;
        }
        int from = Character.offsetByCodePoints(editable, end, -1);
        if (wholeFaces) {
            for (ImageSpan span : editable.getSpans(end - 1, end, ImageSpan.class)) {
                if (editable.getSpanEnd(span) == end && editable.getSpanStart(span) < from) {
                    from = editable.getSpanStart(span);
                }
            }
            String before = editable.subSequence(0, end).toString();
            if (before.endsWith(FACE_SUFFIX)) {
                int open = before.lastIndexOf(FACE_PREFIX);
                if (open >= 0 && FACE_PATTERN.matcher(before.substring(open)).matches() && open < from) {
                    from = open;
                }
            }
        }
        editable.delete(from, end);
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
    /**
     * Turns a text into what a TextView shows: HTML (with the app's tag markup handled by config)
     * when html is set, and, when config is given and options do not hide faces, each "[/code]" of
     * a still face drawn at config's face size (padding on each side unless compact). Each GIF
     * face is counted in task; prepareGifFaces then lists them for playing.
     */
    public static Spanned parseFaces(String text, FaceConfig options, boolean html,
                                     FaceGifHelper.FaceTask task, com.obdario.common.util.FaceConfig config) {
        if (text == null) {
            text = "";
        }
        SpannableStringBuilder ssb = html
                ? new SpannableStringBuilder(Html.fromHtml(text.replace("\n", "<br/>"), null, config))
                : new SpannableStringBuilder(text);
        if (config == null || (options != null && options.faceType != FaceType.NONE && !options.showFaces)) {
            return ssb;
        }
        init();
        Context context = config.getContext();
        int size = config.getFaceSize() > 0 ? config.getFaceSize() : (options != null ? options.width : 0);
        int padding = config.isCompact() ? 0 : config.getPadding();
        Matcher matcher = FACE_PATTERN.matcher(ssb.toString());
        while (matcher.find()) {
            String code = matcher.group(1);
            Integer still = faceMap.get(code);
            if (still != null && context != null) {
                Drawable drawable = context.getResources().getDrawable(still);
                if (drawable == null) {
                    continue;
                }
                int w = size > 0 ? size : drawable.getIntrinsicWidth();
                int h = size > 0 ? (options != null && options.height > 0 ? options.height : size) : drawable.getIntrinsicHeight();
                if (padding > 0) {
                    drawable = new InsetDrawable(drawable, padding, 0, padding, 0);
                    w += 2 * padding;
                }
                drawable.setBounds(0, 0, w, h);
                ssb.setSpan(new ImageSpan(drawable, matcher.group(), ImageSpan.ALIGN_BOTTOM),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (task != null && gifFaceMap.get(code) != null) {
                task.countGif();
            }
        }
        return ssb;
    }

    /** Lists every GIF face of text in task, with its place and raw GIF, for playing. */
    public static void prepareGifFaces(Spanned text, FaceGifHelper.FaceTask task) {
        if (text == null || task == null) {
            return;
        }
        Matcher matcher = FACE_PATTERN.matcher(text.toString());
        while (matcher.find()) {
            Integer gif = gifFaceMap.get(matcher.group(1));
            if (gif != null) {
                task.addFrame(matcher.start(), matcher.end(), gif);
            }
        }
    }
}
