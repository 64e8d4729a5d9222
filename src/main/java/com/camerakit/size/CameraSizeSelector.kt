package com.camerakit.size

import com.camerakit.type.CameraSize

import java.util.Arrays

/**
 * Selects [CameraSize]s from those available.
 *
 */
class CameraSizeSelector(private val sizes: Array<CameraSize>) {

    /**
     * Find the best (smallest area) [CameraSize] having `width` and `height` greater than or equal to
     * [target].
     *
     * @param target size requirements.
     * @return preferred size.
     */
    fun findBestSize(target: CameraSize): CameraSize {
        // Sorts the shared array in place, so callers see the reordered array and later calls
        // start from the sorted order.
        if (sizes.size > 1)
            Arrays.sort(sizes)

        // If no size meets the target, the first size in sorted order is returned. An empty array
        // throws NoSuchElementException.
        var best = sizes.first()
        var minArea = Integer.MAX_VALUE
        for (size in sizes)
            // Strict < keeps the earliest of equal-area matches. For a 1280x720 target, 1280x960
            // (1228800) beats 1920x1080 (2073600).
            if (size.width >= target.width && size.height >= target.height && size.area() < minArea) {
                minArea = size.area()
                best = size
            }

        return best
    }

    /**
     * Find the closest area of [area] amongst those available.
     *
     * @param area pixels
     * @return the closest size by area in pixels.
     */
    fun findClosestArea(area: Int): CameraSize {
        if (sizes.size > 1)
            Arrays.sort(sizes)

        var closest = sizes.first()
        for (size in sizes)
            // Strict < keeps the earlier size on ties. For area 100, sizes of area 90 and 110
            // differ equally, so 90 wins if sorted first.
            if (Math.abs(area - size.area()) < Math.abs(area - closest.area()))
                closest = size

        return closest
    }

}
