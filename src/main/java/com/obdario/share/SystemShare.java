/*
 * Builder collects the activity, MIME type, file Uri and chooser title, and build copies them into
 * final fields. shareBySystem wraps the Uri in an ACTION_SEND intent and opens it through a
 * chooser.
 */
package com.obdario.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统分享：用系统的分享面板（ACTION_SEND 选择器）分享一个文件。
 */
public class SystemShare {

    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final String title;

    private SystemShare(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
        this.title = builder.title;
    }

    /** 打开系统分享面板；没有文件或没有能处理的应用时不做任何事 */
    public void shareBySystem() {
        if (activity == null || shareFileUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Without a type, any app that accepts a shared stream may be offered.
        intent.setType(contentType != null ? contentType : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        // Lets the chosen app read a content Uri it has no permission of its own for.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;

        /**
         * The activity is fixed here. The other setters are optional and may be called in any
         * order, and the last value set wins.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SystemShare build() {
            return new SystemShare(this);
        }
    }
}
