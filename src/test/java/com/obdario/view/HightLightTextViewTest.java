/*
 * Checks HightLightTextView.setHighlightText by reading back the ForegroundColorSpans on its text:
 * matches are found whatever their case, an empty or absent keyword adds no span, and null text
 * shows as empty.
 */
package com.obdario.view;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HightLightTextViewTest {

    /**
     * Plain text gives an empty array, so tests with nothing marked can assert a length of 0
     * without casting.
     */
    private ForegroundColorSpan[] spans(HightLightTextView view) {
        CharSequence text = view.getText();
        if (!(text instanceof Spanned)) {
            return new ForegroundColorSpan[0];
        }
        Spanned spanned = (Spanned) text;
        return spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
    }

    @Test
    public void everyMatchIsMarkedWhateverItsCase() {
        HightLightTextView view = new HightLightTextView(RuntimeEnvironment.getApplication());
        view.setHighlightText("Hello hello HELLO", "hello");
        ForegroundColorSpan[] found = spans(view);
        assertEquals(3, found.length);
        Spanned spanned = (Spanned) view.getText();
        // Spans come back in order of position: the third match, HELLO, runs from 12 to 17 in the
        // 17-character text, and the shown string keeps its original case.
        assertEquals(0, spanned.getSpanStart(found[0]));
        assertEquals(12, spanned.getSpanStart(found[2]));
        assertEquals(17, spanned.getSpanEnd(found[2]));
        assertEquals("Hello hello HELLO", view.getText().toString());
    }

    @Test
    public void anEmptyKeywordShowsPlainText() {
        HightLightTextView view = new HightLightTextView(RuntimeEnvironment.getApplication());
        view.setHighlightText("3条相关聊天记录", "");
        assertEquals(0, spans(view).length);
        assertEquals("3条相关聊天记录", view.getText().toString());
    }

    @Test
    public void aMissingKeywordOrTextChangesNothingElse() {
        HightLightTextView view = new HightLightTextView(RuntimeEnvironment.getApplication());
        view.setHighlightText("abc", "xyz");
        assertEquals(0, spans(view).length);
        // Null text with a keyword must still end as an empty string.
        view.setHighlightText(null, "a");
        assertEquals("", view.getText().toString());
    }
}
