/*
 * Pays for coins through the wallet under Robolectric, with FakeServer answering the product,
 * order and ad requests and PayTask giving the payment answer. payByAlipay saves a login, loads
 * one product, taps its price, builds ChooseRechargeWayActivity from the started intent and taps
 * Alipay. The two payment tests differ only in the answer PayTask gives. Without an answer set,
 * the screen shows a failure toast; with resultStatus 9000 it starts ChargeSuccessActivity, whose
 * button starts RechargeCoinsActivity and finishes. A third test checks that the ad loaded from
 * /ad.php shows and that its close button hides it.
 */
package com.obdario.more.view;

import static com.obdario.login.LoginJobTest.waitFor;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.obdario.login.LoginJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet: a recharge amount chosen and paid by Alipay; the Alipay stand-in answers unpaid and the screen says so; a paid one shows the success page, whose button recharges again. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCoinsJobTest {

    @Test
    public void anAmountPaidByAlipayThatStaysUnpaidSaysSo() throws Exception {
        FakeServer server = FakeServer.install();
        payByAlipay(server);
        // The toast appears only after the order is committed and the payment answered, both off
        // the main thread, so the test polls for it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(server.lastRequestUrls.containsKey("/order_commit.php"));
        // The toast uses its own view, so the message is read from its tv_msg.
        TextView said = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("充值失败，请稍后再试", said.getText().toString());
    }

    @Test
    public void aPaidAmountShowsTheSuccessPageWhoseButtonRechargesAgain() throws Exception {
        FakeServer server = FakeServer.install();
        // This is set before payByAlipay, so the payment it triggers gets this answer, and status
        // 9000 leads to the success page.
        PayTask.answerNextPayWith("resultStatus={9000};memo={};result={}");
        ChooseRechargeWayActivity way = payByAlipay(server);
        // waitForStart returns the next intent the payment screen starts.
        Intent success = LoginJobTest.waitForStart(way);
        assertEquals(ChargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        ChargeSuccessActivity page = Robolectric.buildActivity(ChargeSuccessActivity.class, success).setup().get();
        layout(page);
        TextView again = findText(page.getWindow().getDecorView(), "继续充值");
        assertTrue(again.isShown() && again.getHeight() > 0);
        again.performClick();
        assertEquals(RechargeCoinsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The success page finishes itself as it starts the wallet again.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theServersAdShowsAndItsCloseHidesIt() throws Exception {
        FakeServer server = FakeServer.install();
        FakeServer.saveLogin("10086", "tk-1");
        // The ad data carries an id and a link, but only the area's visibility is checked.
        server.replies.put("/ad.php", "{\"errno\":0,\"data\":{\"aid\":\"ad3\",\"url\":\"https://example.org/ad3\"}}");
        RechargeCoinsActivity coins = Robolectric.buildActivity(RechargeCoinsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeCoinsActivity.class)).setup().get();
        View ad = coins.findViewById(R.id.rl_ad);
        waitFor(() -> {
            layout(coins);
            return ad.isShown();
        });
        View close = coins.findViewById(R.id.iv_close_ad_tip);
        assertTrue(close.isShown() && close.getHeight() > 0);
        close.performClick();
        // The visibility must be GONE rather than INVISIBLE, so the ad area also gives up its
        // space.
        assertEquals(View.GONE, ad.getVisibility());
    }

    /** The wallet opened as CommonUtils2.openWalletOrCoins opens it; an amount chosen and paid by Alipay. */
    private static ChooseRechargeWayActivity payByAlipay(FakeServer server) throws Exception {
        FakeServer.saveLogin("10086", "tk-1");
        // A single product with the title 60金币, the price text ¥6 and two pay modes, one of them
        // alipay.
        server.replies.put("/product_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"id\":\"p6\",\"title\":\"60金币\","
                + "\"price_text\":\"¥6\",\"pay_modes\":\"alipay,wxpay\"}]}");
        // The sign is the Base64 of a plain order string, so the order reply carries a non-empty
        // alipay_sign.
        String sign = Base64.getEncoder().encodeToString("out_trade_no=o1&total_amount=6".getBytes(StandardCharsets.UTF_8));
        server.replies.put("/order_commit.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"paymode\":\"alipay\",\"alipay_sign\":\"" + sign + "\"}}");

        RechargeCoinsActivity coins = Robolectric.buildActivity(RechargeCoinsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeCoinsActivity.class)).setup().get();
        ListView list = coins.findViewById(R.id.lv_goldcoin_recharge);
        // The product list arrives off the main thread, so each poll lays the screen out again
        // until the price text exists.
        waitFor(() -> {
            layout(coins);
            return findText(list, "¥6") != null;
        });
        TextView price = findText(list, "¥6");
        assertTrue(price.isShown() && price.getHeight() > 0);
        price.performClick();
        // The wallet only records the start, and the payment screen is built from that intent
        // below.
        Intent choose = shadowOf(coins).getNextStartedActivity();
        assertEquals(ChooseRechargeWayActivity.class.getName(), choose.getComponent().getClassName());

        ChooseRechargeWayActivity way = Robolectric.buildActivity(ChooseRechargeWayActivity.class, choose).setup().get();
        layout(way);
        // The payment screen shows the chosen product's title.
        assertEquals("60金币", ((TextView) way.findViewById(R.id.recharge_name)).getText().toString());
        View alipay = way.findViewById(R.id.rl_alipay);
        assertTrue(alipay.isShown() && alipay.getHeight() > 0);
        alipay.performClick();
        // The screen is returned so the caller can wait on what it starts next.
        return way;
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
