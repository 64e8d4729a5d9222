/*
 * Dialog that shows a caller-supplied bitmap scaled to fit the space between its full-screen
 * content view and its close button. setBitmap must be called before the dialog is shown. onCreate
 * sets the screen-sized layout and the dismiss handlers, then posts the scaling step so the view
 * heights are measured first. With no bitmap, or no free height, the dialog dismisses itself, and
 * dismissing clears the bitmap reference.
 */
package com.obdario.me.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;

public class FitDegreeDialog extends BaseDialog {
    private Bitmap bitmap;
    private View closeButton;
    /**
     * Inflated once in the constructor and reused as the dialog's content in onCreate.
     */
    private View contentView36;

    FitDegreeDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.contentView36 = LayoutInflater.from(context).inflate(R.layout.dialog_fit_degree, null);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void showScaledImage() {
        ImageView imageView = (ImageView) this.contentView36.findViewById(R.id.view_content);
        // Free height is the content height minus the close button height minus a 30dp margin; the
        // width is capped at 270dp.
        int maxHeight = this.contentView36.getHeight() - this.closeButton.getHeight() - DisplayUtils.dp2px(this.context, 30);
        int maxWidth = DisplayUtils.dp2px(this.context, 270);
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && maxHeight > 0) {
            // Fit the bitmap into the free area while keeping its aspect ratio
            int width = bitmap.getWidth();
            int height = this.bitmap.getHeight();
            int scaledWidth = Math.min(maxWidth, width);
            // Worked example, taking 270dp as 810px with a 1080x1920 bitmap: scaledWidth 810,
            // scaledHeight 1920*810/1080 = 1440. With maxHeight 1200, targetHeight is 1200 and
            // targetWidth is 810*1200/1440 = 675. Integer division truncates each step.
            int scaledHeight = height * scaledWidth / width;
            int targetHeight = Math.min(maxHeight, scaledHeight);
            int targetWidth = scaledWidth * targetHeight / scaledHeight;
            imageView.setImageBitmap(Bitmap.createScaledBitmap(this.bitmap, targetWidth, targetHeight, true));
            // Consume clicks on the image so they do not reach the dismissing parent
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return;
        }
        // Reached when no bitmap was set or no positive height is left, so an empty dialog is
        // never left open.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(this.contentView36, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
        this.closeButton = this.contentView36.findViewById(R.id.close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FitDegreeDialog.this.dismiss();
            }
        });
        this.contentView36.findViewById(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FitDegreeDialog.this.dismiss();
            }
        });
        // Posting waits until layout has run; before that, getHeight returns 0 and maxHeight would
        // not be positive.
        this.closeButton.post(new Runnable() {
            @Override
            public void run() {
                FitDegreeDialog.this.showScaledImage();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the field means a later show without a new setBitmap call dismisses at once.
        this.bitmap = null;
    }
}
