/*
 * Bottom-anchored emoji picker popup: an item chosen in a face list is cast to ExpressionImageInfo
 * and forwarded to an ExpressionSelectListener, and any click it listens to closes the popup.
 */
package com.obdario.chat.view;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.chat.view.viewflow.MyViewFlowsType;

/**
 * 表情popup选择
 */
public class ExpressionPopup implements View.OnClickListener, FaceListControl.FlowsListener {

    private ExpressionSelectListener listener;
    private PopupWindow popupWindow;

    /**
     * The flow type is ignored and every selected object is cast, so an item that is not an
     * ExpressionImageInfo throws ClassCastException; with no listener the selection is dropped.
     */
    @Override
    public void onItemSelected(MyViewFlowsType type, Object object) {
        if (listener != null)
            listener.onExpressionSelected((ExpressionImageInfo) object);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void show(View view) {

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * 表情选择的监听器
     */
    public interface ExpressionSelectListener {

        void onExpressionSelected(ExpressionImageInfo studioEmotionInfo);
    }
}
