/*
 * Handles a pick in the gift-count popup. A GiftCountModel sets the send count, and a null pick
 * opens the edit panel for typing a count. The choose-number dialog is dismissed in every case.
 */
package com.obdario.chat.activity;

import com.obdario.gift.model.GiftCountModel;
import com.obdario.gift.view.view.GiftCountPopup;

class GiftCountCallback implements GiftCountPopup.GiftCountSelectListener {
    final GiftDetailActivity activity;

    GiftCountCallback(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position, Object data) {
        // Null maps to the default branch; any non-null data goes to case 1, where data of another
        // type is ignored.
        switch (data == null ? 0 : 1) {
            case 1:
                if (data instanceof GiftCountModel) {
                    GiftCountModel model = (GiftCountModel) data;
                    activity.updateSendNumber(model.getCount());
                }
                break;
            default:
                GiftDetailActivity.showEditPanel(activity);
                break;
        }
        activity.chooseNumDialog.dismiss();
    }
}
