/*
 * Checks that BaseinfoTitleView, given only a themed context, inflates its layout and fills its
 * title, name, value and tips fields, and that the name field is the view with the
 * tv_base_info_title_name id.
 */
package com.obdario.me.view.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;

import com.seldalia.jinzuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A view inflates its layout (baseinfo_title_view) and finds its views by id. */
@RunWith(RobolectricTestRunner.class)
public class BaseinfoTitleViewTest {

    @Test
    public void inflatesItsLayoutAndFindsItsViews() {
        // The view is built directly over the application context wrapped in AppTheme, so the
        // constructor alone must inflate the layout and bind every field checked below.
        BaseinfoTitleView view = new BaseinfoTitleView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        assertNotNull(view.titleLayout);
        // assertSame requires the field to be the very view found by id, not just some non-null
        // view.
        assertSame(view.nameText, view.findViewById(R.id.tv_base_info_title_name));
        view.nameText.setText("name");
        assertNotNull(view.valueText);
        assertNotNull(view.tipsText);
    }
}
