/*
 * Banner image loader whose page views are UserinfoAvatarView instances. createImageView builds
 * each view and hands it the optional load listener. displayImage passes UserAlbumInfo items to
 * the view's setData, and that view does the actual rendering.
 */
package com.obdario.common.loader;

import android.content.Context;

import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.view.userinfoview.UserinfoAvatarView;
import com.youth.banner.loader.ImageLoaderInterface;

public class BlurCommonImageLoader implements ImageLoaderInterface<UserinfoAvatarView> {

    private static String TAG = "BlurCommonImageLoader";

    /**
     * Stays null when the no-argument constructor is used. In that case each created view receives
     * a null listener.
     */
    private CommonImageLoaderListener commonImageLoaderListener;


    public interface CommonImageLoaderListener {
        void onImageLoaded(String url);
    }

    public BlurCommonImageLoader() {

    }

    public BlurCommonImageLoader(CommonImageLoaderListener commonImageLoaderListener) {
        this.commonImageLoaderListener = commonImageLoaderListener;
    }

    @Override
    public UserinfoAvatarView createImageView(Context context) {
        UserinfoAvatarView userinfoAvatarView = new UserinfoAvatarView(context);
        // The listener is attached when the view is created, not in displayImage, so every page
        // shares the same listener instance.
        userinfoAvatarView.setCommonImageLoaderListener(commonImageLoaderListener);
        return userinfoAvatarView;
    }

    @Override
    public void displayImage(Context context, Object path, UserinfoAvatarView imageView) {
        // Paths of any other type are ignored, and the view keeps whatever it showed before.
        if (path instanceof UserAlbumInfo) {
            UserAlbumInfo entity = (UserAlbumInfo) path;
            imageView.setData(entity);
        }
    }


}
