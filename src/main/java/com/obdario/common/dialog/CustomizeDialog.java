/*
 * A dialog with an icon, title, content area and a footer of three button containers, built on
 * BaseDialog. Views passed to setContentView go into contentLayout; the root layout itself is
 * installed once in onCreate at screen width minus 60 dp. Cancelling goes through cancelWithReset,
 * which by default clears the title and icon first. A cancel listener set from outside is wrapped
 * by one internal listener that is registered with the base class only once. Dismissal releases
 * the FaceGifHelper.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.ResourceUtils;

/**
 * 自定义弹窗
 */
@SuppressLint("NewApi")
public class CustomizeDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private CustomizeDialogCallback callback;

    private FaceGifHelper helper;
    private LinearLayout leftLayout;
    private LinearLayout centerLayout;
    private LinearLayout rightLayout;
    private LinearLayout footerLayout;
    private boolean footerEnabled;
    private boolean dismissOnCancel;
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout contentLayout;
    private RelativeLayout rootLayout;
    private DialogInterface.OnCancelListener userCancelListener;
    private DialogInterface.OnCancelListener internalCancelListener;
    @Override
    public void cancel() {
        // The platform also calls cancel on back press when the dialog is cancelable, so every
        // such cancel clears title and icon before the cancel is dispatched.
        cancelWithReset(true);
    }

    public interface CustomizeDialogCallback {

    }

    public void resetDialog() {
        boolean senabledControl = dismissOnCancel;
        setCancelable(true);
        setTitle(null);
        this.setIconType(CustomzieHelp.DialogsIco.None);
    }

    int getContentWidth() {
        // For example, if dpToPx(60) yields 180 px on a 1080 px wide screen, the content gets 900
        // px.
        return this.getScreenWidth() - dpToPx(60);
    }

    public void releaseHelper() {
        if (this.helper != null) {
            // Releases the helper and then stops its animation; does nothing when no helper
            // exists.
            this.helper.release();
            this.helper.stopAnimation();
        }
    }

    protected CustomizeDialog() {
        super(null, 0);
    }

    void ensureCancelListener() {
        // The wrapper is created once and registered directly through super, so later
        // setOnCancelListener calls only swap userCancelListener instead of registering again.
        if (internalCancelListener == null) {
            internalCancelListener = new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    if (dismissOnCancel) {
                        CustomizeDialogCallback tempCallback = callback;
                    }

                    // Forwards to whichever listener was set last; with none set, cancelling only
                    // runs the internal checks.
                    if (userCancelListener != null) {
                        userCancelListener.onCancel(dialog);
                    }
                }
            };
            super.setOnCancelListener(internalCancelListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses super.setContentView because this class overrides setContentView to fill
        // contentLayout instead of the window.
        super.setContentView(rootLayout, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registering itself replaces any dismiss listener set before onCreate ran.
        setOnDismissListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.log("CustomizeDialogs", "onDismiss");
        releaseHelper();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Does nothing until contentLayout exists. Otherwise the previous child is removed first,
        // so the area holds at most one view, and passing null just clears it.
        if (contentLayout == null) return;
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        if (view == null) return;
        if (params == null) {
            contentLayout.addView(view);
        } else {
            contentLayout.addView(view, params);
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        userCancelListener = listener;
        ensureCancelListener();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does nothing until rootLayout exists; a null title is written as empty text.
        if (rootLayout == null) {
            return;
        }

        if (title != null) {
            titleView.setText(title.toString());
        } else {
            titleView.setText("");
        }
    }

    @Override
    public void show() {
        // Every show calls setTitleIndent(false), which hides the icon and drops the title's
        // RIGHT_OF rule.
        setTitleIndent(false);
        // The footer is made visible only if at least one of the three containers is visible;
        // otherwise it becomes INVISIBLE and still keeps its space.
        if (footerEnabled) {
            if (leftLayout == null || centerLayout == null || rightLayout
                    == null || footerLayout == null || (leftLayout.getVisibility()
                    != android.view.View.VISIBLE && centerLayout.getVisibility()
                    != android.view.View.VISIBLE && rightLayout.getVisibility()
                    != android.view.View.VISIBLE)) {
                footerLayout.setVisibility(android.view.View.INVISIBLE);
            } else {
                footerLayout.setVisibility(android.view.View.VISIBLE);
            }
        }

        try {
            // Exceptions from showing, such as a window token that is no longer valid, are printed
            // and not rethrown.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelWithReset(boolean reset) {
        // Passing false cancels while keeping the current title and icon.
        if (reset) {
            this.resetDialog();
        }
        super.cancel();
    }

    public void setIconResource(int resource) {
        if (iconView == null) {
            return;
        }
        // A resource of 0 hides the icon view instead of loading an image.
        if (resource == 0) {
            iconView.setVisibility(android.view.View.GONE);
        } else {
            iconView.setImageResource(resource);
            iconView.setVisibility(android.view.View.VISIBLE);
        }
    }

    public void setIconType(CustomzieHelp.DialogsIco ico) {
        if (iconView == null) {
            return;
        }
        // 仅序号为 0、1、2、4 的图标类型显示默认图标
        int ordinal = ico.ordinal();
        // The choice depends on ordinal positions, so reordering the DialogsIco constants changes
        // which types show the icon.
        if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 4) {
            setIconResource(R.drawable.icon);
        } else {
            iconView.setImageBitmap(null);
            iconView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (rootLayout == null) {
            return;
        }
        // The title is resolved through ResourceUtils rather than the dialog's own context.
        final String titleString = ResourceUtils.getStringFromApp(resId);
        titleView.setText(titleString);
    }

    public void setTitleIndent(boolean shouldIndent) {
        this.autoDismiss = shouldIndent;
        if (this.autoDismiss) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.control_customize_dialog_imgage);
            iconView.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // An anchor of 0 clears the RIGHT_OF rule, so the title is no longer laid out beside
            // the icon.
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(View view) {
        // Gives the view the same width as the root layout and a wrapped height.
        setContentView(view, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
