/*
 * Shows LiveTipsFragmentDialog in a real FragmentActivity and checks which buttons appear and what
 * the listener hears when they are tapped. The dialog's views are found by type and in tree order,
 * not by id. The tests therefore rely on the layout's order: the first TextView holds the message,
 * and the second LinearLayout is the button row. Two modes are covered. Input mode limits the
 * typed length and passes trimmed text to onConfirm. With no cancel text, one confirm button
 * remains and onConfirm gets an empty string.
 */
package com.obdario.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seldalia.jinzuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The tip dialog: input mode hands the typed text to confirm; no cancel text means one button. */
@RunWith(RobolectricTestRunner.class)
public class LiveTipsFragmentDialogTest {

    /**
     * Listener calls in the order they arrived: confirm is stored as "confirm:" plus its text,
     * cancel as "cancel".
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds a listener that records each call into events, so a test can assert on that list
     * without mocks.
     */
    private LiveTipsFragmentDialog.TipDialogListener recorder() {
        return new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String text) {
                events.add("confirm:" + text);
            }

            @Override
            public void cancel() {
                events.add("cancel");
            }
        };
    }

    /**
     * Shows the dialog and returns its root view once the dialog is fully on screen.
     */
    private View show(LiveTipsFragmentDialog dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is applied before the dialog shows, so its views inflate with AppTheme's
        // attributes.
        activity.setTheme(R.style.AppTheme);
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
        // Runs the show transaction now, so getView below returns the inflated view instead of
        // null.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog.getView();
    }

    /**
     * Collects root and all its descendants that are instances of type, depth-first in child
     * order. The list indices used by the tests depend on this order.
     */
    private static List<View> children(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(children(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void inputModeConfirmsWithTheTypedTextCutToTheLimit() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitleText("请输入");
        dialog.setMode("INPUT");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        // With a limit of 4, typing "  abcdef" keeps only the first four characters: two spaces
        // plus "ab".
        dialog.setMaxInputLength(4);
        dialog.setTipDialogListener(recorder());
        View root = show(dialog);

        EditText input = (EditText) children(root, EditText.class).get(0);
        input.setText("  abcdef");
        assertEquals("  ab", input.getText().toString());
        // Index 1 is the second LinearLayout in tree order, which these tests treat as the button
        // row.
        LinearLayout buttons = (LinearLayout) children(root, LinearLayout.class).get(1);
        assertEquals(2, buttons.getChildCount());
        // With two buttons in the row, child 1 is the confirm button.
        buttons.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        // The input field held "  ab" but confirm received "ab", so the text is trimmed before it
        // reaches onConfirm.
        assertEquals("confirm:ab", events.get(0));
        // Confirming also dismisses the dialog and removes the fragment.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withoutCancelTextOnlyTheConfirmButtonShowsAndCancelIsNeverReported() {
        // The two empty arguments leave one button in the row, shown below as the only child.
        LiveTipsFragmentDialog dialog = LiveTipsFragmentDialog.newInstance("", "余额不足", "", "去充值");
        dialog.setTipDialogListener(recorder());
        View root = show(dialog);

        List<View> texts = children(root, TextView.class);
        // The first TextView in tree order carries the message argument.
        assertEquals("余额不足", ((TextView) texts.get(0)).getText().toString());
        LinearLayout buttons = (LinearLayout) children(root, LinearLayout.class).get(1);
        assertEquals(1, buttons.getChildCount());
        assertEquals("去充值", ((TextView) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        // This dialog has no input mode, so confirm reports an empty text.
        assertEquals("confirm:", events.get(0));
        assertFalse(dialog.isAdded());
    }
}
