/*
 * Hosts up to three separate plain Dialogs, chosen by an int type: 3 at the bottom, 2 in the
 * center, and 1 (top) and 4 (right) sharing one dialog. Each child dialog is created and styled on
 * first use with the current background color, width, margin and outside-touch flag, then reused;
 * later calls only swap in the given view and show or dismiss it. The constructor's context must
 * be an Activity, because init casts it. The CommonDialog itself gets no title and reaches
 * super.dismiss only when an Activity was set.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.R;

public class CommonDialog extends BaseDialog {

    private View bottomView=null;

    protected Activity activity;
    private Dialog centerDialog;
    private Dialog topDialog;
    private View centerView=null;
    private View topView=null;
    private int margin=0;
    /**
     * Starting value only, since init replaces it with the screen width; content width is this
     * value minus margin.
     */
    public int dialogWidth= 720;
    public int dialogHeight= WindowManager.LayoutParams.WRAP_CONTENT;
    private  Dialog bottomDialog;

    /**
     * Set by setCanceledOnTouchOutside and applied only to child dialogs, at the moment
     * styleDialog creates them.
     */
    private boolean cancelable3 = true;

    public int bgColor = R.color.common_white;

    protected Context context2;

    public CommonDialog(Context context) {
        super(context);

        this.context2 = context;
        init(context2);
    }

    protected void init(Context context) {
        // A non-Activity context throws ClassCastException here.
        this.activity = (Activity) context;
        this.dialogWidth = DisplayUtils.getScreenWidth(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Content width is dialogWidth - margin, e.g. a 1080 px screen with margin 40 gives 1040 px,
     * and height is dialogHeight. margin is read again on each call, but it entered the window
     * width only when that dialog was first styled.
     */
    public void showView(int type,View view){
        if(type ==3){//底部
            this.bottomView=view;
            if(null==bottomDialog) {
                bottomDialog =new Dialog(context2);
                styleDialog(bottomDialog, margin, Gravity.BOTTOM);
            }
            bottomDialog.setContentView(bottomView,new ViewGroup.LayoutParams(dialogWidth-margin, dialogHeight));
            bottomDialog.show();
        }else if(type ==2){//中间
            this.centerView=view;
            if(null==centerDialog) {
                centerDialog =new Dialog(context2);
                styleDialog(centerDialog, margin, Gravity.CENTER);
            }
            centerDialog.setContentView(centerView,new ViewGroup.LayoutParams(dialogWidth-margin,dialogHeight));
            centerDialog.show();
        }else if(type ==1){//顶部
            this.topView=view;
            if(null==topDialog) {
                topDialog =new Dialog(context2);
                styleDialog(topDialog, margin, Gravity.TOP);
            }
            // Gravity is set again on every show because types 1 and 4 share topDialog, which may
            // have been styled for the other side.
            topDialog.getWindow().setGravity(Gravity.TOP);
            topDialog.setContentView(topView,new ViewGroup.LayoutParams(dialogWidth-margin, dialogHeight));
            topDialog.show();
        }else if(type ==4){//右侧
            this.topView=view;
            if(null==topDialog) {
                topDialog =new Dialog(context2);
                styleDialog(topDialog, margin, Gravity.RIGHT);
            }
            topDialog.getWindow().setGravity(Gravity.RIGHT);
            topDialog.setContentView(topView,new ViewGroup.LayoutParams(dialogWidth-margin, dialogHeight));
            topDialog.show();
        }else{
            // Any other type does nothing except write a log entry.
            Log.i("CommonDialog","");
        }
    }
    /**
     * 隐藏View
     */
    public void dismissView(int type, View view) {

        // The view argument is only stored; the matching dialog is closed if it exists and is
        // showing. Types 1 and 4 both close the shared topDialog.
        if (type == 3) {//底部
            this.bottomView = view;
            if (bottomDialog != null) {
                if (bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        } else if (type == 2) {
            this.centerView = view;
            if (null != centerDialog) {
                if (centerDialog.isShowing()) {
                    centerDialog.dismiss();
                }
            }
        } else if (type == 1) {
            this.topView = view;
            if (null != topDialog) {
                if (topDialog.isShowing()) {
                    topDialog.dismiss();
                }
            }
        } else if (type == 4) {
            this.topView = view;
            if (null != topDialog) {
                if (topDialog.isShowing()) {
                    topDialog.dismiss();
                }
            }
        } else {
            Log.i("CommonDialog", "");
        }
    }

    @Override
    public void dismiss() {
        // activity is set in init, so super.dismiss runs unless a subclass's init leaves it null.
        if(this.activity!=null){
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // super is not called, so this dialog's own outside-touch behavior stays as it was; only
        // child dialogs created afterwards use the flag.
        this.cancelable3 = cancel;
    }
    /**
     * w is subtracted from dialogWidth to give the window width. This runs once per child dialog,
     * so later changes to bgColor, margin or the flag do not reach one that already exists.
     */
    private  void styleDialog(Dialog dialog,int w,int flagStyle) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(bgColor);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(flagStyle);
        lp.width = dialogWidth-w;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        dialog.setCanceledOnTouchOutside(this.cancelable3);
    }

    /**
     * Affects a type's window width only if set before that type is first shown.
     */
    public void setMargin(int w) {
        this.margin=w;
    }
}
