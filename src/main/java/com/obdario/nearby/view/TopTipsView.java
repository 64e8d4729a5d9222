package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.nearby.model.TopTipsData;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

/**
 * The tip bar above the nearby list. setInfo shows it for a tip; a tap stores the tap time (the
 * list shows the bar again only after the tip's interval) and opens the tip's link.
 */
public class TopTipsView extends RelativeLayout implements View.OnClickListener {

    private TopTipsData data;

    public TopTipsView(Context context) {
        this(context, null);
    }

    public TopTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setInfo(TopTipsData data) {
        this.data = data;
        setVisibility(data == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (data == null) {
            return;
        }
        PreferenceHelper.getInstance().putLong("nearby_KEY_SET_INFO_CLICK_LAST_TIME" + UserManager.getInstance().getUserId(), System.currentTimeMillis());
        setVisibility(View.GONE);
        DeepLinkHandler.handleUrl(data.getTag(), getContext());
    }
}
