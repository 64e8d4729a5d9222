/*
 * Connects the help screen's web view to the activity. Page titles replace the title bar text, and
 * file chooser requests go to a video picker or a photo permission dialog. The chooser callback is
 * kept in the activity's filePathCallback, and a new request is refused while one is stored.
 */
package com.obdario.view.activity;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.control.util.StringUtil2;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.ResultCallback;

class SetHelpWebChromeClient extends RensaVioWebChromeClient {
    final SetHelpActivity activity;

    SetHelpWebChromeClient(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reportTitle(View webView, String title) {
        //设置标题
        if (!StringUtil2.isEmpty(title)) {
            // An empty title leaves the current title bar text in place.
            activity.titleView.getTitleTv().setText(title);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean showFileChooser(View webView, ResultCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser is already pending; the new request is declined so the web view cancels it.
        if (activity.filePathCallback != null) {
            return false;
        }
        // The callback is stored before any branch, so it is kept even on paths that open no
        // picker.
        activity.filePathCallback = filePathCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (fileChooserParams != null) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0
                        && CommonUtils.isNotBlank(acceptTypes[0])
                        && ("video/*".equals(acceptTypes[0]) || "*/*".equals(acceptTypes[0]))) {
                    //视频
                    activity.openVideoPicker();
                    return true;
                } else {
                    int mode = fileChooserParams.getMode();
                    // Mode 1 allows several files; an accept type such as "image/maxlength-9" sets
                    // the count to 9.
                    if (mode == 1) {//多选
                        int maxlength = 1;
                        if (acceptTypes != null) {
                            for (String type : acceptTypes) {
                                if (type.contains("image/maxlength-")) {
                                    maxlength = StringUtil2.toInt(type.replace("image/maxlength-", ""));
                                    // A zero or negative parsed count falls back to 1, and when
                                    // several types carry a maximum, the last one wins.
                                    maxlength = maxlength > 0 ? maxlength : 1;
                                }
                            }
                        }
                        activity.showPermissionDialogWithCode(maxlength);
                        return true;
                    }
                }
            }
            // Reached when params are null or the mode is not 1.
            activity.showPermissionDialog();
        }
        // Every path past the pending check returns true, telling the web view that this client
        // handles the request.
        return true;
    }
}
