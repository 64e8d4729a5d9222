/*
 * Drives the chat screen from an app start with login, with the server choosing the cloud IM, and
 * checks that messages go out over the IM and show as rows. A fresh FakeServer is installed for
 * each test, the main screen and the message list are built, and the looper is idled until the IM
 * reports LOGINED. A status observer then collects messages the IM reports as successfully sent,
 * and their attachment's Base64 body is decoded into the ClientMsg JSON. Other tests save messages
 * straight into the DAO of account 10086, open the chat and inspect the rows the adapter builds.
 * The observer must be registered before sending and removed in finally.
 */
package com.obdario.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.seldalia.jinzuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the app's start with a login (the server choosing the cloud IM, im_type 1): the message list connects
 * to the IM (its reconnect logs in), a chat is opened as the list opens one, a text is typed and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendJobTest {

    @Test
    public void aTypedTextIsSentAndShownInTheList() throws Exception {
        FakeServer server = FakeServer.install();
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup();
        // The main screen's "message" tab page; it connects the IM while it is not logged in.
        Robolectric.buildActivity(RecentChatActivityNew.class).setup();
        // Runs at most 12 rounds of 10 simulated seconds each, about 120 s of looper time, and
        // stops early as soon as the IM is logged in.
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // The IM may report status on another thread, so the list is a copy-on-write list that the
        // test thread can read while the observer adds to it.
        List<IMMessage> sent = new CopyOnWriteArrayList<>();
        // Collects only messages whose status is success, so pending or failed sends never make
        // sent non-empty.
        Observer<IMMessage> status = message -> {
            if (message.getStatus() == MsgStatusEnum.success) {
                sent.add(message);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, true);
        try {
            // The extras the message list passes (RecentMsgFragment.startNewChat).
            Intent intent = new Intent().putExtra("userid", "10010").putExtra("friendShowName", "Lan").putExtra("distance", "1.2km");
            // Typing before the stored history has loaded could lose the row when the loaded rows
            // replace the list, so the test waits for loading to finish first.
            NewChatActivity chat = historyShown(Robolectric.buildActivity(NewChatActivity.class, intent).setup().get());
            ((EditText) chat.findViewById(R.id.et_input_text)).setText("hello there");
            chat.findViewById(R.id.btn_send).performClick();

            LoginJobTest.waitFor(() -> !sent.isEmpty());
            ObdaRioSipMessage attachment = (ObdaRioSipMessage) sent.get(0).getAttachment();
            // The attachment is addressed from the logged-in account 10086 to the chat partner
            // 10010, which is the reverse of a received message.
            assertEquals("10010", attachment.getTo());
            assertEquals("10086", attachment.getFrom());
            // After sending, the input field must be cleared.
            assertEquals("", ((EditText) chat.findViewById(R.id.et_input_text)).getText().toString());
            LoginJobTest.waitFor(() -> shows(lastRow(chat), "hello there"));
        } finally {
            // Unregisters the observer even when an assertion fails, since a leftover observer
            // would keep collecting the next tests' messages.
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, false);
        }
    }

    /**
     * The gallery answers with a picture file: it is uploaded to the storage host, the server's id for it
     * (upload_file.php) goes out over the IM as an "Image", and it shows as a picture row.
     */
    @Test
    public void aChosenPictureIsSentAndShown() throws Exception {
        FakeServer server = loggedInWithIm();
        // Canned replies for the two server calls that the picture send goes through; the mid m77
        // from upload_file.php is the value the Image message must carry.
        server.replies.put("/sts.php", "{\"errno\":0,\"data\":{\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"secret\","
                + "\"SecurityToken\":\"token\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
        server.replies.put("/upload_file.php", "{\"errno\":0,\"mid\":\"m77\"}");
        List<IMMessage> sent = observeSent();
        try {
            NewChatActivity chat = openChat();
            File picture = new File(chat.getCacheDir(), "chosen.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Writes a real 40 by 30 PNG, so the chosen file can be decoded as a picture.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            chat.openGallery();
            // openGallery must start an ACTION_PICK activity for a result; the test answers that
            // request with RESULT_OK and the file's URI, just as a gallery would.
            ShadowActivity.IntentForResult chooser = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, chooser.intent.getAction());
            shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

            LoginJobTest.waitFor(() -> !sent.isEmpty());
            assertEquals("Image", clientMsg(sent.get(0)).getString("MsgType"));
            assertEquals("m77", clientMsg(sent.get(0)).getString("Message"));
            // The upload request's URL must mark it as coming from a chat.
            assertTrue(server.lastRequestUrls.get("/upload_file.php").contains("fromType=chat"));
            LoginJobTest.waitFor(() -> {
                View shown = lastRow(chat).findViewById(R.id.right_message_pic);
                return shown != null && visible(shown);
            });
        } finally {
            stopObserving();
        }
    }

    /** A gif face ("Text", the face messages) goes out as "Text" and shows in its row. */
    @Test
    public void aFaceIsSentAndShown() throws Exception {
        loggedInWithIm();
        List<IMMessage> sent = observeSent();
        try {
            NewChatActivity chat = openChat();
            // Sends the face code directly through the activity instead of typing it; the same
            // code must come back unchanged as the ClientMsg's Message.
            chat.sendMessage("[/微笑]", 0, "", 0L, null, null);

            LoginJobTest.waitFor(() -> !sent.isEmpty());
            JSONObject msg = clientMsg(sent.get(0));
            assertEquals("Text", msg.getString("MsgType"));
            assertEquals("[/微笑]", msg.getString("Message"));
            LoginJobTest.waitFor(() -> shows(lastRow(chat), "微笑"));
        } finally {
            stopObserving();
        }
    }

    /** Messages 10010 sent earlier (a face, then a picture) show in their rows when the chat opens. */
    @Test
    public void receivedFaceAndPictureShowWhenTheChatOpens() throws Exception {
        loggedInWithIm();
        ChatMessageDao dao = ChatMessageDao.getInstance("10086");
        long now = System.currentTimeMillis();
        // A received face (commType 0) and a received picture (commType 1), both stored with state
        // 5 and direction "receiver" from 10010 to 10086.
        ChatMessage face = ChatMessageUtil.buildMessage("10010", "10086", "Lan", "f" + now, "[/大笑]", 0, "", 0L, 5, "receiver");
        face.setCreateTime(now);
        dao.saveMessage(face);
        ChatMessage picture = ChatMessageUtil.buildMessage("10010", "10086", "Lan", "p" + now, "", 1, "", 0L, 5, "receiver");
        // Stored one ms after the face, so the picture is expected as the last row and the face as
        // the row just before it.
        picture.setCreateTime(now + 1);
        dao.saveMessage(picture);

        NewChatActivity chat = openChat();
        LoginJobTest.waitFor(() -> chat.findViewById(R.id.lv_message_list) instanceof ListView
                && ((ListView) chat.findViewById(R.id.lv_message_list)).getAdapter().getCount() >= 2);
        ListView list = chat.findViewById(R.id.lv_message_list);
        ListAdapter adapter = list.getAdapter();
        View faceRow = adapter.getView(adapter.getCount() - 2, null, list);
        View pictureRow = adapter.getView(adapter.getCount() - 1, null, list);
        assertTrue("the face is not in its row", shows(faceRow, "大笑"));
        View shown = pictureRow.findViewById(R.id.left_message_pic);
        assertTrue("no picture in its row", shown != null && visible(shown));
        for (View row : new View[] {faceRow, pictureRow}) {
            // Measures each row at an exact width of 1080 px with unlimited height; a height of
            // 500 px or more means a row has grown far too tall.
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertTrue("a row " + row.getMeasuredHeight() + " px high", row.getMeasuredHeight() < 500);
        }
    }

    /**
     * Stored rows of the other kinds show their content when the chat opens: video, call record, red packet,
     * blog notice, private picture, question with answers, retracted text, shared blog and card; received and sent.
     */
    @Test
    public void storedRowsOfEachKindShowWhenTheChatOpens() throws Exception {
        loggedInWithIm();
        ChatMessageDao dao = ChatMessageDao.getInstance("10086");
        long now = System.currentTimeMillis();
        String question = "{\"qaid\":\"q1\",\"type\":\"free\",\"question\":{\"qcontent\":\"Tea?\"},"
                + "\"answer\":[{\"acontent\":\"Yes\"},{\"acontent\":\"No\"}]}";
        // The state column doubles as a marker. Negative values are stored as state 5 but also get
        // a user extension: -1 sets R_b to "1", -2 sets type "1" and -3 sets type "2". A positive
        // state such as 16 is stored as it is.
        Object[][] kinds = {
                // from, commType, body, state, the row shows (text, or a view id that must be visible)
                {"10010", 10, "", 5, R.id.left_video_pic},
                {"10086", 10, "", 5, R.id.right_video_pic},
                {"10010", 3, "00:42", 16, "00:42"},
                {"10086", 3, "01:05", 16, "01:05"},
                {"10010", 17, "{\"packetsid\":\"rp1\",\"content\":\"Luck\"}", 5, "Luck"},
                {"10086", 17, "{\"packetsid\":\"rp2\",\"content\":\"Luck\"}", 5, "Luck"},
                {"10010", 19, "{\"pictures\":\"\",\"description\":\"Spring walk\",\"dateline\":\"today\",\"tips\":\"new blog\"}", 5, "Spring walk"},
                {"10010", 9, "", 5, R.id.left_iv_private_image},
                {"10010", 11, question, 5, "Yes"},
                {"10086", 11, question, 5, "No"},
                {"10010", 7, "gone", -1, "撤回了一条消息"},
                {"10010", 7, "a blog", -2, R.id.messageBlogView_left},
                {"10010", 7, "a card", -3, R.id.messageLoveTreeView_left},
        };
        for (int i = 0; i < kinds.length; i++) {
            Object[] k = kinds[i];
            // A row "from" 10086 was sent by the logged-in account, so its receiver is 10010 and
            // its direction is "send"; otherwise it is received from 10010.
            boolean sent = "10086".equals(k[0]);
            ChatMessage m = ChatMessageUtil.buildMessage((String) k[0], sent ? "10010" : "10086", "Lan", "k" + i + "_" + now,
                    (String) k[2], (Integer) k[1], "", 0L, Math.max((Integer) k[3], 5), sent ? "send" : "receiver");
            if ((Integer) k[3] < 0) {
                m.setUserExt(new com.obdario.live.entity.UserExt());
            }
            if ((Integer) k[3] == -1) {
                m.getUserExt().setR_b("1");
            } else if ((Integer) k[3] < -1) {
                m.getUserExt().setType((Integer) k[3] == -2 ? "1" : "2");
            }
            // Each kind gets a create time i ms after now, which keeps the stored order the same
            // as the table's order.
            m.setCreateTime(now + i);
            dao.saveMessage(m);
        }

        NewChatActivity chat = openChat();
        LoginJobTest.waitFor(() -> chat.findViewById(R.id.lv_message_list) instanceof ListView
                && ((ListView) chat.findViewById(R.id.lv_message_list)).getAdapter().getCount() >= kinds.length);
        ListView list = chat.findViewById(R.id.lv_message_list);
        ListAdapter adapter = list.getAdapter();
        StringBuilder broken = new StringBuilder();
        for (int i = 0; i < kinds.length; i++) {
            Object[] k = kinds[i];
            String kind = k[0] + "/" + k[1];
            try {
                // The kinds are the last kinds.length rows. For example, with 15 rows and 13
                // kinds, kind i = 0 is at index 2 and the last kind is at index 14.
                View row = adapter.getView(adapter.getCount() - kinds.length + i, null, list);
                Object want = k[4];
                boolean ok = want instanceof String ? shows(row, (String) want)
                        : row.findViewById((Integer) want) != null && visible(row.findViewById((Integer) want));
                if (!ok) {
                    broken.append(kind).append(": not shown; ");
                }
            } catch (RuntimeException e) {
                // A row that throws while being built is recorded along with its kind and the loop
                // goes on, so a single run reports every broken kind.
                broken.append(kind).append(": ").append(e).append("; ");
            }
        }
        // An empty string means every kind showed; otherwise the assertion message lists each
        // failure as from/commType.
        assertEquals("", broken.toString());
    }

    /**
     * Set by observeSent and read by stopObserving, so each test calls observeSent before
     * stopObserving; a second call would overwrite the first observer.
     */
    private Observer<IMMessage> sentObserver;

    /** The messages the IM reports sent from now on. */
    private List<IMMessage> observeSent() {
        List<IMMessage> sent = new CopyOnWriteArrayList<>();
        sentObserver = message -> {
            if (message.getStatus() == MsgStatusEnum.success) {
                sent.add(message);
            }
        };
        // Registers the observer (true); stopObserving removes the same instance (false).
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sentObserver, true);
        return sent;
    }

    private void stopObserving() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sentObserver, false);
    }

    /** The ClientMsg an IM message carries (Base64 in its attachment's body). */
    private static JSONObject clientMsg(IMMessage message) throws Exception {
        String body = ((ObdaRioSipMessage) message.getAttachment()).getBody();
        // The attachment body is Base64 with no line wraps; once decoded, it is parsed as a JSON
        // object.
        return new JSONObject(new String(Base64.decode(body, Base64.NO_WRAP)));
    }

    /**
     * The same login as the first test: main screen, then the message list, whose reconnect logs
     * the IM in, then up to 12 rounds of 10 s until it is LOGINED.
     */
    private static FakeServer loggedInWithIm() throws Exception {
        FakeServer server = FakeServer.install();
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup();
        Robolectric.buildActivity(RecentChatActivityNew.class).setup();
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        return server;
    }

    /** The chat with 10010 as the message list opens it (RecentMsgFragment.startNewChat's extras). */
    private static NewChatActivity openChat() throws InterruptedException {
        Intent intent = new Intent().putExtra("userid", "10010").putExtra("friendShowName", "Lan").putExtra("distance", "1.2km");
        return historyShown(Robolectric.buildActivity(NewChatActivity.class, intent).setup().get());
    }

    /** The stored messages load off the main thread and then replace the list's rows: a user types once they show. */
    private static NewChatActivity historyShown(NewChatActivity chat) throws InterruptedException {
        // Polls the activity's isLoading flag until the stored messages have replaced the list's
        // rows.
        LoginJobTest.waitFor(() -> !chat.isLoading);
        return chat;
    }

    /** The row the chat's list shows for its newest message. */
    private static View lastRow(NewChatActivity chat) {
        ListView list = chat.findViewById(R.id.lv_message_list);
        ListAdapter adapter = list.getAdapter();
        // Builds a fresh view for the adapter's last position instead of reading a child of the
        // list, so the check does not depend on layout or scroll.
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    /** Visible up to the row's top (a row made by its adapter is not in a window). */
    private static boolean visible(View view) {
        // Walks up through every parent that is a View and stops at a parent that is not a View;
        // any view that is not VISIBLE along the way makes the result false.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static boolean shows(View view, String text) {
        // A TextView counts only when it and each of its ancestors are visible and its text
        // contains the given text as a substring.
        if (view instanceof TextView && visible(view) && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Descends into every ViewGroup whatever its own visibility; hidden ancestors are caught
        // by the visible check on the TextView itself.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The login lives on in the app's statics into the next test, and this chat's messages in its database. */
    @After
    public void signOut() throws Exception {
        // Clears this chat's stored messages before signing out, so the next test's chat with
        // 10010 starts empty.
        ChatMessageDao.getInstance("10086").deleteAllByUser("10010");
        FakeServer.signOut();
    }
}
