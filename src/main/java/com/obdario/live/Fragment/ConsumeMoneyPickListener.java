/*
 * Turns a pick in the consume-tips money picker into a pay-notice request through the presenter of
 * LiveConsumptionFragment's contentFragment. The picked position indexes the bean's money list,
 * and that entry's key goes to requestLivePayNotice together with a flag string. The presenter
 * must be a LivePresenter for the cast to succeed.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.obdario.airdrop.call.CallPresenter;
import com.obdario.airdrop.call.LivePresenter;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.pickerview.pick2.OptionsPickerView;

class ConsumeMoneyPickListener implements OptionsPickerView.OnOptionsSelectListener {
    final LiveConsumptionFragment fragment;
    final LiveRoomInfo.ConsumeTipsBean bean;

    ConsumeMoneyPickListener(LiveConsumptionFragment fragment, LiveRoomInfo.ConsumeTipsBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onOptionsSelect(int position, int option2, int option3, View view) {
        // Without a contentFragment or a presenter, the pick is dropped.
        if (this.fragment.contentFragment != null && this.fragment.contentFragment.getPresenter() != null) {
            int count = this.bean.getMoney_list().size();
            // Guards the index: with 3 entries, positions 0 to 2 pass and position 3 is ignored.
            if (count - 1 >= position) {
                LiveMenu menu = this.bean.getMoney_list().get(position);
                // The -1 entry sends flag 0, and only while the bean's status is not 0; every
                // other entry sends flag 1.
                if ("-1".equals(menu.getKey())) {
                    if ("0".equals(this.bean.getStatus())) {
                        return;
                    }

                    CallPresenter presenter = this.fragment.contentFragment.getPresenter();
                    String key = menu.getKey();
                    ((LivePresenter) presenter).requestLivePayNotice("0", key);
                } else {
                    CallPresenter presenter = this.fragment.contentFragment.getPresenter();
                    String key = menu.getKey();
                    ((LivePresenter) presenter).requestLivePayNotice("1", key);
                }
            }
        }
    }

}
