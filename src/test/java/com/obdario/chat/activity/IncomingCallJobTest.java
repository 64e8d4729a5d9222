package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.obdario.common.player.CallVideoManager;
import com.obdario.chat.ChatReceiveJobTest;
import com.obdario.common.service.AudioChatService;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.seldalia.jinzuan.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * With the main screen open, 10010 calls 10086 over the IM (a call invitation, state 1): an audio call opens
 * AudioChatActivity, a video call the video call screen, without a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallJobTest {

    @Test
    public void anAudioAndAVideoInvitationOpenTheCallScreens() throws Exception {
        FakeServer server = FakeServer.install();
        // the login's reply carries the call settings the call screens read
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1",
                ",\"voip_conf\":{\"alert_time\":30,\"wait_time\":10,\"limit_gold\":0}")).setup();
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        callFrom10010("1", "audio", 1, "room-a");
        Intent audio = started(AudioChatActivity.class.getName());
        assertTrue(audio.getStringExtra("intentBeanJson").contains("\"userid\":\"10010\""));
        // Robolectric's MediaPlayer plays only media it is told of: the ringtone the screen plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.seldalia.jinzuan/" + R.raw.ring),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // nor does it bind a service by itself: the screen's call service is bound as the system would
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioChatService.class),
                Robolectric.buildService(AudioChatService.class).create().get().onBind(audio));
        AudioChatActivity call = Robolectric.buildActivity(AudioChatActivity.class, audio).setup().get();
        assertTrue("no answer button", call.findViewById(R.id.iv_answer).isShown());

        callFrom10010("1", "audio", 10, "room-a"); // 10010 hangs up
        ShadowLooper.idleMainLooper();
        callFrom10010("2", "video", 1, "room-v");
        Intent video = started(CallVideoManager.getCallActivityClass().getName());
        assertEquals("10010", video.getStringExtra("called_userid"));
        assertEquals("room-v", video.getStringExtra("KEY_CALL_ID"));
        assertEquals(RTCStreamingActivity.class.getName(), video.getComponent().getClassName());
        RTCStreamingActivity videoCall = Robolectric.buildActivity(RTCStreamingActivity.class, video).setup().get();
        assertTrue(!videoCall.isFinishing());

        callFrom10010("2", "video", 10, "room-v"); // 10010 hangs up: the app-wide AVChatManager keeps no call for the next test
        for (int i = 0; i < 100 && AVChatManager.getInstance().isInCall(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void anInvitationWhileACallIsBeingPlacedOpensNoCallScreen() throws Exception {
        FakeServer server = FakeServer.install();
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1",
                ",\"voip_conf\":{\"alert_time\":30,\"wait_time\":10,\"limit_gold\":0}")).setup();
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        AVChatManager.getInstance().startCall(CallTypeEnum.AUDIO, 10010L); // 10086 calls 10010; the server's room is still to come
        try {
            callFrom10010("1", "audio", 1, "room-b"); // meanwhile 10010 calls 10086: the answer is busy
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertTrue("the invitation opened a call screen", next == null || next.getComponent() == null
                        || !AudioChatActivity.class.getName().equals(next.getComponent().getClassName()));
                Thread.sleep(50);
            }
            assertTrue(!AVChatManager.getInstance().isInCall());
        } finally {
            AVChatManager.getInstance().hangUp(false, false);
        }
    }

    /** 10010's call signal to 10086 as the IM carries it: msgType 1 audio, 2 video, the signal in Base64. */
    private static void callFrom10010(String msgType, String callType, int state, String roomId) {
        String signal = "{\"cmd\":\"callState\",\"MsgID\":\"10010" + System.nanoTime() + "\",\"data\":{\"callType\":\"" + callType
                + "\",\"state\":" + state + ",\"roomId\":\"" + roomId + "\",\"callee\":\"10086\",\"roomToken\":\"tk\",\"expiredTime\":\"60000\","
                + "\"cId\":\"\",\"msgRoomId\":\"\",\"audioModel\":\"1\",\"videoModel\":\"1\"}}";
        ChatReceiveJobTest.sendFrom10010(signal, msgType);
    }

    /** The next screen the app starts that is the one named (the app first brings itself to the front). */
    private static Intent started(String screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.equals(next.getComponent().getClassName())) {
                return next;
            }
            if (next == null) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError(screen + " was not opened");
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
