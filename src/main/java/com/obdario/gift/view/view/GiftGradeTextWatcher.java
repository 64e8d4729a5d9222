/*
 * Updates the input dialog's grade icon as the typed count changes, picking one of four label
 * drawables by range.
 */
package com.obdario.gift.view.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;

class GiftGradeTextWatcher implements TextWatcher {
    final GiftNumberInputDialog dialog;

    GiftGradeTextWatcher(GiftNumberInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int amount;
        try {
            if (CommonUtils.isNotBlank(s.toString())) {
                amount = StringUtils2.parseIntSafe(s.toString());
                int resId = 0;
                // The ranges are 10–519 for label01, 520–1313 for label02, 1314–3343 for label03,
                // and 3344 or more for label04. Anything below 10 keeps resId 0, which clears the
                // icon. Blank text leaves the icon unchanged, and any exception is ignored.
                if (amount >= 10 && amount <= 519) {
                    resId = R.drawable.gift_grade_label01;
                } else if (amount >= 520 && amount <= 1313) {
                    resId = R.drawable.gift_grade_label02;
                } else if (amount >= 1314 && amount <= 3343) {
                    resId = R.drawable.gift_grade_label03;
                } else if (amount >= 3344) {
                    resId = R.drawable.gift_grade_label04;
                }
                dialog.tipIcon.setImageResource(resId);
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
