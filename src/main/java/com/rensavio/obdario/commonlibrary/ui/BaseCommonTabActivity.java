/*
 * Base tab activity that unlocks orientation before creation and ignores orientation requests
 * where the fix applies. When the class carries EventMarker, it stays registered on EventBus from
 * onCreate to onDestroy.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.app.TabActivity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCommonTabActivity extends TabActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Requests are dropped where the orientation fix applies, which leaves the current
        // orientation in place.
        if(CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void onMessageEvent(EventMessage<Object> event) {
    }
}
