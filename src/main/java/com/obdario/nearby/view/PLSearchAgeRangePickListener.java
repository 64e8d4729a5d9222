package com.obdario.nearby.view;

import android.view.View;

import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.pickerview.pick2.SeekBarPickerView;

/**
 * The range picked on the slider ("start|end") becomes the selected entry's value and its one shown
 * option; the whole section range shows no option (buildSelectOption gives null) and counts as "不限".
 */
class PLSearchAgeRangePickListener implements SeekBarPickerView.OnSeekBarSelectListener {
    final PLSearchActivity activity;

    PLSearchAgeRangePickListener(PLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekBarSelect(int start, int end, int type, View v) {
        SearchParameterEntity entity = activity.selectedEntity;
        if (entity == null) {
            return;
        }
        SearchParameterEntity.OptionsSelectEntity option = activity.buildSelectOption(start, end, entity.getSection());
        entity.getSelectOption().clear();
        entity.setValue(start + "|" + end);
        if (option != null) {
            entity.setName(option.getName());
            entity.getSelectOption().add(option);
        } else {
            entity.setName("不限");
        }
        activity.refreshSelectedEntity();
    }
}
