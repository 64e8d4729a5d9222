/*
 * Drives the private chat with 10010 and its input bar, with every toolbar tool switched on
 * through the fake server's start config. openChat, tap, entry and find are shared with the other
 * chat tests. openChat prepares the replies and the message tab before it builds the chat. tap
 * lays the screen out and asserts the view is visible before clicking and settling. entry clicks a
 * + panel cell by its title, and find searches a view tree for a shown view with a given id. Tests
 * that store messages in the DAO of 10086 rely on the @After step to delete the chat with 10010
 * again.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.activity.kt.SelectLocationActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The private chat's input bar, opened as the message list opens a chat, every tool on (the start config's
 * chat_toolbar_config, after.php's show_chat_bottom_view): each button opens its own screen, the emoji panel
 * types a face that is sent, the + panel's entries open theirs, a picked place goes out, a family shared to
 * the friend sends its invite card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInputBarJobTest {

    @Test
    public void eachBarButtonOpensItsScreenAndAPickedPlaceGoesOut() throws Exception {
        FakeServer server = FakeServer.install();
        // sts.php hands out upload credentials whose Expiration lies far beyond the test's clock.
        server.replies.put("/sts.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"AccessKeyId\":\"ak\","
                + "\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
        // upload_file.php answers with mid map-1, which the position message's map url must
        // become.
        server.replies.put("/upload_file.php", "{\"errno\":0,\"im_type\":\"0\",\"mid\":\"map-1\"}");
        NewChatActivity chat = openChat(server, new Intent());
        // Each pair is a bar button's id and the activity class its tap must start. They are
        // checked in order against the next started activity.
        Object[][] buttons = {
                {R.id.imageGift, GiftShopActivity.class}, {R.id.imageCall, AudioChatActivity.class},
                {R.id.imageVideoCall, VideoChatActivity.class}, {R.id.imageCamera, RecordVideoActivity.class},
                {R.id.locationIv, SelectLocationActivity.class}};
        for (Object[] button : buttons) {
            tap(chat, chat.findViewById((Integer) button[0]));
            Intent opened = shadowOf(chat).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), opened.getComponent().getClassName());
        }

        // the place picked comes back; its map is uploaded and the position message shows
        File map = new File(chat.getCacheDir(), "map.png");
        try (FileOutputStream out = new FileOutputStream(map)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PositionInfo place = new PositionInfo();
        place.setName("West Lake");
        place.setMapUrl(map.getPath());
        // The place is delivered as if SelectLocationActivity had returned RESULT_OK with the
        // KEY_POSITION_INFO extra.
        shadowOf(chat).receiveResult(new Intent(chat, SelectLocationActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("KEY_POSITION_INFO", place));
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/upload_file.php"));
        List<ChatMessage> shown = chat.messageAdapter.getMessages();
        ChatMessage sent = shown.get(shown.size() - 1);
        assertTrue(ChatMessageHelper.isPositionMessage(sent));
        // The map url changes from the local path to the returned mid, so the test waits for it
        // rather than asserting it once.
        LoginJobTest.waitFor(() -> "map-1".equals(sent.getUserExt().getPositionInfo().getMapUrl()));
    }

    @Test
    public void aFaceFromTheEmojiPanelIsTypedAndSent() throws Exception {
        NewChatActivity chat = openChat(FakeServer.install(), new Intent());
        tap(chat, chat.findViewById(R.id.imageEmoji));
        MainTabPageStarter.layout(chat);
        // The panel must be shown at exactly emojiPanelHeight, not merely be visible.
        assertTrue(chat.panelView.isShown() && chat.panelView.getHeight() == chat.emojiPanelHeight);
        // The face is found by the common library's tv_emoji id. find returns only a view that is
        // shown and has a width.
        View face = find(chat.panelView, com.rensavio.obdario.commonlibrary.R.id.tv_emoji);
        assertNotNull("no face shown in the panel", face);
        tap(chat, face);
        String typed = chat.inputEditText.getText().toString();
        // The face's exact text is not fixed here, so the sent body is compared with whatever was
        // typed.
        assertTrue(typed.length() > 0);

        tap(chat, chat.findViewById(R.id.btn_send));
        List<ChatMessage> shown = chat.messageAdapter.getMessages();
        assertEquals(typed, shown.get(shown.size() - 1).getBody());
    }

    @Test
    public void aFaceFromTheAppleFacesPageIsTyped() throws Exception {
        // after.php's emoji_type 0, as the fate screens hand it on, opens the panel on the apple faces
        com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager.getInstance().setPageIndex(0);
        NewChatActivity chat = openChat(FakeServer.install(), new Intent());
        tap(chat, chat.findViewById(R.id.imageEmoji));
        MainTabPageStarter.layout(chat);
        android.widget.TextView face = (android.widget.TextView) find(chat.panelView, com.rensavio.obdario.commonlibrary.R.id.tv_emoji);
        tap(chat, face);
        // The input must hold exactly the tapped face's text and nothing more.
        assertEquals(face.getText().toString(), chat.inputEditText.getText().toString());
        assertTrue(face.getText().length() > 0);
    }

    @Test
    public void aLongPressedFaceShowsItsPreview() throws Exception {
        NewChatActivity chat = openChat(FakeServer.install(), new Intent());
        tap(chat, chat.findViewById(R.id.imageEmoji));
        MainTabPageStarter.layout(chat);
        android.widget.TextView face = (android.widget.TextView) find(chat.panelView, com.rensavio.obdario.commonlibrary.R.id.tv_emoji);
        // performLongClick returns true only when a long-click listener consumed the press. The
        // preview is then the latest popup window the application shows.
        assertTrue(face.performLongClick());
        android.widget.PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview != null && preview.isShowing());
    }

    @Test
    public void plusPanelEntriesOpenTheirTargets() throws Exception {
        FakeServer server = FakeServer.install();
        NewChatActivity chat = openChat(server, new Intent());
        tap(chat, chat.findViewById(R.id.imageMore));
        MainTabPageStarter.layout(chat);
        GridView grid = chat.panelView.findViewById(R.id.functionGridView);
        assertTrue(grid.isShown() && grid.getHeight() > 0);
        // With every tool enabled, the + panel holds exactly eight entries.
        assertEquals(8, grid.getAdapter().getCount());
        entry(chat, grid, "位置");
        assertEquals(SelectLocationActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        entry(chat, grid, "赠送贵族");
        assertEquals("com.obdario.more.view.MyNobleActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        entry(chat, grid, "守护");
        // 守护 is checked through its request to get_userinfo_guard.php, which must name 10010.
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/get_userinfo_guard.php"));
        assertTrue(server.lastRequestUrls.get("/get_userinfo_guard.php").contains("10010"));
    }

    /** As the family share's friend pickers (ObdarioFriendFragment, RecentFollowFragment) open the chat. */
    @Test
    public void aFamilySharedToAFriendSendsTheInviteCard() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/invite_join_family.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"邀请已发送\"}");
        // Unlike openChat, only the message tab is prepared here, and the chat is built straight
        // from the share extras.
        MainTabPageStarter.tabIntent(server, "message");
        // The user's family is set to f9 to match the familyId extra.
        ApplicationBase.getUserInfo().setFamily(new Gson().fromJson("{\"id\":\"f9\"}", FamilyInfo.class));
        // Building the chat with shareBody and familyId must send the invite by itself; no tap
        // follows.
        Robolectric.buildActivity(NewChatActivity.class, new Intent().putExtra("userid", "10010")
                .putExtra("shareBody", "Join us").putExtra("familyId", "f9")).setup();
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/invite_join_family.php"));
        assertTrue(server.lastRequestUrls.get("/invite_join_family.php").contains("id=f9&userid=10010"));
    }

    /**
     * A phone's screen (1080x1920 px) and a history of 25 messages, longer than the screen: the bar and Send stay
     * inside the window under the latest message; 快捷's phrases show and a tapped one is sent; a refused 真心话
     * shows the server's words.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLongHistoryLeavesTheBarOnThePhonesScreen() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/get_quick_message.php", "{\"errno\":0,\"content\":\"\",\"data\":[{\"content\":\"你好呀\"},{\"content\":\"在吗\"}]}");
        // chatkits.php refuses with errno 1 and a text, which the last step expects to see as the
        // toast.
        server.replies.put("/chatkits.php", "{\"errno\":1,\"content\":\"今天次数已用完\"}");
        // 25 received messages are spaced 1 s apart, from 99 s ago (i=1) to 75 s ago (i=25). That
        // makes 第25句 the latest and the list longer than the screen.
        for (int i = 1; i <= 25; i++) {
            ChatMessage said = ChatMessageUtil.buildMessage("10010", "10086", "Lan", "long-" + i, "第" + i + "句", 7, "", 0L, 5, "receiver");
            said.setCreateTime(System.currentTimeMillis() - (100 - i) * 1000L);
            ChatMessageDao.getInstance("10086").saveMessage(said);
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger leaves the screen
        NewChatActivity chat = openChat(server, new Intent());
        MainTabPageStarter.layout(chat);
        View bar = chat.findViewById(R.id.input_view);
        // Each of these bar views must lie fully inside the 1920 px window.
        for (int id : new int[] {R.id.imageGift, R.id.imageCall, R.id.imageCamera, R.id.imageEmoji, R.id.imageMore,
                R.id.imageTruth, R.id.quick_message_btn, R.id.btn_send, R.id.et_input_text}) {
            assertInWindow(chat.findViewById(id));
        }
        View latest = MainTabPageStarter.findText(chat.listView, "第25句");
        assertTrue("the latest message not shown", latest != null && latest.isShown() && latest.getHeight() > 0);
        // The bottom of the latest message must be at or above the top of the bar, in window
        // coordinates.
        assertTrue("the latest message under the bar", top(latest) + latest.getHeight() <= top(bar));

        tap(chat, chat.findViewById(R.id.quick_message_btn));
        MainTabPageStarter.layout(chat);
        // The phrases come from get_quick_message.php; 在吗 is the second of the two.
        View phrase = MainTabPageStarter.findText(chat.quickMessageLayout, "在吗");
        assertInWindow(phrase);
        tap(chat, phrase);
        List<ChatMessage> shown = chat.messageAdapter.getMessages();
        assertEquals("在吗", shown.get(shown.size() - 1).getBody());

        tap(chat, chat.findViewById(R.id.imageTruth));
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/chatkits.php"));
        // A further settle lets the refusal's toast appear before it is read.
        MainTabPageStarter.settle();
        assertEquals("今天次数已用完", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The window y coordinate of the view's top edge.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The view shows with a size, wholly inside the 1920 px high window. */
    private static void assertInWindow(View view) {
        assertTrue(view + " not shown", view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // 1920 is 640dp at the xxhdpi factor of 3, the window height set by the test's @Config.
        assertTrue(view + " off the window at " + top(view), top(view) >= 0 && top(view) + view.getHeight() <= 1920);
    }

    /** The chat with 10010 as the message list opens it, every tool of the bar on (an after.php put before stays). */
    static NewChatActivity openChat(FakeServer server, Intent intent) throws Exception {
        // The start config is MainTabPageStarter.MENU with a chat_toolbar_config object spliced in
        // just before its button_tabs key, and every tool in it set to 1.
        server.replies.put("/cde.php", MainTabPageStarter.MENU.replace("\"button_tabs\"", "\"chat_toolbar_config\":{"
                + "\"call_enable\":\"1\",\"camera_enable\":\"1\",\"emoji_enable\":\"1\",\"gift_enable\":\"1\",\"location_enable\":\"1\","
                + "\"love_enable\":\"1\",\"picture_enable\":\"1\",\"truth_enable\":\"1\",\"video_enable\":\"1\"},\"button_tabs\""));
        server.replies.putIfAbsent("/after.php", "{\"errno\":0,\"im_type\":\"0\",\"show_chat_bottom_view\":\"1\"}");
        MainTabPageStarter.tabIntent(server, "message");
        // Settling after the tab and again after the chat lets their startup work finish before
        // the caller uses the chat.
        MainTabPageStarter.settle();
        // The extras are added to the caller's intent, so a test can pass further extras in it.
        intent.putExtra("userid", "10010").putExtra("friendShowName", "Lan").putExtra("distance", "1.2km");
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        MainTabPageStarter.settle();
        return chat;
    }

    /** Taps a view that shows on the laid-out screen. */
    static void tap(Activity screen, View view) throws Exception {
        MainTabPageStarter.layout(screen);
        // A hidden or zero-sized view fails here instead of being clicked.
        assertTrue(view + " not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        MainTabPageStarter.settle();
    }

    /**
     * Titles are read from the adapter's FunctionEntity items, while the clicked view is the child
     * at the same index. The loop runs over children only, so an entry without a laid-out child is
     * reported as missing.
     */
    static void entry(NewChatActivity chat, GridView grid, String title) throws Exception {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(((FunctionEntity) grid.getAdapter().getItem(i)).titleName)) {
                assertTrue(grid.getChildAt(i).isShown());
                // The index is passed as both the position and the id.
                grid.performItemClick(grid.getChildAt(i), i, i);
                MainTabPageStarter.settle();
                return;
            }
        }
        throw new AssertionError(title + " not in the + panel");
    }

    /**
     * Depth-first search. A view with the id that is hidden or has zero width is passed over, and
     * its children are still searched.
     */
    static View find(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getWidth() > 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void signOut() throws Exception {
        ChatMessageDao.getInstance("10086").deleteAllByUser("10010");
        FakeServer.signOut();
    }
}
