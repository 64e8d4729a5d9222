/*
 * Routes each incoming broadcast to one branch by its action string, and ignores any action that
 * matches no branch. Call events read their extras, log them under the "pjsua" tag and pass them
 * on to CallDispatcher. Received chat messages and message-send results go to
 * ActivityManager2.handleIntent together with the original intent. The microphone and traffic
 * actions are only logged.
 */
package com.obdario.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.obdario.call.CallDispatcher;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.tools.AppLogs;
import com.weihua.tools.SharePreferenceHelp;

public class AppCommonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.COMMON_ACTION.equals(action)) {
            // The common action reads no extras here; all of its work happens in
            // CommonUtils.handleCommonAction.
            CommonUtils.handleCommonAction();
        } else if (BroadcastActions.CALL_COMMING_WEIHUAJAR_ACTION.equals(action)) {
            AppLogs.printLog("pjsua", "PJ回调收到BoardCastContacts.CALL_COMMING_WEIHUAJAR_ACTION");
            String callerID = intent.getStringExtra("callerID");
            String number = intent.getStringExtra("userNumber");
            String incomingCallId = intent.getStringExtra("incomingCallId");
            String callType = intent.getStringExtra("callType");
            AppLogs.printLog("pjsua", "收到来电:" + callerID + "电话号码：" + number);
            // A blank incomingCallId is only reported through CommonUtils.reportBuglyLog; the call
            // is still dispatched with the blank value.
            if (CommonUtils.isBlankString(incomingCallId)) {
                CommonUtils.reportBuglyLog("CallID为空跟踪记录", "CALL_COMMING_WEIHUAJAR_ACTION callerID为空");
            }
            CallDispatcher.dispatchCall(callerID, incomingCallId, callType);
        } else if (BroadcastActions.CALL_NET_STATE_ACTION.equals(action)) {
            // A missing netState extra reads as 5, and a missing callState extra below reads as 0;
            // either value is forwarded as it is.
            int netState = intent.getIntExtra("netState", 5);
            AppLogs.printLog("pjsua", "通话中的网络状态:" + netState);
            CallDispatcher.sendCallingNetStateBroadcast(netState);
        } else if (BroadcastActions.CALL_STATE_ACTION.equals(action)) {
            int callState = intent.getIntExtra("callState", 0);
            AppLogs.printLog("pjsua", "呼叫状态:" + callState);
            // States 10 and 6 both cancel the chat notification, but only state 6 swallows an
            // exception from it; every state, these two included, is still rebroadcast afterwards.
            if (10 == callState) {
                NotificationHelper.cancelChatNotification();
            } else if (6 == callState) {
                try {
                    NotificationHelper.cancelChatNotification();
                } catch (Exception e) {
                    //ignore
                }
            }
            CallDispatcher.sendCallStateBroadcast(callState);
        } else if (BroadcastActions.CALL_TIMEOUT_ACTION.equals(action)) {
            AppLogs.printLog("pjsua","呼叫超时:");
            CallDispatcher.sendCallRefreshBroadcast();
        } else if (BroadcastActions.MIC_DISABLED_ACTION.equals(action)) {
            AppLogs.printLog("pjsua", "麦克风被禁：");
        } else if (BroadcastActions.CALL_TRAFFIC_ACTION.equals(action)) {
            // A missing bytes extra logs as 0; the value is not passed anywhere else.
            int byteCost = intent.getIntExtra("bytes", 0);
            AppLogs.printLog("pjsua", "通话一次消耗的移动流量:" + byteCost);
        } else if (BroadcastActions.MESSAGE_RECEIVED_ACTION.equals(action)) {

            AppLogs.printLog("AppCommonReceiver", "线程:" + ClickUtils.isMainThread());
            // Incoming messages reach ActivityManager2 only when SharePreferenceHelp holds a
            // non-empty token; without one they are dropped after the thread log.
            if (!StringUtils2.isNullOrEmpty(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("token")))
                ActivityManager2.getInstance().handleIntent(context, intent);
        } else if (BroadcastActions.MESSAGE_SEND_RESULT_ACTION.equals(action)) {
            String      call_id = intent.getStringExtra("call_id");
            String      to      = intent.getStringExtra("to");
            String      body    = intent.getStringExtra("body");
            int         status  = intent.getIntExtra("status", -1);
            int         scode   = intent.getIntExtra("scode", 0);
            String      resbody = intent.getStringExtra("resbody");
            AppLogs.printLog("pjsua", "call_id:" + call_id);
            AppLogs.printLog("pjsua", "to:" + to);
            AppLogs.printLog("pjsua", "body:" + body);
            AppLogs.printLog("pjsua", "status:" + status);
            AppLogs.printLog("pjsua", "scode:" + scode);
            // Send results are forwarded with no token check, unlike received messages; status
            // defaults to -1 and scode to 0 when the sender leaves them out.
            ActivityManager2.getInstance().handleIntent(context, intent);
        }
    }
}
