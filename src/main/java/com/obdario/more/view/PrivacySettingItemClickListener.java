/*
 * Routes taps on privacy setting rows of SetPrivacyActivity by the bean's key. It first maps the
 * key to a branch number, then acts on that branch. The two preference rows show the activity's
 * dialog and send the inverse of the row's current checkbox state to the presenter's setConfig.
 * The colleague-blocking row hands its current state to the activity. The blacklist row opens the
 * bean's tag through DeepLinkHandler.
 */
package com.obdario.more.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.AfterBean;
import com.obdario.more.view.kt.MoreSettingItemView;
import com.obdario.presenter.CallchargePresenterImpl;

import java.util.HashMap;

class PrivacySettingItemClickListener implements BaseItemBinder.OnItemClickListener<AfterBean.PrivacySettingBean> {
    final SetPrivacyActivity activity;

    PrivacySettingItemClickListener(SetPrivacyActivity activity) {
        this.activity = activity;
    }

    public void OnItemClick(View view, AfterBean.PrivacySettingBean bean) {
        // Only MoreSettingItemView rows are handled, because the checkbox is read from that type;
        // taps on any other view do nothing.
        if (view instanceof MoreSettingItemView) {
            MoreSettingItemView itemView = (MoreSettingItemView) view;
            CallchargePresenterImpl presenterImpl;
            boolean isChecked;
            HashMap<String, String> arrayMap;
            String configKey;
            int branchIndex = -1;
            // getKey must not be null, since a switch on a null String throws
            // NullPointerException; unknown keys leave branchIndex at -1 and fall to the silent
            // default.
            switch (bean.getKey()) {
                case "only_recommend_be_my_like":
                    branchIndex = 1;
                    break;
                case "only_like_diff_gender":
                    branchIndex = 0;
                    break;
                case "blacklist":
                    branchIndex = 3;
                    break;
                case "block_colleagues":
                    branchIndex = 2;
                    break;
                default:
                    break;
            }
            switch (branchIndex) {
                case 0:
                    this.activity.showCustomizeDialog();
                    presenterImpl = (CallchargePresenterImpl) this.activity.presenter;
                    arrayMap = new HashMap<>();
                    configKey = "only_like_diff_gender";
                    // The value sent is the opposite of what the box shows now: a checked box
                    // sends "0", an unchecked one sends "1". The box itself is not changed here.
                    if (itemView.getCheckBox().isChecked()) {
                        isChecked = false;
                    } else {
                        isChecked = true;
                    }
                    arrayMap.put(configKey, isChecked ? "1" : "0");
                    presenterImpl.setConfig(arrayMap);
                    return;
                case 1:
                    this.activity.showCustomizeDialog();
                    presenterImpl = (CallchargePresenterImpl) this.activity.presenter;
                    arrayMap = new HashMap<>();
                    configKey = "only_recommend_be_my_like";
                    if (itemView.getCheckBox().isChecked()) {
                        isChecked = false;
                    } else {
                        isChecked = true;
                    }
                    arrayMap.put(configKey, isChecked ? "1" : "0");
                    presenterImpl.setConfig(arrayMap);
                    return;
                case 2:
                    // Unlike the config rows, this passes the current checked state as it stands,
                    // without inverting it.
                    this.activity.handleBlockColleagues(itemView.getCheckBox().isChecked());
                    return;
                case 3:
                    // The bean's tag is used as the URL, with the activity as context.
                    DeepLinkHandler.handleUrl(bean.getTag(), this.activity);
                    return;
                default:
                    return;
            }
        }
    }
}
