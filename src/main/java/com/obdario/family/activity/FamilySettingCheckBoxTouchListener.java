/*
 * Intercepts touch-downs on settings switches so that toggling goes through the activity rather
 * than the CheckBox itself. On ACTION_DOWN on a CheckBox tagged with a FamilySetBean, the
 * setting's name picks the action: the public-family item opens the join-setting dialog, and the
 * visitor-speech item either submits "0" or shows a popup. Handled touches return true, which
 * consumes the down event so the box does not toggle by itself.
 */
package com.obdario.family.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.obdario.family.adapter.binder.FamilySettingBinder;

/**
 * 家族设置界面开关类设置点击监听
 */
class FamilySettingCheckBoxTouchListener implements View.OnTouchListener {

    final FamilySettingActivity activity;

    FamilySettingCheckBoxTouchListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (v instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) v;
                    //按下时开关的当前状态
                    boolean tag_new = checkBox.isChecked();
                    //设置项从tag里面取
                    if(null != v.getTag() && v.getTag() instanceof FamilySettingBinder.FamilySetBean){
                        // A fast repeat tap is consumed with true, so it neither toggles the box
                        // nor reaches the activity.
                        if(ClickUtils.isFastClick()){
                            return true;
                        }
                        FamilySettingBinder.FamilySetBean item = (FamilySettingBinder.FamilySetBean) v.getTag();
                        if(TextUtils.equals(item.getName(),"公开家族")){
                            //点击公开家族
                            activity.showJoinSettingDialog(tag_new);
                            return true;
                        }else if("禁止游客发言".equals(item.getName())){
                            //设置禁止游客发言
                            if (tag_new){
                                // tag_new holds the state before the touch, so a checked box
                                // submits "0" at once, while an unchecked box shows the forbidden
                                // popup with false.
                                activity.updateVisitorForbidden("0");
                            } else {
                                activity.showForbiddenPopup(tag_new);
                            }
                            return true;
                        }
                    }
                }
            }
        }
        // Other actions, views that are not CheckBoxes, missing or foreign tags and unmatched
        // names all return false here, so the CheckBox handles the touch normally.
        return false;
    }
}
