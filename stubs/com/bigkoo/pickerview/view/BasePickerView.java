// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): the base of the pickers, a panel that slides up from the bottom of decorView (or shows in a dialog when there is none) over a dimmed background.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class BasePickerView {
    protected final Context context;
    /** The window content the panel is added to (the activity's content when not given); null shows it in a dialog. */
    public ViewGroup decorView;
    /** What the picker puts its views in. */
    protected ViewGroup contentContainer;
    /** The view show(View) was given (told back with a selection). */
    protected View clickView;
    private ViewGroup rootView;
    private Dialog dialog;
    private Animation inAnim;
    private Animation outAnim;
    private boolean showing;
    private boolean dismissing;
    private boolean outSideCancelable = true;
    private boolean dialogOutSideCancelable = true;
    private boolean keyBackCancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the panel: backgroundId, when not 0, is the colour of the dim behind it. */
    protected void initViews(int backgroundId) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout container = new FrameLayout(context);
        container.setClickable(true);
        container.setBackgroundColor(Color.WHITE);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (!isDialog() && decorView == null && context instanceof Activity) {
            decorView = ((Activity) context).findViewById(android.R.id.content);
        }
        if (isDialog() || decorView == null) {
            root.setBackgroundColor(Color.TRANSPARENT);
        } else {
            root.setBackgroundColor(backgroundId != 0 ? backgroundId : 0x60000000);
        }
        rootView = root;
        contentContainer = container;
        root.setOnClickListener(v -> {
            if (outSideCancelable) {
                dismiss();
            }
        });
    }

    /** The slide-in and slide-out of the panel. */
    protected void init() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(300);
        outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        outAnim.setDuration(300);
    }

    /** The back key dismisses the panel while keyBackCancelable. */
    protected void initEvents() {
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing() && keyBackCancelable) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    protected BasePickerView setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        dialogOutSideCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /** Shown in a dialog rather than over decorView. */
    public boolean isDialog() {
        return false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show(View clickView) {
        this.clickView = clickView;
        show();
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (decorView == null || isDialog()) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog = new Dialog(context);
            dialog.setCancelable(dialogOutSideCancelable);
            dialog.setContentView(rootView);
            dialog.setOnDismissListener(d -> showing = false);
            dialog.show();
        } else {
            decorView.addView(rootView);
            rootView.requestFocus();
        }
        if (inAnim != null) {
            contentContainer.startAnimation(inAnim);
        }
    }

    public void dismiss() {
        if (!showing || dismissing) {
            return;
        }
        if (dialog != null) {
            showing = false;
            dialog.dismiss();
            dialog = null;
            return;
        }
        dismissing = true;
        if (outAnim == null) {
            removePanel();
            return;
        }
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removePanel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(outAnim);
    }

    private void removePanel() {
        rootView.post(() -> {
            if (decorView != null) {
                decorView.removeView(rootView);
            }
            showing = false;
            dismissing = false;
        });
    }
}
