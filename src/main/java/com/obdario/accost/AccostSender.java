/*
 * Sends an accost to a target user through a chain of asynchronous steps. sendAccostRequest
 * fetches AccostInfo with AccostTask2, and on success calls accost with the gold check turned on.
 * That pass queries the gold balance with CreditTask, then either sends the user to top up or
 * calls accost again without the check. The second pass may show a two-button confirmation dialog
 * before sendAccost hands the gift, the record and the request to AccostManager. The caller's
 * AccostResultCallback gets onError, or onSuccess(null), at the end of the chain.
 */
package com.obdario.accost;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.AccostTask2;
import com.obdario.common.asynctask.CreditTask;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.CreditBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.live.entity.AccostInfo;

public class AccostSender {
    private String  targetUserId;
    private String sourceId;
    private String sourceName;
    private Context context;
    /**
     * actionUrl, tipMessage and message are set only by the six-argument constructor and stay null
     * when the three-argument one is used.
     */
    private String actionUrl;
    private String tipMessage;
    private String message;

    public AccostSender(Context context, String targetUserId, String sourceId){
        this.targetUserId=targetUserId;
        this.sourceId=sourceId;
        this.context=context;
    }

    /**
     * callback may be null, in which case every outcome is dropped.
     */
    public void sendAccostRequest(final AccostResultCallback callback){
       AccostListener accostListener=new AccostListener() {
           @Override
           public void onFail(int errorCode, String errorDesc) {
               if (callback != null) {
                   callback.onError(errorCode, errorDesc);
               }
           }

           @Override
           public void onSuccess(AccostInfo info) {
               //请求成功后先检测金币再搭讪
               accost(info, callback, true);
           }
       };
       // AccostTaskCallback unwraps the task result into AccostInfo and passes it to the listener
       // above.
       AccostTask2 accostTask2=new AccostTask2(targetUserId,sourceId,new AccostTaskCallback(this,accostListener));
       accostTask2.start();
    }

    public AccostSender(Context context, String targetUserId, String sourceId, String message, String actionUrl, String tipMessage){
        this.targetUserId=targetUserId;
        this.sourceId=sourceId;
        this.context=context;
        this.message=message;
        this.actionUrl=actionUrl;
        this.tipMessage=tipMessage;
    }

    /**
     * 搭讪
     * @param info
     * @param callback
     * @param needCheckGold  true 检测金币，false不检测金币
     */
    public void accost(final AccostInfo info, final AccostResultCallback callback, boolean needCheckGold){
        // The first pass checks the balance; when the accost is affordable it recurses with
        // needCheckGold false, so the sending branch runs once.
        if(needCheckGold){//如果需要检测金币
            CreditTask creditTask=new CreditTask("goldcoin", new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskSuccess(Object creditResult) {
                    CreditBean creditBean = (CreditBean) creditResult;
                    if (creditBean.getData() != null){
                        // If data is null or the goldcoin value is blank, neither branch below
                        // runs and the callback receives nothing.
                        if (CommonUtils.isNotBlank(creditBean.getData().getGoldcoin())) {
                            String balance = creditBean.getData().getGoldcoin();
                            AppHelper.saveGoldBalance(balance);
                            // The top-up path is taken only when the flag is on, gift info exists
                            // and canAfford rejects the balance against the gift price with a
                            // third argument of 1; otherwise the accost proceeds.
                            if (CommonUtils2.isInterAccostInsuffDisabled() && info.getGift_info() != null
                                    &&  !AppHelper.canAfford( balance, info.getGift_info().getPrice(),1)) {
                                // A non-blank actionUrl is opened as a deep link; otherwise the
                                // payment list is shown, which needs a FragmentActivity context.
                                if (CommonUtils.isNotBlank(actionUrl)) {
                                    if(context!=null){
                                        DeepLinkHandler.handleUrl(actionUrl,context);
                                    }
                                }
                                else {
                                    if( context instanceof FragmentActivity){
                                        CommonUtils2.showPaymentList( (FragmentActivity)context);
                                    }
                                }

                                if (CommonUtils.isNotBlank(tipMessage)) {
                                    ToastUtils.showToast(tipMessage);
                                }

                                if (callback != null) {
                                    // The same -10000 code is used when the balance query fails;
                                    // here the description is empty.
                                    callback.onError(-10000, "");
                                }
                            }else {
                                accost(info,callback,false);
                            }
                        }
                    }

                }

                @Override
                public void doAfterAscTaskError(NetError error) {
                    // A null error leaves the callback uncalled.
                    if(error!=null&&callback!=null){
                        callback.onError(-10000,error.getMessage());
                    }
                }
            });
            creditTask.start();

        }else {
            // The dialog is shown only for an Activity context with exactly two buttons, so get(0)
            // and get(1) below are in range.
            if (context instanceof Activity && info.getAccost_dialog() != null
                    && info.getAccost_dialog().getButton() != null && info.getAccost_dialog().getButton().size() == 2) {
                JinzuanCommonDialogButton dialogButton = info.getAccost_dialog();

                String content = CommonUtils.emptyIfNull(dialogButton.getText());
                // Button 0 supplies the cancel label and button 1 the OK label.
                String cancel = CommonUtils.emptyIfNull(dialogButton.getButton().get(0).getText());
                String ok = CommonUtils.emptyIfNull(dialogButton.getButton().get(1).getText());
                CenterCommonDialog dialog = new CenterCommonDialog(context);
                dialog.setContent(content);
                dialog.setCancelText(cancel);
                // Only OK is wired to sendAccost, so the accost goes out only after the user
                // confirms.
                dialog.setOkButton(ok, view -> sendAccost(info, callback));

                dialog.show();
            } else {
                sendAccost(info, callback);
            }
        }


    }

    private void sendAccost(AccostInfo info, AccostResultCallback callback) {
        // Both ids stay empty strings when the gift or message info is absent.
        String gift_id = "", msg_id = "";
        if (info.getGift_info() != null) {
            gift_id = info.getGift_info().getId();
        }

        if (info.getMsg_info() != null) {
            msg_id = info.getMsg_info().getId();
        }

        // A non-blank custom message replaces the message content in info before info is handed to
        // AccostManager.
        if(CommonUtils.isNotBlank(message)&&info.getMsg_info()!=null){
            info.getMsg_info().setContent(message);
        }

        // The gift and record calls run before requestAccost and do not wait on its result.
        AccostManager.getInstance().sendAccostGift(context,targetUserId, info);
        AccostManager.getInstance().saveAccostRecord(targetUserId, sourceName);
        AccostManager.getInstance().requestAccost(targetUserId, gift_id, msg_id, sourceId, CommonUtils.emptyIfNull(message), new AccostRequestCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                if (callback != null) {
                    callback.onError(errorCode, errorDesc);
                }
            }

            @Override
            public void onFinish() {
                // Success carries no payload: the caller gets onSuccess(null).
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }
}
