/*
 * Follows a gift from the chat's input bar through the gift shop to the detail screen, checking
 * each started intent and each recorded request. Robolectric runs no started service, so
 * startedService pulls the matching intent from the application's queue and the test runs each
 * IntentService itself. The detail screen is built twice from one intent. The first copy asks for
 * the gift, which appends a message to the chat that is still open. The second copy sends it,
 * which starts the send service.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A gift in a chat: the input bar's gift button opens the gift shop for the user chatted with, the shop's list comes
 * from gift_list, a gift chosen opens its detail screen and send starts the gift service, which sends gift_send.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftJobTest {

    @Test
    public void aGiftIsChosenAndSentInAChat() throws Exception {
        FakeServer server = FakeServer.install();
        // One category, hot, holds the single gift id 7, which has allow_ask set, so the grid gets
        // one cell and the ask button is available.
        server.replies.put("/gift_list", "{\"errno\":0,\"im_type\":\"0\",\"window_type\":\"1\",\"type\":[{\"key\":\"hot\",\"name\":\"热门\"}],"
                + "\"data\":{\"hot\":[{\"id\":\"7\",\"name\":\"玫瑰\",\"price\":\"10\",\"image\":\"\",\"anim_type\":\"2\",\"allow_ask\":\"1\",\"ask_message\":\"送我玫瑰吧\"}]}}");
        // goldcoin 100 is the balance that the shop's account text must show before the grid is
        // used.
        server.replies.put("/credit.php", "{\"errno\":0,\"im_type\":\"0\",\"goldcoin\":\"100\"}");
        server.replies.put("/gift_send", "{\"errno\":0,\"im_type\":\"0\",\"goldcoin\":\"90\"}");
        NewChatActivity chat = ChatInputBarJobTest.openChat(server, new Intent());
        // the input bar's gift button
        ChatInputBarJobTest.tap(chat, chat.inputBar.findViewById(R.id.imageGift));
        Intent shop = shadowOf(chat).getNextStartedActivity();
        assertEquals(GiftShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop receives the user being chatted with as userId.
        assertEquals("10010", shop.getStringExtra("userId"));

        GiftShopActivity shown = Robolectric.buildActivity(GiftShopActivity.class, shop).setup().get();
        // the list service the shop starts (Robolectric runs no started service by itself)
        Intent listService = startedService(GetGiftListIntentService.class);
        // create and startCommand run the service's lifecycle on the intent the shop started, so
        // the gift list request is made.
        Robolectric.buildIntentService(GetGiftListIntentService.class, listService).create().startCommand(0, 1);
        // A one-element array lets the lambda store the grid it finds.
        GridView[] grid = new GridView[1];
        LoginJobTest.waitFor(() -> {
            MainTabPageStarter.layout(shown);
            grid[0] = shown.findViewById(R.id.grid);
            // The wait ends only when the grid has its one cell and the balance reads 100, so both
            // replies have reached the screen.
            return grid[0] != null && grid[0].getChildCount() == 1 && "100".equals(((android.widget.TextView) shown.findViewById(R.id.account_tv)).getText().toString());
        });
        assertTrue(shown.findViewById(R.id.pager).getHeight() > 0);
        assertTrue(grid[0].getChildAt(0).isShown());

        // A click on position 0, with id 0, acts as a tap on the cell.
        grid[0].performItemClick(grid[0].getChildAt(0), 0, 0);
        Intent detail = shadowOf(shown).getNextStartedActivity();
        assertEquals("7", ((Gift) detail.getSerializableExtra("gift")).getId());
        // a gift that may be asked for: its ask button sends the ask box (AskForGift, 18) with the gift and count
        GiftDetailActivity ask = Robolectric.buildActivity(GiftDetailActivity.class, detail).setup().get();
        ChatInputBarJobTest.tap(ask, ask.findViewById(R.id.gift_btn2));
        // The ask message is appended to the chat that is still open, so the newest entry in its
        // adapter is the one just made.
        ChatMessage asked = chat.messageAdapter.getMessages().get(chat.messageAdapter.getMessages().size() - 1);
        assertEquals(18, asked.getCommType());
        assertEquals("送我玫瑰吧", asked.getBody());
        // The count of gifts asked for travels in the file length; it is 1 here.
        assertEquals(1L, asked.getFileLength());
        // The gift travels as a json string in userExt and is parsed back to compare its id.
        assertEquals("7", new com.google.gson.Gson().fromJson(asked.getUserExt().getGift(), Gift.class).getId());

        // A fresh detail screen is built from the same intent to reach the send button.
        GiftDetailActivity send = Robolectric.buildActivity(GiftDetailActivity.class, detail).setup().get();
        ChatInputBarJobTest.tap(send, send.findViewById(R.id.gift_btn1));
        Intent sendService = startedService(SendGiftIntentService.class);
        assertEquals("10010", sendService.getStringExtra("userId"));
        Robolectric.buildIntentService(SendGiftIntentService.class, sendService).create().startCommand(0, 1);
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/gift_send"));
        assertTrue(server.lastRequestUrls.get("/gift_send").contains("id=7&userid=10010"));
    }

    /** The next start of that service (the main screen starts others before). */
    private static Intent startedService(Class<?> service) {
        Intent started;
        do {
            // Services are taken off the queue one at a time. Ones of another class are skipped
            // and not kept, and an empty queue yields null, which ends the loop.
            started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !service.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        return started;
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
