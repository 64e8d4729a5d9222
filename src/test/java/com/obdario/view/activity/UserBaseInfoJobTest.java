/*
 * Tests the profile editor and the custom job page. The first two tests open the "my" tab so the
 * signed-in user's profile is fetched and stored. They then open the editor with the static user
 * info cleared and change the nickname through its dialog, once by setting the text and once by
 * select-all, delete and committed input. Each waits until the list shows the new name and checks
 * that the store holds it. The third test corrects a custom job in place and reads the result
 * intent. signOut clears both the login and the static user info, so tests share no state.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.cache.db.UserDao;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.FakeServer;
import com.obdario.me.view.activity.MeActivity;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile editor of a user already stored: its rows, and a new nickname sent, saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class UserBaseInfoJobTest {

    @Test
    public void theRowsShowAndANewNicknameIsSentSavedAndShown() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/userinfo.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"userid\":\"10086\","
                + "\"username\":\"880001\",\"nickname\":\"小林\",\"gender\":\"1\",\"birthday\":\"1995-05-05\"}}");
        server.replies.put("/setinfo.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"ok\"}");
        // the "my" tab stores the signed-in user; the editor opens as the profile's edit entry opens it
        Robolectric.buildActivity(MeActivity.class, tabIntent(server, "my")).setup();
        // Repeats settle, each round a second or more of sleeps, up to 100 times until the "my"
        // page has stored user 10086 from the userinfo reply.
        for (int i = 0; i < 100 && UserDao.getInstance("10086").getUser("10086") == null; i++) {
            settle();
        }
        // Clearing the static user info before the editor opens means the rows checked below
        // cannot come from that field.
        ApplicationBase.userInfo = null;
        // The editor is opened with an empty anchorIndex extra, as the profile's edit entry opens
        // it.
        Intent edit = new Intent(ApplicationBase.instance, UserBaseInfoActivity.class).putExtra("anchorIndex", "");
        UserBaseInfoActivity editor = Robolectric.buildActivity(UserBaseInfoActivity.class, edit).setup().get();
        settle();
        // layout measures the window at 1080 by 1920 px, which the row height limit below depends
        // on.
        layout(editor);

        RecyclerView list = editor.findViewById(R.id.recyclerView);
        assertTrue(list.getChildCount() > 3);
        // Rows must join edge to edge with no gap, and each must be under a quarter of 1920 px,
        // that is, below 480 px.
        for (int i = 1; i < list.getChildCount(); i++) {
            assertEquals(list.getChildAt(i - 1).getBottom(), list.getChildAt(i).getTop());
            assertTrue(list.getChildAt(i).getHeight() < 1920 / 4);
        }
        // the spacer rows show the light grey the editor gives them
        int spacers = 0;
        // Rows without a spacer give null and are skipped. Each shown spacer must have a
        // ColorDrawable background of that opaque grey; any other drawable fails the cast.
        for (int i = 0; i < list.getChildCount(); i++) {
            View space = list.getChildAt(i).findViewById(R.id.view_space);
            if (space != null && space.isShown()) {
                spacers++;
                assertEquals(0xFFF7F7F9, ((ColorDrawable) space.getBackground()).getColor());
            }
        }
        assertTrue(spacers > 0);
        View nickname = findText(list, "小林");
        assertTrue(nickname.isShown());

        // findContainingItemView climbs from the text up to the row the RecyclerView holds, so the
        // click goes to the row's handler.
        list.findContainingItemView(nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("小王");
        dialog.findViewById(R.id.tv_ok).performClick();
        // Up to 20 rounds of settle and relayout, until a view with the new nickname is found in
        // the list.
        for (int i = 0; i < 20 && findText(list, "小王") == null; i++) {
            settle();
            layout(editor);
        }
        assertTrue(server.lastRequestUrls.containsKey("/setinfo.php"));
        assertNotNull(findText(list, "小王"));
        // The stored user, not just the screen, must carry the new nickname.
        assertEquals("小王", UserDao.getInstance("10086").getUser("10086").getNickname());
    }

    /** The whole nickname selected and deleted at once leaves the field empty; the new one typed is sent and saved as typed. */
    @Test
    public void aSelectedNicknameIsDeletedWholeAndTheNewOneSavedAsTyped() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/userinfo.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"userid\":\"10086\","
                + "\"username\":\"880001\",\"nickname\":\"小林\",\"gender\":\"1\",\"birthday\":\"1995-05-05\"}}");
        server.replies.put("/setinfo.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"ok\"}");
        Robolectric.buildActivity(MeActivity.class, tabIntent(server, "my")).setup();
        for (int i = 0; i < 100 && UserDao.getInstance("10086").getUser("10086") == null; i++) {
            settle();
        }
        ApplicationBase.userInfo = null;
        Intent edit = new Intent(ApplicationBase.instance, UserBaseInfoActivity.class).putExtra("anchorIndex", "");
        UserBaseInfoActivity editor = Robolectric.buildActivity(UserBaseInfoActivity.class, edit).setup().get();
        settle();
        layout(editor);
        RecyclerView list = editor.findViewById(R.id.recyclerView);
        list.findContainingItemView(findText(list, "小林")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_remark);
        assertEquals("小林", name.getText().toString());

        // the user selects the whole name and presses delete, then types the new one
        name.selectAll();
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", name.getText().toString());
        // commitText through an input connection enters the text as a keyboard would, into the now
        // empty field.
        name.onCreateInputConnection(new EditorInfo()).commitText("小王", 1);
        dialog.findViewById(R.id.tv_ok).performClick();
        for (int i = 0; i < 20 && findText(list, "小王") == null; i++) {
            settle();
            layout(editor);
        }
        assertTrue(server.lastRequestUrls.containsKey("/setinfo.php"));
        assertEquals("小王", UserDao.getInstance("10086").getUser("10086").getNickname());
    }

    /** A custom job typed to its full length, with two characters selected and retyped, is corrected in place and returned. */
    @Test
    public void aFullCustomJobIsCorrectedInPlace() throws Exception {
        FakeServer server = FakeServer.install();
        // Only a saved login is needed here; no tab is opened before this page.
        FakeServer.saveLogin("10086", "tk-1");
        // opened as the job row's custom entry opens it
        Intent custom = new Intent(ApplicationBase.instance, SetCommonValueActivity.class)
                .putExtra("edit_text", "软件测试工程").putExtra("index", 1);
        SetCommonValueActivity page = Robolectric.buildActivity(SetCommonValueActivity.class, custom).setup().get();
        EditText input = page.findViewById(R.id.et_input);
        // A selection from 2 to 4 covers the third and fourth characters; commitText replaces
        // those two with two others, so the text keeps its six characters.
        input.setSelection(2, 4);
        input.onCreateInputConnection(new EditorInfo()).commitText("开发", 1);
        assertEquals("软件开发工程", input.getText().toString());
        // The back key makes the page return the edited text as the result's "job" extra.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("软件开发工程", shadowOf(page).getResultIntent().getStringExtra("job"));
    }

    /**
     * Also clears the static user info, which the first two tests set to null partway through.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
        ApplicationBase.userInfo = null;
    }
}
