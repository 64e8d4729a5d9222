/*
 * Checks PwdView's field: text set on pwdEdit reaches a listener set after construction, text set
 * with no listener stays in the field, and the field uses the password input variation.
 */
package com.obdario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PwdViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typingReachesTheListenerSetLater() {
        PwdView view = new PwdView(context);
        // Set after construction: PwdViewTextWatcher reads the listener at each change.
        List<String> seen = new ArrayList<>();
        view.setOnPwdViewClickListenre(editable -> seen.add(editable.toString()));
        // One setText call must give exactly one callback carrying the whole text.
        view.pwdEdit.setText("abc123");
        assertEquals(1, seen.size());
        assertEquals("abc123", seen.get(0));
    }

    @Test
    public void typingWithoutAListenerIsHarmless() {
        PwdView view = new PwdView(context);
        // No listener is set; the check only needs setText to complete and the text to remain.
        view.pwdEdit.setText("secret");
        assertEquals("secret", view.pwdEdit.getText().toString());
    }

    @Test
    public void theFieldHidesWhatIsTyped() {
        PwdView view = new PwdView(context);
        // TYPE_MASK_VARIATION keeps only the variation bits, so class and flag bits in the input
        // type do not affect the comparison.
        int variation = view.pwdEdit.getInputType() & InputType.TYPE_MASK_VARIATION;
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation);
        // The label must be a direct child of the view itself.
        assertTrue(view.labelText.getParent() == view);
    }
}
