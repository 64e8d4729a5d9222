package com.obdario.model.net.entry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.obdario.chat.view.face.FaceGifHelper;

import java.util.regex.Matcher;

// Members of com.obdario.model.net.entry.FaceUtil that cannot compile yet: they use FaceGifHelper
// and com.obdario.common.util.FaceConfig, which are not in the build yet.

public class FaceUtil {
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
