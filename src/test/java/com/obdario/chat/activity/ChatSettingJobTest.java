/*
 * Opens a chat with 10010, taps its header's settings button, builds the settings screen from the
 * intent that tap started, and acts on rows of its list found by their text. Confirmations are
 * made through the latest dialog's 确定, and each action is judged by the request URLs the fake
 * server records. The second test checks that a block stays checked when a follow rebuilds the
 * rows and when the settings open again; the @After step removes the block from the account's
 * blacklist.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.cache.db.BlacklistDao;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A chat's settings (the chat header's settings button): follow sends addfollow.php; block, confirmed, sends addblack.php; 清空聊天记录, confirmed, deletes the chat's messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingJobTest {

    @Test
    public void theChatSettingsFollowAndBlock() throws Exception {
        FakeServer server = FakeServer.install();
        // Both replies carry errno 0 so follow and block succeed.
        server.replies.put("/addfollow.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"\"}");
        server.replies.put("/addblack.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"\"}");
        MainTabPageStarter.tabIntent(server, "message");
        // the user as the lists and profiles cache one
        UserInfo lan = new UserInfo();
        lan.setUserid("10010");
        lan.setNickname("Lan");
        // Saved in the user cache, so the settings screen has the user's name and id to show.
        new UserInfoCache().saveUserInfo(lan);
        ChatMessageDao.getInstance("10086").deleteAllByUser("10010");
        // One received text message, so the clear at the end has something to delete.
        ChatMessage said = ChatMessageUtil.buildMessage("10010", "10086", "Lan", "m1", "在吗", 7, "", 0L, 5, "receiver");
        said.setCreateTime(System.currentTimeMillis());
        ChatMessageDao.getInstance("10086").saveMessage(said);

        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent().putExtra("userid", "10010").putExtra("friendShowName", "Lan")).setup().get();
        chat.findViewById(R.id.rightImage).performClick();
        // The started intent is built into a real activity, since a started activity is only
        // recorded, not created.
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), settings.getComponent().getClassName());
        ChatSettingActivity shown = Robolectric.buildActivity(ChatSettingActivity.class, settings).setup().get();
        MainTabPageStarter.settle();
        // Settled, then laid out, so the list's rows exist and have a height.
        MainTabPageStarter.layout(shown);
        RecyclerView list = shown.findViewById(R.id.recyclerView);

        View follow = list.findViewById(R.id.rel_btn);
        assertTrue(follow.isShown() && follow.getHeight() > 0);
        follow.performClick();
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/addfollow.php"));

        // The block row is the grandparent of its 拉黑 text; its id confirms the click goes to the
        // whole row.
        View block = (View) findText(list, "拉黑").getParent().getParent();
        assertEquals(R.id.rel_chat_setting, block.getId());
        assertTrue(block.isShown() && block.getHeight() > 0);
        block.performClick();
        View ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        ok.performClick();
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/addblack.php"));

        // Waiting until the chat shows its one message makes the later empty list a result of the
        // clear, not of a chat still loading.
        LoginJobTest.waitFor(() -> chat.messageAdapter.getMessages().size() == 1);
        ((View) findText(list, "清空聊天记录").getParent().getParent()).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        LoginJobTest.waitFor(() -> chat.messageAdapter.getMessages().isEmpty());
        // The clear empties both the open chat's list and the stored messages.
        assertTrue(ChatMessageDao.getInstance("10086").getChatMessages("10010").isEmpty());
    }

    @Test
    public void aBlockedUserStaysCheckedAfterAFollow() throws Exception {
        FakeServer server = FakeServer.install();
        // This follow reply sets isfollowed to 2, which the test waits for to know the follow was
        // applied.
        server.replies.put("/addfollow.php", "{\"errno\":0,\"isfollowed\":\"2\",\"content\":\"\"}");
        server.replies.put("/addblack.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"\"}");
        MainTabPageStarter.tabIntent(server, "message");
        UserInfo lan = new UserInfo();
        lan.setUserid("10010");
        lan.setNickname("Lan");
        new UserInfoCache().saveUserInfo(lan);

        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent().putExtra("userid", "10010").putExtra("friendShowName", "Lan")).setup().get();
        chat.findViewById(R.id.rightImage).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        ChatSettingActivity shown = Robolectric.buildActivity(ChatSettingActivity.class, settings).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(shown);
        RecyclerView list = shown.findViewById(R.id.recyclerView);

        ((View) findText(list, "拉黑").getParent().getParent()).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/addblack.php"));
        // Waits for the block's reply to check the box before following, so the check below tests
        // what the follow does to it.
        LoginJobTest.waitFor(() -> blockBox(shown, list).isChecked());

        list.findViewById(R.id.rel_btn).performClick();
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/addfollow.php"));
        // Once the screen's data shows isfollowed 2, the follow has been applied and the rows
        // rebuilt.
        LoginJobTest.waitFor(() -> "2".equals(shown.intentBean.getIsfollowed()));
        // the follow rebuilt the rows: the block row still shows the user blocked
        assertTrue(blockBox(shown, list).isChecked());
        // the settings opened again show the user blocked
        ChatSettingActivity again = Robolectric.buildActivity(ChatSettingActivity.class, settings).setup().get();
        assertTrue(blockBox(again, again.findViewById(R.id.recyclerView)).isChecked());
    }

    private static android.widget.CompoundButton blockBox(ChatSettingActivity shown, RecyclerView list) {
        // Laid out first, so rows rebuilt since the last look are found.
        MainTabPageStarter.layout(shown);
        return ((View) findText(list, "拉黑").getParent().getParent()).findViewById(R.id.checkBox);
    }

    @After
    public void signOut() throws Exception {
        // the block is kept in the account's blacklist, which the next tests' chats and profiles read
        BlacklistDao.getInstance("10086").remove("10010");
        FakeServer.signOut();
    }
}
