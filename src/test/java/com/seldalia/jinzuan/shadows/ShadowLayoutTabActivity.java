package com.seldalia.jinzuan.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test shadow of TabActivity (registered in robolectric.properties) in place of Robolectric's
 * ShadowTabActivity, whose getTabHost() hands out a TabHost of its own that is never set up: here
 * getTabHost() and getTabWidget() are the real ones, so a TabActivity gets the layout's
 * {@code @android:id/tabhost}, set up by TabActivity.onContentChanged.
 */
@Implements(TabActivity.class)
public class ShadowLayoutTabActivity extends ShadowActivityGroup {

    @RealObject
    private TabActivity realTabActivity;

    @Implementation
    protected TabHost getTabHost() {
        return reflector(TabActivityReflector.class, realTabActivity).getTabHost();
    }

    @Implementation
    protected TabWidget getTabWidget() {
        return reflector(TabActivityReflector.class, realTabActivity).getTabWidget();
    }

    @ForType(TabActivity.class)
    interface TabActivityReflector {
        @Direct
        TabHost getTabHost();

        @Direct
        TabWidget getTabWidget();
    }
}
