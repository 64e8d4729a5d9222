/*
 * Handles a tap on a row of the level search list by storing the tapped parameter as the
 * fragment's currentParam and choosing how to edit it. A level-1 row submits at once when the
 * dialog-button check allows it. A "shape" row is blocked while same-gender is selected. A "job"
 * row opens the occupation screen for a result. Other rows open a picker or an input dialog
 * according to their type. clickedIndex is recorded so that SearchLevelOptionPickListener can
 * later refresh the right row.
 */
package com.obdario.nearby.view.fragment;

import android.content.Intent;
import android.view.View;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.view.activity.OccupationActivity;

class SearchLevelItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private SearchLevelFragment fragment;

    SearchLevelItemClickListener(SearchLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // currentParam is shared fragment state, and it is overwritten before any check, so even a
        // blocked tap changes it.
        fragment.currentParam = (SearchParameterEntity) adapter.getData().get(position);
        // A level-1 row submits immediately unless hasNoDialogButton is true; in that path
        // clickedIndex is not updated.
        if (!SearchLevelFragment.hasNoDialogButton(fragment) && 1 == fragment.currentParam.getLevel()) {//点击一级搜索项时直接搜索
            fragment.submitSearch();
            return;
        }
        //点击判断同性交友
        if ("shape".equals(fragment.currentParam.getKey())){
            Logger.log(SearchLevelFragment.class.getSimpleName(), AppUtils.newStringBuilder("").append(fragment.currentParam.getName()).toString());
            // A shape row cannot be edited while same-gender is selected; the tap ends after the
            // toast.
            if (fragment.isSameGenderSelected()) {
                AppHelper.showToast("选择异性方可使用该选项");
                return;
            }
        }

        // Set only after the early exits above, so it is updated only for rows that go on to be
        // edited.
        fragment.clickedIndex = position;
        if ("job".equals(fragment.currentParam.getKey())) {
            Intent intent = new Intent(fragment.getActivity(), OccupationActivity.class);
            intent.putExtra("edit_text", "");
            intent.putExtra("KEY_SHOWCUSTOM", 0);
            // The occupation result comes back to the fragment under request code 18004.
            fragment.startActivityForResult(intent, 18004);
            return;
        }

        String typeName = fragment.currentParam.getName();//上次输入的值
        String type = fragment.currentParam.getType();
        // getType must not return null here, because a switch on a String throws on null; types
        // other than "1" to "4" make the tap do nothing.
        switch (type) {
            case "1":// 单选
                // Types 1 and 2 need options, and with none the tap is ignored. optionsList is set
                // before the picker is shown.
                if (com.rensavio.android.sdk.helper.CommonUtils.isEmpty(fragment.currentParam.getOptions())) {
                    return;
                }
                fragment.optionsList = fragment.currentParam.getOptions();
                // Exceptions from showPicker are swallowed, so the state already set above stays
                // in place if the picker fails.
                try {
                    SearchLevelFragment.showPicker(fragment, 0, typeName, "1");
                } catch (Exception e) {
                }
                break;
            case "2":
                if (com.rensavio.android.sdk.helper.CommonUtils.isEmpty(fragment.currentParam.getOptions())) {
                    return;
                }
                fragment.optionsList = fragment.currentParam.getOptions();
                try {
                    SearchLevelFragment.showPicker(fragment, 0, typeName, "2");
                } catch (Exception e) {
                }
                break;
            case "3":
                // Type 3 opens a free-text input dialog instead of a picker.
                fragment.showInputDialog();
                break;
            case "4":
                // Type 4 passes the parameter's current value rather than its name as the picker's
                // text argument.
                String inputWeight = fragment.currentParam.getValue();
                try {
                    SearchLevelFragment.showPicker(fragment, 0, inputWeight, "4");
                } catch (Exception e) {
                }
                break;
        }
    }
}
