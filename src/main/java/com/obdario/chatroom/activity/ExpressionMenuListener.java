/*
 * Handles a tap on one entry of the long-press menu for an expression chat message, using the
 * activity, message and key fixed at construction. OnItemClick switches on the entry's menu id.
 * The collect branch reads the message's user extension and picks one of two
 * ExpressionManager.collectExpression calls by its image type. Either call reports back through a
 * ResultCallback that shows a toast or asks the activity for its limit dialog. The report branch
 * reads the activity's sendBean and roomType.
 */
package com.obdario.chatroom.activity;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.data.callback.ResultCallback;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.CommonUtils2;
import com.obdario.expression.manager.ExpressionManager;

/**
 * Menu for an expression message. Id 1 collects the expression, id 2 passes the message to AppHelper.copyMessageText,
 * and id 7 reports the sender.
 */
class ExpressionMenuListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final ChatRoomChatActivity activity;
    final ChatMessage message;
    /**
     * Only the image-type 2 branch uses this, as the first argument to collectExpression.
     */
    final String key;

    ExpressionMenuListener(ChatRoomChatActivity activity, ChatMessage message, String key) {
        this.activity = activity;
        this.message = message;
        this.key = key;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
        switch (item.getMenuId()) {
            case 1:
                // With no user extension there is nothing to collect from, so a toast is shown and
                // nothing is sent.
                if (message.getUserExt() == null) {
                    ToastUtils.showToast("添加失败");
                    return;
                } else if (message.getUserExt().getImage_type() == 2) {
                    String id = message.getUserExt().getImage_id();
                    String md5 = message.getUserExt().getImage_md5();
                    ExpressionManager.getInstance().collectExpression(key, id, md5, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            ExpressionImageInfo imageInfo = (ExpressionImageInfo) result;
                            ToastUtils.showToastWithIcon(AppContext.context,
                                    AppContext.context.getResources().getString(R.string.express_collection_succes), R.drawable.ms_upload_photos_ok);
                        }

                        @Override
                        public void onError(NetError netError) {
                            // Error code 104 opens the activity's limit dialog instead of a toast.
                            // Any other code shows the error's own message.
                            if (netError.getCode()==104){
                                activity.showExpressLimitDialog();
                            }else {
                                ToastUtils.showToast(netError.getMessage());
                            }
                        }
                    });
                } else if (message.getUserExt().getImage_type() == 1 && !TextUtils.isEmpty(message.getUserExt().getImage_url())) {
                    ExpressionManager.getInstance().collectExpression(message.getUserExt().getImage_url(), new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            ExpressionImageInfo imageInfo = (ExpressionImageInfo) result;
                            ToastUtils.showToastWithIcon(AppContext.context,
                                    AppContext.context.getResources().getString(R.string.express_collection_succes), R.drawable.ms_upload_photos_ok);
                        }

                        @Override
                        public void onError(NetError netError) {
                            // Same error handling as the image-type 2 callback: code 104 opens the
                            // limit dialog, and other codes toast the message.
                            if (netError.getCode()==104){
                                activity.showExpressLimitDialog();
                            }else {
                                ToastUtils.showToast(netError.getMessage());
                            }
                        }
                    });
                }
                break;
            case 2:
                AppHelper.copyMessageText(activity,message);
                break;
            case 7:
                // Reporting needs sendBean and its init, because init supplies familyid. If either
                // is null, the tap is silently ignored.
                if (activity.sendBean != null && activity.sendBean.init != null) {
                    String field = ChatRoomChatActivity.getRoomChatField(activity, message.getFromUserid(), 2);
                    // roomType 0 gives "msg_family" and any other value gives "msg_hall". For
                    // example, roomType 1 gives "msg_hall".
                    String type = activity.roomType == 0 ? "msg_family" : "msg_hall";
                    CommonUtils2.reportMessageWithUser(field, type, message, activity.sendBean.init.familyid, activity);
                }
                break;
        }
    }

}
