// Stand-in for PictureSelector (com.luck.picture.lib): the settings of the current pick, kept in one instance that the picker reads.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {
    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public int mimeType = PictureMimeType.ofImage();
    public int themeStyleId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean previewImage;
    public boolean previewVideo;
    public boolean isCamera;
    public boolean zoomAnim;
    public boolean isGif;
    public boolean enableCrop;
    public boolean isCompress;
    public boolean synOrAsy = true;
    public int overrideWidth;
    public int overrideHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean isUseAspect;
    public int cropWidth;
    public int cropHeight;
    public int minimumCompressSize;
    public boolean limitMinSize = true;
    public boolean onlyVideo;
    public int defaultTab;
    public boolean showNumber;
    public boolean showCropGrid = true;
    public boolean hideBottomControls;
    public String fromActivity;
    public VideoConfig videoConfig;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    /** Starts the settings of a new pick from the defaults. */
    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
