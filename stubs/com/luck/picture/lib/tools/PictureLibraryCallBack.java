// Stand-in for PictureSelector (com.luck.picture.lib): screens that the video play screen asks to show its delete dialog.
package com.luck.picture.lib.tools;

import com.luck.picture.lib.PictureVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public interface PictureLibraryCallBack {
    List<PictureLibraryCallBack> PictureLibraryCallBacks = new ArrayList<>();

    void showDialog(PictureVideoPlayActivity activity);
}
