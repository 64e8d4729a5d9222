/*
 * Picks a camera size from the sizes a camera reports, using one shared instance. Both finders
 * first sort the caller's list in place by width, widest first. findClosestAspectSize returns the
 * size whose width-to-height ratio is nearest the target. findSizeAtLeast returns the widest size
 * that meets both minimums. Either returns null for a null or empty list.
 */
package com.obdario.chat.utils;

import android.hardware.Camera;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自定义相机尺寸选择器
 */
public class CameraSizeChooser {

    /**
     * Stateless and reused by every sort.
     */
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();

    private CameraSizeChooser() {}

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CameraSizeChooser instance;

    public static CameraSizeChooser getInstance() {
        if (instance == null) {
            synchronized (CameraSizeChooser.class) {
                if (instance == null) {
                    instance = new CameraSizeChooser();
                }
            }
        }
        return instance;
    }

    @Nullable
    public Pair<Integer, Integer> findClosestAspectSize(List<Camera.Size> sizes, float targetAspectRatio) {
        Pair<Integer, Integer> targetSize = null;
        if (sizes == null || sizes.size() == 0) {
            return targetSize;
        }
        // This sorts the caller's own list; callers see the new order afterwards.
        Collections.sort(sizes, sizeComparator);
        float result = 0f;
        int size = sizes.size();
        int bestIndex = 0;
        for (int i = 0; i < size; ++i) {
            float aspect = sizes.get(i).width * 1.0f / sizes.get(i).height;
            float absDelta = Math.abs(aspect - targetAspectRatio);
            // The comparison is strict, so on a tie the earlier, wider size wins. For target 1.78,
            // the sizes 1920x1080 and 1280x720 tie at about 1.778 and 1920x1080 is returned;
            // 640x480 at 1.333 loses.
            if (i == 0 || absDelta < result) {
                bestIndex = i;
                result = absDelta;
            }
        }
        // A non-positive target makes ratio matching meaningless, so the widest size is returned
        // instead.
        if (targetAspectRatio <= 0) {
            bestIndex = 0;
        }
        targetSize = new Pair<>(sizes.get(bestIndex).width, sizes.get(bestIndex).height);
        return targetSize;
    }

    @Nullable
    public Pair<Integer, Integer> findSizeAtLeast(List<Camera.Size> sizes, int minWidth, int minHeight) {
        Pair<Integer, Integer> targetSize = null;
        if (sizes == null || sizes.size() == 0) {
            return targetSize;
        }
        Collections.sort(sizes, sizeComparator);
        // Widest first, so the first match is the widest that qualifies. For minimum 1000x700 with
        // 1920x1080, 1280x720 and 640x480, the result is 1920x1080. It is null when nothing
        // qualifies.
        for (Camera.Size size : sizes) {
            if (size.width >= minWidth && size.height >= minHeight) {
                targetSize = new Pair<>(size.width, size.height);
                break;
            }
        }
        return targetSize;
    }

    /**
     * 按宽度降序
     */
    private static class CameraSizeComparator implements Comparator<Camera.Size> {
        /**
         * Sizes of equal width compare as 0. Collections.sort is stable, so those sizes keep their
         * reported order.
         */
        @Override
        public int compare(Camera.Size size, Camera.Size size2) {
            if (size2.width < size.width) {
                return -1;
            } else if (size2.width == size.width) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
