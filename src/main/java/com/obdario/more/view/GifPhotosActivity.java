/*
 * Shows one GIF, received as a Serializable bean under the intent extra "gifImageBean", in an
 * image view below a title bar. The activity finishes at once when that extra is missing. The
 * static helpers act on the activity's bean: one opens a dialog with a single save entry, the
 * other downloads the file into the save directory under a timestamped name. Orientation requests
 * are dropped whenever CommonUtils reports that the device needs its orientation fix.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.view.CommonTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GifPhotosActivity extends FragmentActivity {
    private CommonTitleView titleView;
    private ImageView gifView;
    GifImageBean gifImageBean;

    /**
     * Shows the more-actions list with a save entry.
     */
    static void showMoreDialog(GifPhotosActivity activity) {
        // No dialog appears for an empty or null path, so the save entry is offered only when
        // there is something to download.
        if (!TextUtils.isEmpty(activity.gifImageBean.getGifPath())) {
            ListDialog dialog = new ListDialog(activity);
            List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
            // Item id 1 is the only entry; the menu listener receives the activity so it can act
            // on that choice.
            items.add(new ListDialogBinder.ListDialogBean(1, "保存"));
            dialog.setItems(items);
            dialog.setDialogTitle("更多操作");
            dialog.setOnItemClickListener(new GifPhotosMenuItemListener(activity));
            dialog.show();
        }
    }

    /**
     * Downloads the GIF into the save directory.
     */
    static void saveGifImage(GifPhotosActivity activity) {
        FileDownloader downloader = new FileDownloader(activity.gifImageBean.getGifPath(), new GifPhotosSaveCallback(activity), true);
        // The millisecond timestamp gives each save its own file name, so repeated saves do not
        // overwrite each other unless two happen within the same millisecond.
        downloader.setFilePath(StorageManager.savesDir + "/appimg_" + System.currentTimeMillis() + ".webp");
        downloader.startDownloadAsync();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_photos);
        gifImageBean = (GifImageBean)getIntent().getSerializableExtra("gifImageBean");
        // Returning right after finish is required because the code below reads the bean's path.
        if(gifImageBean == null){
            finish();
            return;
        }

        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new GifPhotosFinishListener(this));
        // The more icon starts hidden but already has its image and click listener, so only its
        // visibility needs changing to enable it.
        titleView.getIv_right().setVisibility(View.GONE);
        titleView.getIv_right().setImageResource(R.drawable.detail_top_more);
        titleView.getIv_right().setOnClickListener(new GifPhotosClickListener(this));

        gifView = (ImageView) findViewById(R.id.iv_gif);
        // An empty path leaves the image view blank while the title icons still work.
        if(!TextUtils.isEmpty(gifImageBean.getGifPath())){
            RensaVioImageLoader.getInstance().displayUrl(gifImageBean.getGifPath(), gifView);

        }


    }



    @Override
    public void setRequestedOrientation(int orientation) {
        // When the fix is needed, every orientation request made through this method is ignored.
        if (CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(orientation);
    }


    /**
     * Serializable so it can travel as an intent extra; its path goes to the image loader and to
     * FileDownloader.
     */
    public static class GifImageBean implements Serializable {
        private String gifPath;


        public String getGifPath() {
            return gifPath;
        }

        public void setGifPath(String gifPath) {
            this.gifPath = gifPath;
        }
    }
}
