/*
 * Handles taps on `MenuDialog` rows. It finds the item by position in `menuItems`, ignores rows
 * with `clickEnabled` false, clears a pending "new" flag both on the item and in storage, and
 * notifies the dialog's listener. It then cancels the dialog when `cancelOnButton` is set, unless
 * the item has `enabled` false.
 */
package com.obdario.common.dialog;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MenuDialog dialog;

    MenuItemClickListener(MenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogMenuItem selectItem;
        try {
            // A bad position or null list throws into the catch below, which prints the trace and
            // still reaches the cancel step.
            selectItem = dialog.menuItems.get(position);
            if (!selectItem.clickEnabled) {
                return;
            }
            CustomzieHelp.AppNewTipType appNewTipType = selectItem.newTipType;
            if (appNewTipType != CustomzieHelp.AppNewTipType.NONE) {
                // The flag is cleared only once: after that the item's type is `NONE` and later
                // taps skip this block.
                if (CustomzieHelp.isNewTip(appNewTipType)) {
                    selectItem.newTipType = CustomzieHelp.AppNewTipType.NONE;
                    CustomzieHelp.setNewTip(appNewTipType, false);
                }
            }
            if (dialog.itemSelectedListener != null){
                dialog.itemSelectedListener
                        .onMenuItemSelected(selectItem.itemId, dialog, selectItem, null);
            }
            if ((selectItem != null && !selectItem.enabled)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dialog.cancelOnButton) {
            dialog.cancel();
        }
    }
}
