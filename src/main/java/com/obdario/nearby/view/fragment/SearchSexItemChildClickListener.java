/*
 * Handles taps on the boy and girl views inside a search parameter row. It makes the tapped row
 * the fragment's currentParam and picks the option whose value is "1" for boy or "2" for girl. It
 * copies that option's name and value into the parameter and into the fragment's selected gender,
 * then redraws the row.
 */
package com.obdario.nearby.view.fragment;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchParameterEntity.OptionsEntity;

class SearchSexItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private com.obdario.nearby.view.fragment.SearchFragment fragment;

    SearchSexItemChildClickListener(com.obdario.nearby.view.fragment.SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // currentParam is replaced before the null check, so a null row entry leaves it null and
        // the method returns without redrawing.
        fragment.currentParam = (SearchParameterEntity) adapter.getData().get(position);
        if (fragment.currentParam == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.sexView_boy:
                // Only the first option with value "1" is applied; with no options or no match,
                // the parameter and the selected gender stay unchanged.
                if (CommonUtils.isNotEmpty(fragment.currentParam.getOptions())) {
                    for (OptionsEntity optionsEntity : fragment.currentParam.getOptions()) {
                        if ("1".equals(optionsEntity.getValue())) {
                            fragment.currentParam.setName(optionsEntity.getName());
                            fragment.currentParam.setValue(optionsEntity.getValue());
                            fragment.selectedValues.setGender(optionsEntity.getValue());
                            break;
                        }
                    }
                }
                break;
            case R.id.sexView_girl:
                // Only the first option with value "2" is applied; with no options or no match,
                // nothing changes.
                if (CommonUtils.isNotEmpty(fragment.currentParam.getOptions())) {
                    for (OptionsEntity optionsEntity : fragment.currentParam.getOptions()) {
                        if ("2".equals(optionsEntity.getValue())) {
                            fragment.currentParam.setName(optionsEntity.getName());
                            fragment.currentParam.setValue(optionsEntity.getValue());
                            fragment.selectedValues.setGender(optionsEntity.getValue());
                            break;
                        }
                    }
                }
                break;
        }
        // The row is redrawn for any child view id, including ids that match neither case.
        fragment.adapter.notifyItemChanged(position);
    }
}
