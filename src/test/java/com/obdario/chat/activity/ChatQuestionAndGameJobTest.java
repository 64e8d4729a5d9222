package com.obdario.chat.activity;

import static com.obdario.chat.activity.ChatInputBarJobTest.openChat;
import static com.obdario.chat.activity.ChatInputBarJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.X5Config;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat rows that answer, in the chat with 10010 as the message list opens it: a received question's answer
 * goes to answer.php and its buttons take no more taps; a received game invitation's 接受 goes to agree_start.php,
 * the game opens and the row shows it accepted; a sent invitation found expired is cancelled there, gets the
 * server's time-end tip, and its 再次邀请 asks for a new invitation (check_send.php); the game page's bridge
 * calls start() and stop() reach the page on the main thread; the user's id and token go only to the app's own site.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatQuestionAndGameJobTest {

    @Test
    public void aQuestionsAnswerGoesOut() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/answer.php", "{\"errno\":0,\"im_type\":\"0\"}");
        store(11, "{\"qaid\":\"qa7\",\"type\":\"free\",\"question\":{\"qid\":\"q1\",\"qcontent\":\"Tea or coffee?\"},"
                + "\"answer\":[{\"aid\":\"a1\",\"acontent\":\"Tea\"},{\"aid\":\"a2\",\"acontent\":\"Coffee\"}]}", false, null);
        NewChatActivity chat = openChat(server, new Intent());
        MainTabPageStarter.layout(chat);
        tap(chat, MainTabPageStarter.findText(chat.listView, "Coffee"));
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/answer.php"));
        assertTrue(server.lastRequestUrls.get("/answer.php").endsWith("/answer.php?qaid=qa7&aid=a2"));
        MainTabPageStarter.layout(chat);
        View tea = MainTabPageStarter.findText(chat.listView, "Tea");
        assertTrue(tea.isShown());
        assertFalse("an answered question takes more taps", tea.hasOnClickListeners());
    }

    @Test
    public void anAcceptedGameInvitationGoesOutAndItsGameOpens() throws Exception {
        FakeServer server = FakeServer.install();
        ChatMessage invitation = store(7, "[游戏]", false, 0);
        server.replies.put("/agree_start.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"msg_id\":\"" + invitation.getMsgID()
                + "\",\"game_id\":\"g5\",\"game_url\":\"https://h5.test/gomoku\",\"roomcode\":\"r9\",\"invite_status\":\"3\"}}");
        NewChatActivity chat = openChat(server, new Intent());
        MainTabPageStarter.layout(chat);
        tap(chat, MainTabPageStarter.findText(chat.listView, "接受"));
        LoginJobTest.waitFor(() -> server.lastRequestForms.containsKey("/agree_start.php"));
        assertEquals("msg_id=" + invitation.getMsgID() + "&userid=10086&to_userid=10010&gametype=1&type=1",
                server.lastRequestForms.get("/agree_start.php"));
        LoginJobTest.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent game = shadowOf(chat).getNextStartedActivity();
        assertEquals(SetHelpActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("url").startsWith("https://h5.test/gomoku?game_id=g5&roomcode=r9"));
        LoginJobTest.waitFor(() -> {
            MainTabPageStarter.layout(chat);
            return MainTabPageStarter.findText(chat.listView, "已接受") != null;
        });
    }

    @Test
    public void anExpiredInvitationShowsTheTipAndIsSentAgain() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/after.php", "{\"errno\":0,\"im_type\":\"0\",\"gameinvitation_timeend_tips\":\"Lan did not answer in time\"}");
        ChatMessage invitation = store(7, "[游戏]", true, 120);
        server.replies.put("/agree_start.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"msg_id\":\"" + invitation.getMsgID()
                + "\",\"invite_status\":\"4\"}}");
        NewChatActivity chat = openChat(server, new Intent());
        LoginJobTest.waitFor(() -> server.lastRequestForms.containsKey("/agree_start.php"));
        assertTrue(server.lastRequestForms.get("/agree_start.php").endsWith("&gametype=1&type=3"));
        MainTabPageStarter.layout(chat);
        assertTrue(MainTabPageStarter.findText(chat.listView, "Lan did not answer in time").isShown());

        tap(chat, MainTabPageStarter.findText(chat.listView, "再次邀请"));
        LoginJobTest.waitFor(() -> server.lastRequestForms.containsKey("/check_send.php"));
        assertEquals("userid=10010&gametype=1", server.lastRequestForms.get("/check_send.php"));
    }

    /** The game page's bridge: the page's start() and stop(), called on the bridge's own thread, reach the page on the main thread. */
    @Test
    public void theGamePagesStartAndStopReachThePageOnTheMainThread() throws Exception {
        FakeServer.install();
        Intent game = new Intent(RuntimeEnvironment.getApplication(), SetHelpActivity.class)
                .putExtra("url", "https://h5.test/gomoku?game_id=g5&roomcode=r9")
                .putExtra("common_key_full_screen_web", true).putExtra("common_key_is_game_web", true)
                .putExtra("common_key_game_room_code", "r9");
        SetHelpActivity page = Robolectric.buildActivity(SetHelpActivity.class, game).setup().get();
        WebView web = ((RensaVioWebView) page.findViewById(R.id.set_help_webview)).getAndroidWebView();
        JsAndroidInterface bridge = (JsAndroidInterface) shadowOf(web).getJavascriptInterface("android");
        Thread js = new Thread(() -> {
            bridge.start();
            bridge.stop();
        });
        js.start();
        js.join();
        String onBridge = String.valueOf(shadowOf(web).getLastLoadedUrl());
        assertFalse("the page got " + onBridge + " on the bridge's thread", onBridge.startsWith("javascript:"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:stop()", shadowOf(web).getLastLoadedUrl());
    }

    /** Links on the game page: the app's own site gets the user's id and token, another site neither them nor the login query. */
    @Test
    public void aLinkToAnotherSiteGetsNoLogin() throws Exception {
        FakeServer.install();
        WebView web = ((RensaVioWebView) openGamePage().findViewById(R.id.set_help_webview)).getAndroidWebView();
        follow(web, "https://setting.service.example/help.php?act=game");
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("X-API-TOKEN"));
        follow(web, "https://ads.test/offer");
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("X-API-TOKEN"));
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("X-API-USERID"));
        follow(web, "https://ads.test/weblogin.php?from=game");
        assertEquals("https://ads.test/weblogin.php?from=game", shadowOf(web).getLastLoadedUrl());
    }

    /** With the X5 web view (the login's web_type 1) the game page, on another site than the app's, gets no user id or token added to its address. */
    @Test
    public void theX5GamePageGetsNoLoginAdded() throws Exception {
        FakeServer.install();
        X5Config.saveWebModel("1");
        try {
            SetHelpActivity page = openGamePage();
            WebView web = (WebView) ((RensaVioWebView) page.findViewById(R.id.set_help_webview)).getX5WebView().getChildAt(0);
            assertEquals("https://h5.test/gomoku?game_id=g5&roomcode=r9", shadowOf(web).getLastLoadedUrl());
        } finally {
            X5Config.saveWebModel("0");
        }
    }

    /** A certificate error on a page leaves the game page's web view with the mixed content it allowed before. */
    @Test
    public void aCertificateErrorAllowsNoMoreMixedContent() throws Exception {
        FakeServer.install();
        WebView web = ((RensaVioWebView) openGamePage().findViewById(R.id.set_help_webview)).getAndroidWebView();
        int mode = web.getSettings().getMixedContentMode();
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {},
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("ads.test", "ads.test", "", ""), "https://ads.test/offer"));
        assertEquals(mode, web.getSettings().getMixedContentMode());
    }

    private static SetHelpActivity openGamePage() {
        Intent game = new Intent(RuntimeEnvironment.getApplication(), SetHelpActivity.class)
                .putExtra("url", "https://h5.test/gomoku?game_id=g5&roomcode=r9")
                .putExtra("common_key_full_screen_web", true).putExtra("common_key_is_game_web", true);
        return Robolectric.buildActivity(SetHelpActivity.class, game).setup().get();
    }

    /** The page follows a link: the web view asks its client first. */
    private static void follow(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
    }

    /**
     * A message of the chat with 10010, stored before the chat opens (received, or sent and delivered); a game
     * invitation (Gomoku, 60 s to answer) made gameAge seconds ago when gameAge is not null.
     */
    private static ChatMessage store(int commType, String body, boolean sent, Integer gameAge) {
        ChatMessageDao dao = ChatMessageDao.getInstance("10086");
        dao.deleteAllByUser("10010");
        ChatMessage m = sent
                ? ChatMessageUtil.buildMessage("10086", "10010", "", "10086" + System.nanoTime(), body, commType, "", 0L, 2, "send")
                : ChatMessageUtil.buildMessage("10010", "10086", "Lan", "10010" + System.nanoTime(), body, commType, "", 0L, 5, "receiver");
        m.setUserExt(new Gson().fromJson(gameAge == null ? "{\"type\":\"\"}" : "{\"type\":\"5\",\"h5Game\":{\"gametype\":\"1\","
                + "\"gameName\":\"Gomoku\",\"gamestatus\":\"1\",\"gametime\":\"60\",\"createtime\":\""
                + (System.currentTimeMillis() / 1000 - gameAge) + "\"}}", UserExt.class));
        m.setGiftCancled("0");
        m.setCreateTime(System.currentTimeMillis());
        dao.saveMessage(m);
        return m;
    }

    @After
    public void signOut() throws Exception {
        ChatMessageDao.getInstance("10086").deleteAllByUser("10010");
        // an opened game marks the app as in a game until its screen closes
        ApplicationBase.pushEnabled = false;
        ApplicationBase.forceUpdate = false;
        FakeServer.signOut();
    }
}
