package com.weihua.interfaces;

import com.calmevik.sip.SipManager;
import com.obdario.control.init.ApplicationBase;
import com.rensavio.im.avchat.IMManager;
import com.weihua.contants.Constants;
import com.weihua.tools.SharePreferenceHelp;

/**
 * The app's entry to the call layer (SipManager and its SIP stack): sign-in, calls, call sounds,
 * audio routing and messages. The callMode arguments are 1 for a voice call and 2 for a video
 * call.
 */
public class WeihuaInterface {

    /** Stores the user's SIP account and signs in: the first time the stack is set up first. */
    public static void loginSip(String userName, String token, String userId) {
        final SipManager manager = SipManager.getInstance();
        manager.setUserInfo(userName, token, userId);
        // The cloud IM, when the server chose it (im_type), logs in with the account just stored, as
        // AppReceiver restores it on screen-on: the im_type switch came before the login was saved.
        if (IMManager.getInstance().ensureYunxinType() && !IMManager.getInstance().isLoggedIn()) {
            IMManager.getInstance().loginIMDefault(true);
        }
        if (!IMManager.sipInited) {
            manager.initSip(Constants.getM_pjSipHelper());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (SipManager.serverInfo == null) {
                    manager.getServerIpList(1);
                }
                manager.loginSip();
            }
        }).start();
    }

    /** Signs out of SIP; with clearUser the stored account (user id, token, number) is dropped too. */
    public static void loginOut(boolean clearUser) {
        SipManager manager = SipManager.getInstance();
        manager.logoutSip();
        if (clearUser) {
            manager.deleteUser();
            if (ApplicationBase.instance != null) {
                SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.instance);
                help.remove("userid");
                help.remove("token");
                help.remove("PhoneNum");
            }
        }
    }

    /** Dials userId (a voice call). */
    public static int startCall(String userId) {
        return SipManager.getInstance().makeCall(userId);
    }

    /**
     * Dials userId with a call type ("V" for a VoIP call, "" the default "R"). direct tells a call
     * dialled at once from one moved over from a running call; SIP dials both the same way.
     */
    public static int startMatch(String userId, String callType, boolean direct) {
        return SipManager.getInstance().makeCall2(userId, callType);
    }

    /** Answers the ringing call with a SIP code: 200 takes it, 486 busy, 408 timed out. */
    public static int answerCall(int code, int callMode) {
        return SipManager.getInstance().answerCall(code);
    }

    /** Answers the ringing video call with a SIP code, type as the stack takes it. */
    public static int videoAnswerCall(int code, int type) {
        return SipManager.getInstance().videoAnswerCall(code, type);
    }

    /** Ends the running call and its timeout. */
    public static int endCall(int callMode) {
        SipManager.CancelTimer();
        return SipManager.getInstance().endCall();
    }

    /** Plays a call sound (R.raw.ringback) in a loop until {@link #stopVoice}. */
    public static void playVoice(int resId, int callMode) {
        SipManager.getInstance().playRingBackVoice(resId);
    }

    /** Stops every call sound. */
    public static void stopVoice(int callMode) {
        SipManager.getInstance().stopRingVoice();
    }

    public static void setSpeakerOn(boolean on) {
        SipManager.getInstance().setSpeakerOn(on);
    }

    public static void setMicMute(boolean mute) {
        SipManager.getInstance().setMicMute(mute);
    }

    /** The receipts of sent messages go to callback (null: to no one). */
    public static void setMessageCallback(RecevierMessageInterface callback) {
        SipManager.getInstance().setMessageCallBack(callback);
    }

    /** Sends a message (JSON) of a type ("LongText", "gift", "entering", ...) to a user or room. */
    public static int sendMessageByType(String messageType, String message, String toNum) {
        return SipManager.getInstance().sendMessageByType(messageType, message, toNum);
    }

    /** Same as {@link #sendMessageByType}. */
    public static int sendMessage(String messageType, String message, String toNum) {
        return sendMessageByType(messageType, message, toNum);
    }

    /** The app came to the foreground on this network type: the stack wakes. */
    public static void openSoft(int netType) {
        SipManager.getInstance().receptionSystem(netType);
    }

    /** The app went to the background. */
    public static void closeSoft() {
        SipManager.getInstance().backstageSystem();
    }
}
