package com.obdario.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.live.entity.LiveProhibitEntity;
import com.seldalia.jinzuan.R;

import java.util.List;

/** The reasons a room manager can pick to ban a live stream: one row with the reason's text each. */
public class LiveProhibitAdapter extends BaseQuickAdapter<LiveProhibitEntity, BaseViewHolder> {

    public LiveProhibitAdapter(int layoutResId, List<LiveProhibitEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveProhibitEntity item) {
        helper.setText(R.id.tv_live_warning_tip, item.getRemark());
    }
}
