/*
 * An ImageView that keeps a blur amount, an open flag and an image path. setBlur and setOpen
 * reload the path through AvatarLoader only when the value really changes and the path is not
 * blank. setPath only stores the path.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.nearby.util.AvatarLoader;

public class BlurImageView extends AppCompatImageView {
    private int blur = 30;
    private String path;
    private boolean open = false;

    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOpen() {
        return open;
    }

    public int getBlur() {
        return blur;
    }

    public String getPath() {
        return path;
    }

    public void setBlur(int blur) {
        if (this.blur == blur) {
            return;
        }
        this.blur = blur;
        if (CommonUtils.isNotBlank(path)) {
            AvatarLoader.loadAvatar(path, this, null);
        }
    }

    public void setOpen(boolean open) {
        if (open == this.open) {
            return;
        }
        this.open = open;
        if (CommonUtils.isNotBlank(path)) {
            AvatarLoader.loadAvatar(path, this, null);
        }
    }

    /**
     * Storing a path does not load it; a later setBlur or setOpen with a new value does.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public static interface BlurImageCallback {
        void onLoadFailed();
        void onLoadComplete();
    }
}
