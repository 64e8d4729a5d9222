/*
 * Upload listener for report photos that sends the report with the uploaded paths once the whole
 * batch ends. Each photo's upload, failure or skip closes the activity's loading dialog. The
 * finish step collects the paths and starts ReportAsynctask with the shared params.
 */
package com.obdario.view.activity;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.UploadManager;
import com.obdario.nearby.asynctask.ReportAsynctask;

import java.util.ArrayList;
import java.util.List;

class ReportPhotoUploadCallback implements UploadManager.UploadListener {
    final ReportPhotosDescAcivity activity;
    final ReportAsynctask.ReportParams params;

    ReportPhotoUploadCallback(ReportPhotosDescAcivity activity, ReportAsynctask.ReportParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onPhotoUploaded(int position, PhotoBean bean) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onPhotoFailed(int failed, PhotoBean bean) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onPhotoCancelled(int i, PhotoBean photoBean) {
    }

    @Override
    public void onUploadStart(List<PhotoBean> photos) {
    }

    @Override
    public void onUploadFinished(final List<PhotoBean> photos, List<PhotoBean> success, List<PhotoBean> failed) {
        final List<String> paths = new ArrayList<String>();
        // Only photos in the success list contribute paths, so failed ones are left out of the
        // report.
        for (final PhotoBean photo : success) {
            paths.add(photo.getPath());
            Logger.debug(this.activity.TAG, "path====" + photo.getPath());
        }
        // The paths are serialized to JSON and set as the params' pic before the task is started
        // with them.
        final String pic = new GsonParser().toJson(paths);
        this.params.setPic(pic);
        new ReportAsynctask(this.activity, this.params).execute(new String[0]);
    }

    @Override
    public void onPhotoSkipped(int i, PhotoBean photoBean) {
        this.activity.dismissLoadingDialog();
    }
}
