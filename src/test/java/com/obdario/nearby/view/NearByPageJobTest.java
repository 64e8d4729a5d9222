/*
 * Exercises the nearby tab against a fake server whose replies are keyed by request path. Each
 * test registers its replies before the screen is built, so the first load already sees them. The
 * first test loads the list, greets a row and opens a profile; the second shows a title icon from
 * the start config. The third greets while short of coins, opens the charge sheet and presses pay;
 * the fourth closes the ad page. The fake server records the last URL and form for each path,
 * which the assertions read after settle() lets queued work finish.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.control.init.PrefsStore;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

/** The nearby tab: its list comes from nearlist.php; a row's greeting sends accost.php (short of coins it opens the charge list), a row opens that user's profile; the ad page's close() leaves it open. */
@RunWith(RobolectricTestRunner.class)
public class NearByPageJobTest {

    @Test
    public void theNearbyListLoadsAndARowOpensTheProfile() throws Exception {
        FakeServer server = FakeServer.install();
        // "yinyuan" selects the nearby tab; the returned intent starts the screen below.
        Intent page = MainTabPageStarter.tabIntent(server, "yinyuan");
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"timestamp\":\"1700000001\",\"data\":["
                + "{\"userid\":\"20001\",\"nickname\":\"小雨\",\"base_info\":\"24岁 | 杭州\",\"distance\":\"1.2km\"},"
                + "{\"userid\":\"20002\",\"nickname\":\"阿青\",\"base_info\":\"27岁 | 苏州\",\"distance\":\"3.5km\"}]}");

        NearByActivityNew shown = Robolectric.buildActivity(NearByActivityNew.class, page).setup().get();
        // settle() lets the nearlist.php request and its reply reach the list before anything is
        // read.
        MainTabPageStarter.settle();

        // The first page is asked for from offset 0.
        assertTrue(server.lastRequestUrls.get("/nearlist.php").contains("offset=0"));
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.isShown());
        // getChildAt(0) is the first laid-out row, which holds the first entry of the reply, 小雨.
        TextView nickname = list.getChildAt(0).findViewById(R.id.tv_nickname);
        assertEquals("小雨", nickname.getText().toString());
        assertTrue(nickname.isShown());

        // greeting a row's user sends the accost request
        list.getChildAt(0).findViewById(R.id.iv_accost).performClick();
        MainTabPageStarter.settle();
        assertTrue(server.lastRequestUrls.containsKey("/accost.php"));

        // The second row holds user 20002, so the opened profile must carry that id.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("20002", opened.getStringExtra("userid"));
    }

    @Test
    public void theServersTitleIconOpensItsLink() throws Exception {
        FakeServer server = FakeServer.install();
        // The icon field is empty and only icon_tag is set; the tag is the link the title icon
        // opens.
        server.replies.put("/abc.php", "{\"errno\":0,\"config\":{\"nearlist_right_icon_set\":{\"icon\":\"\",\"icon_tag\":\"obdario://ranks\"}}}");
        Intent page = MainTabPageStarter.tabIntent(server, "yinyuan");
        // The screen is built only once the start config has stored this key, so it reads the icon
        // setting at setup.
        LoginJobTest.waitFor(() -> !com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance()
                .getStringOr("common_key_nearlist_right_icon_set", "").isEmpty()); // the start config (abc.php) saved
        NearByActivityNew shown = Robolectric.buildActivity(NearByActivityNew.class, page).setup().get();
        MainTabPageStarter.layout(shown);
        ViewGroup titleBar = (ViewGroup) shown.searchIcon.getParent();
        // The icon is taken as the title bar's last child and is required not to be the search
        // icon itself.
        View icon = titleBar.getChildAt(titleBar.getChildCount() - 1);
        assertTrue(icon != shown.searchIcon && icon.isShown() && icon.getWidth() > 0);
        icon.performClick();
        assertEquals("com.obdario.view.activity.RankingActivity", shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGreetingShortOfCoinsOpensTheChargeListWhosePayStaysUnpaid() throws Exception {
        FakeServer server = FakeServer.install();
        // The after.php reply sets send_gift_insuff to "0" for this greeting case.
        server.replies.put("/after.php", "{\"errno\":0,\"send_gift_insuff\":\"0\"}");
        server.replies.put("/nearlist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20001\",\"nickname\":\"小雨\"}]}");
        // The accost reply carries a gift priced 10 and a greeting message.
        server.replies.put("/accost.php", "{\"errno\":0,\"data\":{\"gift_info\":{\"id\":\"g1\",\"price\":\"10\"},"
                + "\"msg_info\":{\"id\":\"m1\",\"content\":\"你好\"}}}");
        // One product, p6, is marked default_selected, so it is the one the pay button orders.
        server.replies.put("/get_charge_popup.php", "{\"errno\":0,\"data\":{\"pay_modes\":\"alipay\",\"selected_pay\":\"alipay\","
                + "\"pay_list\":{},\"button\":[{\"text\":\"确认支付\"}],\"data\":[{\"id\":\"p6\",\"list_title\":\"60金币\","
                + "\"price_text\":\"¥6\",\"price_text_font_size\":\"14\",\"default_selected\":\"1\"}]}}");
        // The alipay sign is just the Base64 form of a plain order string, enough for the pay step
        // to read.
        String sign = Base64.getEncoder().encodeToString("out_trade_no=o1&total_amount=6".getBytes("UTF-8"));
        server.replies.put("/order_commit.php", "{\"errno\":0,\"data\":{\"paymode\":\"alipay\",\"alipay_sign\":\"" + sign + "\"}}");
        Intent page = MainTabPageStarter.tabIntent(server, "yinyuan");
        // Stored before the screen starts, so the greeting goes straight to the request without
        // the tips dialog.
        PrefsStore.saveBoolean("popedAccostTips10086", true); // the greeting tips once confirmed
        NearByActivityNew shown = Robolectric.buildActivity(NearByActivityNew.class, page).setup().get();
        MainTabPageStarter.settle();

        RecyclerView list = shown.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.iv_accost).performClick();
        // The charge sheet is a DialogFragment found by its tag; the test waits until it has been
        // added.
        LoginJobTest.waitFor(() -> shown.getSupportFragmentManager().findFragmentByTag("RechargeFragmentDialogCommon") != null);
        MainTabPageStarter.settle();
        View sheet = ((DialogFragment) shown.getSupportFragmentManager()
                .findFragmentByTag("RechargeFragmentDialogCommon")).getDialog().getWindow().getDecorView();
        // The dialog's window is not laid out with the activity, so it is measured 1080 wide
        // exactly and at most 1920 high; otherwise every height would stay 0.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        TextView price = MainTabPageStarter.findText(sheet, "¥6");
        assertTrue(price.isShown() && price.getHeight() > 0 && MainTabPageStarter.findText(sheet, "60金币").getHeight() > 0);
        TextView pay = MainTabPageStarter.findText(sheet, "确认支付");
        assertTrue(pay.isShown() && pay.getHeight() > 0);
        pay.performClick();
        // The pay step ends with the cancelled toast, which is what the test waits on.
        LoginJobTest.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The order form names p6, the default-selected product.
        assertTrue(server.lastRequestForms.get("/order_commit.php").contains("productid=p6"));
        // The stored coin count stays "0", since nothing was paid.
        assertEquals("0", PrefsStore.getString("goldcoin", "0"));
    }

    /** The page's ad holds its web page in an X5 view: the page's close() leaves the nearby tab open. */
    @Test
    public void theAdPagesCloseLeavesTheTabOpen() throws Exception {
        NearByActivityNew shown = Robolectric.buildActivity(NearByActivityNew.class,
                MainTabPageStarter.tabIntent(FakeServer.install(), "yinyuan")).setup().get();
        // The ad container's first child is the system WebView, and its shadow returns the object
        // registered under the name "android".
        WebView system = (WebView) ((ViewGroup) shown.findViewById(R.id.webView_ad)).getChildAt(0);
        ((JsAndroidInterface) shadowOf(system).getJavascriptInterface("android")).close();
        // close() from the page must not finish the activity.
        assertFalse(shown.isFinishing());
    }

    @After
    public void signOut() throws Exception {
        // Signing out after each test keeps the install in the next test from seeing this one's
        // session.
        FakeServer.signOut();
    }
}
