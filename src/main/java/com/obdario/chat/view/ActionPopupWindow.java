/*
 * Shows a menu popup along the bottom of a view's window and closes it when any view it listens to
 * is clicked, alongside a shared static list of type codes.
 */
package com.obdario.chat.view;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮菜单popup
 *
 */
public class ActionPopupWindow implements View.OnClickListener {

    /**
     * Filled once when the class loads, so its order is 0, 2, 1, 3, 4, 5 rather than ascending;
     * the list is public and mutable.
     */
    public static final List<Integer> types = new ArrayList<>();

    static {
        types.add(0);
        types.add(2);
        types.add(1);
        types.add(3);
        types.add(4);
        types.add(5);
    }

    private PopupWindow popupWindow;


    public void dismiss() {
        popupWindow.dismiss();
    }


    @Override
    public void onClick(View v) {

        dismiss();
    }

    // 显示ActionPopupWindow
    public void show(View view) {

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

}
