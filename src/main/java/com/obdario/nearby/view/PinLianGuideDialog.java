/*
 * Full-screen, transparent guide dialog that points an icon image and a caption image at the like,
 * dislike and accost buttons in turn. The caller records the button positions with
 * captureTargetRects, then calls show, which lays out step 0. Each tap anywhere advances one step,
 * and the tap after the last step dismisses. The static guideShowing flag is true from show until
 * dismissal; callers that need the dismiss event register through setExternalDismissListener.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;

public class PinLianGuideDialog extends BaseDialog {
    /**
     * This field is static, so all instances share it; show sets it and every dismiss clears it.
     */
    public static boolean guideShowing = false;

    private ImageView guideTextView;
    private ImageView guideIconView;
    private Window dialogWindow;

    /**
     * The current step: 0 points at like, 1 at dislike and 2 at accost.
     */
    private int guideStep = 0;

    // 存储三个按钮位置
    private Rect dislikeRect = new Rect();
    private Rect accostRect = new Rect();
    private Rect likeRect = new Rect();

    // 外部关闭监听
    private DialogInterface.OnDismissListener externalDismissListener;

    public PinLianGuideDialog(@NonNull Context context) {
        super(context, R.style.fullDialog);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.dialog_pinlian_guide, null);

        // A tap on step 0 or 1 advances and lays out again; a tap on step 2 resets to 0 and
        // dismisses, so the third tap closes the guide.
        layout.setOnClickListener(view -> {
            if (guideStep >= 2) {
                guideStep = 0;
                dismiss();
            } else {
                guideStep++;
                updateGuideStep();
            }
        });

        initView(layout);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The whole screen is the tap target.
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The transparent background and MATCH_PARENT window size let the guide cover the whole
        // screen with the host still visible behind it.
        dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A Dialog keeps only one dismiss listener, so this one stays internal to clear
        // guideShowing and then forwards to the external listener. Replacing it through
        // setOnDismissListener would leave guideShowing true.
        setOnDismissListener(dialogInterface -> {
            guideShowing = false;
            if (externalDismissListener != null) {
                externalDismissListener.onDismiss(dialogInterface);
            }
        });
    }

    /** 记录三个按钮在屏幕上的位置（扣除状态栏高度） */
    public void captureTargetRects(View dislikeView, View accostView, View likeView) {
        // Call this before show, because show lays out step 0 from these rects at once and each
        // later tap reads them again.
        int[] location = new int[2];

        dislikeView.getLocationOnScreen(location);
        // Each rect is the view's screen box moved up by the status bar height: a view at screen y
        // 500 with a 60px status bar and height 120 gives top 440 and bottom 560.
        dislikeRect.set(location[0], location[1] - DensityUtil.getStatusBarHeight(),
                location[0] + dislikeView.getWidth(), location[1] - DensityUtil.getStatusBarHeight() + dislikeView.getHeight());

        accostView.getLocationOnScreen(location);
        accostRect.set(location[0], location[1] - DensityUtil.getStatusBarHeight(),
                location[0] + accostView.getWidth(), location[1] - DensityUtil.getStatusBarHeight() + accostView.getHeight());

        likeView.getLocationOnScreen(location);
        likeRect.set(location[0], location[1] - DensityUtil.getStatusBarHeight(),
                location[0] + likeView.getWidth(), location[1] - DensityUtil.getStatusBarHeight() + likeView.getHeight());
    }

    /**
     * Both image views reuse their ConstraintLayout params, so each case sets both horizontal
     * anchors and the caption margins to undo the previous step's values.
     */
    private void updateGuideStep() {
        switch (guideStep) {
            case 0: // 喜欢按钮
                guideIconView.setImageResource(R.drawable.pin_lian_guide_like_icon);
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) guideIconView.getLayoutParams();
                params1.rightToRight = ConstraintSet.PARENT_ID;
                params1.leftToLeft = ConstraintSet.UNSET;
                // This centres a 150dp band on the like button: at density 2, with top 440 and
                // height 120, the margin is 440 + (120 - 300) / 2 = 350.
                params1.topMargin = likeRect.top + (likeRect.height() - DensityUtil.dp2px(getContext(), 150.0F)) / 2;
                guideIconView.setLayoutParams(params1);

                guideTextView.setImageResource(R.drawable.pin_lian_guide_like_text);
                ConstraintLayout.LayoutParams textParams1 = (ConstraintLayout.LayoutParams) guideTextView.getLayoutParams();
                textParams1.rightToRight = ConstraintSet.PARENT_ID;
                textParams1.leftToLeft = ConstraintSet.UNSET;
                textParams1.leftMargin = 0;
                textParams1.rightMargin = DensityUtil.dp2px(getContext(), 15.0F);
                // The caption sits 151dp (180 - 29) above the icon's top; with the icon at 350 and
                // density 2, that is 350 - 360 + 58 = 48.
                textParams1.topMargin = params1.topMargin - DensityUtil.dp2px(getContext(), 180.0F) + DensityUtil.dp2px(getContext(), 29.0F);
                guideTextView.setLayoutParams(textParams1);
                break;

            // Mirror of step 0: the views are anchored to the left edge, and the caption is inset
            // 38dp from it.
            case 1: // dislike按钮
                guideIconView.setImageResource(R.drawable.pin_lian_guide_dislike_icon);
                ConstraintLayout.LayoutParams params0 = (ConstraintLayout.LayoutParams) guideIconView.getLayoutParams();
                params0.leftToLeft = ConstraintSet.PARENT_ID;
                params0.rightToRight = ConstraintSet.UNSET;
                params0.topMargin = dislikeRect.top + (dislikeRect.height() - DensityUtil.dp2px(getContext(), 150.0F)) / 2;
                guideIconView.setLayoutParams(params0);

                guideTextView.setImageResource(R.drawable.pin_lian_guide_dislike_text);
                ConstraintLayout.LayoutParams textParams0 = (ConstraintLayout.LayoutParams) guideTextView.getLayoutParams();
                textParams0.leftToLeft = ConstraintSet.PARENT_ID;
                textParams0.rightToRight = ConstraintSet.UNSET;
                textParams0.leftMargin = DensityUtil.dp2px(getContext(), 38.0F);
                textParams0.rightMargin = 0;
                textParams0.topMargin = params0.topMargin - DensityUtil.dp2px(getContext(), 180.0F) + DensityUtil.dp2px(getContext(), 29.0F);
                guideTextView.setLayoutParams(textParams0);
                break;

            // Constraining to both parent edges centres the icon and caption horizontally, and
            // both caption margins are zeroed.
            case 2: // 搭讪按钮
                guideIconView.setImageResource(R.drawable.pin_lian_guide_accost_icon);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideIconView.getLayoutParams();
                params.rightToRight = ConstraintSet.PARENT_ID;
                params.leftToLeft = ConstraintSet.PARENT_ID;
                params.topMargin = accostRect.top + (accostRect.height() - DensityUtil.dp2px(getContext(), 150.0F)) / 2;
                guideIconView.setLayoutParams(params);

                guideTextView.setImageResource(R.drawable.pin_lian_guide_accost_text);
                ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) guideTextView.getLayoutParams();
                textParams.rightToRight = ConstraintSet.PARENT_ID;
                textParams.leftToLeft = ConstraintSet.PARENT_ID;
                textParams.leftMargin = 0;
                textParams.rightMargin = 0;
                textParams.topMargin = params.topMargin - DensityUtil.dp2px(getContext(), 180.0F) + DensityUtil.dp2px(getContext(), 29.0F);
                guideTextView.setLayoutParams(textParams);
                break;
        }
    }

    private void initView(View layout) {
        guideTextView = layout.findViewById(R.id.iv_guide_text);
        guideIconView = layout.findViewById(R.id.iv_guid_icon);
    }

    @Override
    public void show() {
        // A back-press cancel dismisses without the click handler's reset to 0, so show restarts
        // at the like step each time.
        super.show();
        guideShowing = true;
        guideStep = 0;
        updateGuideStep();
    }

    /** 设置外部关闭监听 */
    public void setExternalDismissListener(DialogInterface.OnDismissListener listener) {
        this.externalDismissListener = listener;
    }
}
