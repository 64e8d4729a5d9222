// Stand-in for uCrop (com.yalantis.ucrop): a picture's EXIF orientation.
package com.yalantis.ucrop.model;

/**
 * Keeps the three values but, unlike uCrop's ExifInfo, offers no getters.
 */
public class ExifInfo {
    private final int exifOrientation;
    private final int exifDegrees;
    private final int exifTranslation;

    public ExifInfo(int exifOrientation, int exifDegrees, int exifTranslation) {
        this.exifOrientation = exifOrientation;
        this.exifDegrees = exifDegrees;
        this.exifTranslation = exifTranslation;
    }
}
