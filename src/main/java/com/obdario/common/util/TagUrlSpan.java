package com.obdario.common.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdario.common.action.DeepLinkHandler;

/**
 * The text of a {@code <tag url="...">} in a message: a tap opens its url through DeepLinkHandler
 * while links are enabled. It carries the face size of the message it stands in.
 */
public class TagUrlSpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private boolean linkEnabled = true;
    private int faceSize;

    public TagUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void setLinkEnabled(boolean linkEnabled) {
        this.linkEnabled = linkEnabled;
    }

    public void setFaceSize(int faceSize) {
        this.faceSize = faceSize;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (linkEnabled) {
            DeepLinkHandler.handleUrl(url, context);
        }
    }
}
