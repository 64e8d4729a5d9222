/*
 * Checks that PayResult splits an answer of semicolon-separated key={value} parts into its
 * resultStatus, memo and result fields.
 */
package com.obdario.util.base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayResultTest {

    @Test
    public void alipayAnswerGivesItsStatus() {
        // Only the outer braces of each part are removed, so result keeps its inner JSON braces
        // and memo={} gives an empty string.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={{\"out_trade_no\":\"1\"}}");
        assertEquals("9000", paid.resultStatus);
        assertEquals("{\"out_trade_no\":\"1\"}", paid.result);
        assertEquals("", paid.memo);

        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户取消};result={}");
        assertEquals("6001", cancelled.resultStatus);
        assertEquals("用户取消", cancelled.memo);

        // An empty answer leaves resultStatus null, not an empty string.
        assertNull(new PayResult("").resultStatus);
    }
}
