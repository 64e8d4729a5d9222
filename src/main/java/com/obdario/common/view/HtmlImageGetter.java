package com.obdario.common.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pictures of an HTML text, loaded from their address and sized to the text view's width less
 * the padding on each side (height in proportion). It loads while it is asked, so the HTML is to be
 * parsed off the main thread.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final int padding;

    public HtmlImageGetter(TextView textView, int padding) {
        this.textView = textView;
        this.padding = padding;
    }

    @Override
    public Drawable getDrawable(String source) {
        Bitmap bitmap = source == null ? null : ImageLoader.getInstance().loadImageSync(source);
        if (bitmap == null || bitmap.getWidth() == 0) {
            Drawable empty = new ColorDrawable(Color.TRANSPARENT);
            empty.setBounds(0, 0, 0, 0);
            return empty;
        }
        int viewWidth = textView.getWidth() > 0 ? textView.getWidth()
                : textView.getResources().getDisplayMetrics().widthPixels;
        int width = Math.max(1, viewWidth - 2 * padding);
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
