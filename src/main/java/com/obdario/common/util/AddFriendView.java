/*
 * Shows a confirmation dialog for adding another user as a friend and, when its OK button is
 * pressed, asks the presenter to send the add-friend request for that user id. Every UI path first
 * needs an activity from getTopActivity and silently does nothing when there is none. onNetResult
 * routes a returned error either to the chat helper or to a toast, and showAddFriendResult sends a
 * gift message into the chat once a result with message info arrives.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.presenter.FriendAddPresenter;
import com.obdario.common.presenter.FriendAddPresenterImpl;
import com.obdario.common.presenter.FriendAddView;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.nearby.model.bean.AddFriendResultBean;

import app.log.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendView implements FriendAddView{

    /**
     * Set only through setPresenter; while it is null, pressing OK sends no request.
     */
    private FriendAddPresenter presenter;

    public AddFriendView() {
        // The created presenter is not stored here; the field is filled only if setPresenter is
        // called.
        new FriendAddPresenterImpl(this);
    }

    @Override
    public void setPresenter(FriendAddPresenter presenter) {
        this.presenter = presenter;
    }

    private void showError(String otherUserId){

        // A blank id stops here, so no request is made for a missing user.
        if (CommonUtils.isBlank(otherUserId)) {
            return;
        }

        if (presenter != null) {
            ((FriendAddPresenterImpl) presenter).requestAddFriend(otherUserId);
        }

    }

    /**
     * 显示 添加好友确认弹窗
     * @param jsoninfo : 弹窗文案 json（content、btn_txt）
     * @param otherUserId： 要添加好友的id
     */
    public  void showAddFriendDialog(String jsoninfo,String otherUserId) {
        Activity topactivity = getTopActivity();
        if (topactivity == null){
            return;
        }
        String conent="你们还不是好友，成功添加好友后才可发送消息";
        String ok="送礼加好友";
        // If parsing fails partway, earlier values stay replaced: JSON with "content" but no
        // "btn_txt" shows the new content with the default button text.
        if (!TextUtils.isEmpty(jsoninfo)){
            try {
                JSONObject json = new JSONObject(jsoninfo);
                conent = json.getString("content");
                ok = json.getString("btn_txt");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        final CenterCommonDialog dialog = new CenterCommonDialog(topactivity);
        dialog.setContent(conent);
        // With back dismissal off, the close button and OK are the ways out.
        dialog.setBackDismissEnabled(false);
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkButton(ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError(otherUserId);
            }
        });
        dialog.show();
    }

    private Activity getTopActivity(){
        // Both the tracker and AppUtils must report a current activity; the one returned comes
        // from AppUtils.
        if (ActivityTracker.getInstance().getCurrentActivity() == null){
            return null;
        }
        Activity activity = AppUtils.currentValue();
        if (activity  == null){
            return null;
        }
        return activity;
    }

    /**
     * 显示添加好友成功
     */
    public  void showAddFriendResult(AddFriendResultBean result, String userid) {
        Activity activity = getTopActivity();
        // Skips sending when the activity is finishing or destroyed, avoiding UI work on a dead
        // screen.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (result != null && result.getMsg_info() != null) {
                ChatFunctionUtils.sendGiftMessage(activity, userid, result.getGift_info(), result.getMsg_info(), result.getContent());
            }
        }
    }



    @Override
    public void onNetResult(NetError error) {
        // A null error is ignored; errors whose data is an AddFriendResultBean go to the chat
        // helper, all others become a toast built from the error code and message.
        if (error  != null){
            if (error.getData() instanceof AddFriendResultBean){
                ChatFunctionUtils.handleAddFriendResponse(error);
            }else{
                ToastUtils.show(com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(AppContext.context, String.valueOf(error.getErrorCode()), error.getErrorMessage(), true));
            }
        }
    }
}
