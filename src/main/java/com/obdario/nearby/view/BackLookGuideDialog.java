/*
 * Full-screen guide dialog for the back-look screen. It inflates its layout into a transparent
 * window that fills the parent and closes on a tap on its content, on back, or on a touch outside.
 * calculateLocation records a given view's on-screen bounds into rect, shifted up by the status
 * bar height.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;

public class BackLookGuideDialog extends BaseDialog {

    /**
     * Window of this dialog, read after setContentView so its background and size can be set.
     */
    private Window window6;
    /**
     * Called on dismiss only when not null.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public BackLookGuideDialog(@NonNull Context context) {
        super(context, R.style.fullDialog);
        LayoutInflater systemService = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = systemService.inflate(R.layout.dialog_pinlian_back_look_guide, null);
        // Because the content fills the whole window, a tap anywhere on it closes the dialog.
        dialogView.setOnClickListener(view -> dismiss());
        initView(dialogView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Both the content and the window match the parent.
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.window6 = getWindow();
        // A transparent background lets the screen underneath show around the guide images.
        this.window6.setBackgroundDrawableResource(android.R.color.transparent);
        this.window6.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The internal dismiss hook checks for null, so dismissListener may stay unset.
        setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
    }

    private void initView(View dialogView) {
        ImageView iv_guide_text = dialogView.findViewById(R.id.iv_guide_text);
        ImageView iv_guid_icon = dialogView.findViewById(R.id.iv_guid_icon);

    }

    private Rect rect = new Rect();
    /**
     * Example: a view at screen y 300 with height 100 and a 60 px status bar gives rect top 240
     * and bottom 340; left and right are the view's x and x plus its width.
     */
    public void calculateLocation(View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0] , location[1] - DensityUtil.getStatusBarHeight() , location[0] + view.getWidth() , location[1] - DensityUtil.getStatusBarHeight() + view.getHeight());

    }


    @Override
    public void show() {
        super.show();
    }
}
