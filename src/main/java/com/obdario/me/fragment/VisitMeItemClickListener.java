/*
 * Handles taps on rows of VisitMeFragment's visitor list. The row root opens the user's profile,
 * except for system accounts. The add-friend button either sends an accost request, opens a chat,
 * or asks the fragment's presenter to add the friend, depending on friend mode and the entry's
 * flags. It starts activities through the fragment, so it only acts meaningfully while that
 * fragment is attached.
 */
package com.obdario.me.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.accost.AccostResultCallback;
import com.obdario.accost.AccostSender;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.me.contract.AddFriendPresenterImpl;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;

class VisitMeItemClickListener implements BaseItemBinder.OnItemClickListener<VisitorEntity> {
    final VisitMeFragment fragment;

    VisitMeItemClickListener(VisitMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnItemClick(View view, VisitorEntity visitorEntity) {
        // Null entries are ignored before the view id is read.
        if (visitorEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_item_root://查看用户资料
                // Ids that AppHelper.isSystemAccount accepts open no profile.
                if (AppHelper.isSystemAccount(visitorEntity.getUserid())) {
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(), UserInfoDetailActivity.class);
                intent.putExtra("comefrom", "my_visitor");
                intent.putExtra("distance", "");
                intent.putExtra("userid", visitorEntity.getUserid());
                fragment.startActivity(intent);
                break;
            case R.id.tv_add_friend://添加好友
                // With friend mode on, isGoAccost entries get an accost request and the others
                // open a chat directly. A failed request toasts its message only when the message
                // is non-empty.
                if (AccostManager.getInstance().isFriendModeOn()) {
                    if (visitorEntity.isGoAccost()) {
                        AccostSender sender = new AccostSender(fragment.getContext(), visitorEntity.getUserid(), "visitorlist");
                        sender.sendAccostRequest(new AccostResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                if (!TextUtils.isEmpty(message)){
                                    ToastUtils.show(message);
                                }
                            }
                        });
                    } else {
                        Intent chatIntent = new Intent(fragment.getContext(), NewChatActivity.class);
                        chatIntent.putExtra("userid", visitorEntity.getUserid());
                        fragment.startActivity(chatIntent);
                    }
                } else {
                    // With friend mode off, is_friend "1" opens the chat, and any other value asks
                    // the presenter to add the friend. The answer reaches VisitMeFragment through
                    // onAddFriendResult or onNetResult.
                    if ("1".equals(visitorEntity.getIs_friend())) {
                        Intent chatIntent = new Intent(fragment.getContext(), NewChatActivity.class);
                        chatIntent.putExtra("userid", visitorEntity.getUserid());
                        fragment.startActivity(chatIntent);
                    } else {
                        ((AddFriendPresenterImpl) fragment.presenter).addFriend(visitorEntity.getUserid(), "0");
                    }
                }
                break;
        }
    }
}
