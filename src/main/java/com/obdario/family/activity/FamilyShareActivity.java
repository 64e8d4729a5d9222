/*
 * Presents a share sheet for a family: a grid of targets from ShareUtils.getShareList plus an
 * added "obdario_friend" entry, with item taps handled by FamilyShareItemClickListener. The intent
 * supplies the family id and three ShareEntity objects: one for WeChat, QQ and Qzone, one for
 * in-app friends and one for the chat room. Each shareTo method forwards its entity to one
 * channel. The chat room, WeChat and friend paths finish the activity, while QQ and Qzone keep it
 * open so onActivityResult can pass the QQ result on to Tencent. Tapping the background or
 * receiving ACTION_CLOSE_SHARE also closes the sheet.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.ToastHelper;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.family.adapter.FamilyShareAdapter;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.more.util.ShareUtils;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.List;

public class FamilyShareActivity extends BaseShareActivity {

    private GridView shareGrid;
    private LinearLayout showLayout;
    private RelativeLayout baseLayout;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_share);
        StatusBarUtil.init(this);
        shareGrid = (GridView) findViewById(R.id.gv_share);
        showLayout = (LinearLayout) findViewById(R.id.layout_showView);
        baseLayout = (RelativeLayout) findViewById(R.id.laylout_baseview);
        baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starts the slide-down animation on the panel and then finishes straight away;
                // fill-after keeps the panel at its end position while the activity closes.
                Animation shareOutAnim = AnimationUtils.loadAnimation(FamilyShareActivity.this, R.anim.activity_up_to_down);
                showLayout.startAnimation(shareOutAnim);
                shareOutAnim.setFillAfter(true);
                finish();
            }
        });

        // Replaces the "" field initializer; getStringExtra yields null when the extra is absent.
        familyId = getIntent().getStringExtra("familyId");

        weixinShareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity_weixin");
        friendShareEntity = (ShareEntity) getIntent().getSerializableExtra("share_obdario_friend");
        publicShareEntity = (ShareEntity) getIntent().getSerializableExtra("share_obdario_public");
        List<ShareEntity> shareList = ShareUtils.getShareList();
        ShareEntity tmpEntity = new ShareEntity();
        tmpEntity.setType("obdario_friend");
        // The extra entry carries only a type, so the adapter shows it as the in-app friend target
        // alongside the channels from ShareUtils.
        shareList.add(tmpEntity);
        FamilyShareAdapter shareAdapter = new FamilyShareAdapter(FamilyShareActivity.this, shareList);
        shareGrid.setAdapter(shareAdapter);
        shareGrid.setOnItemClickListener(new FamilyShareItemClickListener(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_CLOSE_SHARE);
        // Registered here and unregistered in onDestroy; clearing the field there stops a second
        // unregister on a repeat destroy.
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    private String familyId = "";

    //分享回调监听器
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the QQ and Qzone share results to the Tencent SDK, which reports them to
        // ShareUtils.qqShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1 == null) {
                return;
            }
            String action = arg1.getAction();
            if (BroadcastActions.ACTION_CLOSE_SHARE.equals(action)) {
                finish();
            }
        }
    };

    /**
     * Filled from intent extras in onCreate and null when an extra is missing. The WeChat methods
     * dereference their entity without a check, so a missing extra fails there.
     */
    ShareEntity weixinShareEntity = null;
    ShareEntity friendShareEntity = null;
    ShareEntity publicShareEntity = null;

    /**
     * 分享至聊天室
     *
     * @param entity
     */
    public void shareToChatRoom(ShareEntity entity) {
        // A non-empty stored chat room id opens ChatRoomListActivity with the entity as "body";
        // otherwise a failure toast is shown. The sheet finishes in both cases.
        String roomId = PrefsStore.getString("chat_Room_id", "");
        if (StringUtils2.isNotNullOrEmpty(roomId)) {//开通了聊天室
            Intent broadcastIntent = new Intent(this, ChatRoomListActivity.class);
            broadcastIntent.putExtra("body", entity);
            startActivity(broadcastIntent);
        } else {
            ToastHelper.getInstance().showToast(this, "操作失败");
        }
        finish();
    }

    /**
     * 分享至QQ空间
     *
     * @param entity
     */
    public void shareToQzone(ShareEntity entity) {
        // Nothing is shared when the entity has no URL. The 3 tags the link as a Qzone share; QQ
        // uses 4, WeChat friend 1 and Moments 2.
        if (!StringUtils2.isNullOrEmpty(entity.getUrl())) {
            String imageUrl = entity.getImgurl();
            String url = entity.getUrl();
            String title = entity.getTitle();
            String body = entity.getBody();
            url = ShareUtils.appendShareTypeParam(3, url);
            // 调用分享方法
            ShareUtils.shareToQzone2(this, url, imageUrl, title, body);
            // The share type is set only after the share call returns.
            ShareUtils.shareBlogType = "family";
        }
    }

    /**
     * 分享至QQ
     */
    public void shareToQq(ShareEntity entity) {
        if (!StringUtils2.isNullOrEmpty(entity.getUrl())) {
            String imageUrl = entity.getImgurl();
            String url = entity.getUrl();
            String title = entity.getTitle();
            String body = entity.getBody();
            url = ShareUtils.appendShareTypeParam(4, url);
            // 调用分享方法
            ShareUtils.shareToQQ2(this, url, imageUrl, title, body);
            ShareUtils.shareBlogType = "family";
        }
    }

    /**
     * 分享至微信好友
     */
    public void shareToWeixinFriend(ShareEntity entity) {
        String imageUrl = entity.getImgurl();
        String url = entity.getUrl();
        // Empty title or body fall back to fixed Chinese defaults.
        String title = StringUtils2.isNullOrEmpty(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle();
        title = StringUtils2.isNullOrEmpty(entity.getTitle()) ? title : entity.getTitle();
        String content = StringUtils2.isNullOrEmpty(entity.getBody()) ? "最真实、最即时的语音社区APP-车缘，我都被它惊呆了！" : entity.getBody();
        content = StringUtils2.isNullOrEmpty(entity.getBody()) ? content : entity.getBody();
        String wx_share_key = entity.getAppid();
        // The entity's app id wins; when it is empty, the "wx_share_key" preference is used, with
        // a fixed default when that is unset.
        wx_share_key = StringUtils2.isNullOrEmpty(entity.getAppid()) ? PrefsStore.getString("wx_share_key", "YOUR_WECHAT_APP_ID") : entity.getAppid();
        url = ShareUtils.appendShareTypeParam(1, url);
        // 调用分享方法
        ShareUtils.shareLinkToWeChatFriend(this, imageUrl, url, title, content, wx_share_key);
        ShareUtils.shareBlogType = "family";
        finish();
    }

    /**
     * 分享至微信朋友圈
     */
    public void shareToWeixinMoments(ShareEntity entity) {
        String imageUrl = entity.getImgurl();
        String url = entity.getUrl();
        String title = StringUtils2.isNullOrEmpty(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle();
        // Title and message both come from the entity title with the same default, and
        // shareContent and desc both carry the body or an empty string.
        String message = StringUtils2.isNullOrEmpty(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle();
        String shareContent = StringUtils2.isNullOrEmpty(entity.getBody()) ? "" : entity.getBody();
        String desc = StringUtils2.isNullOrEmpty(entity.getBody()) ? "" : entity.getBody();
        String wx_share_key = entity.getAppid();
        wx_share_key = StringUtils2.isNullOrEmpty(entity.getAppid()) ? PrefsStore.getString("wx_share_key", "YOUR_WECHAT_APP_ID") : entity.getAppid();
        url = ShareUtils.appendShareTypeParam(2, url);
        // 调用分享方法
        ShareUtils.shareUrlWithApiFallback(this, imageUrl, url, title, message, shareContent, desc, wx_share_key);
        ShareUtils.shareBlogType = "family";
        finish();
    }

    /**
     * 分享至新浪微博
     */
    public void shareToSina() {

    }


    /**
     * 分享至好友
     *
     * @param shareEntity
     */
    public void shareToObdarioFriend(ShareEntity shareEntity) {
        // The entity is saved to preferences as JSON under "share_to_recent_friend" only when
        // present. FriendsActivity still opens with a null shareBody when it is null.
        if (shareEntity != null) {
            Gson gson = new Gson();
            String shareToRecentFriend = gson.toJson(shareEntity);
            PrefsStore.saveString("share_to_recent_friend", shareToRecentFriend);
        }
        Intent intentFriend = new Intent(this, FriendsActivity.class);
        intentFriend.putExtra("shareBody", shareEntity != null ? shareEntity.getBody() : null);
        intentFriend.putExtra("familyId", familyId);
        // The list opens on "fans" by default and on "focus" when the user's gender equals
        // UserInfo.MAN. This needs ApplicationBase.userInfo to be set.
        String name = "fans";
        if (UserInfo.MAN.equals(ApplicationBase.userInfo.getGender())) {
            name = "focus";
        }
        intentFriend.putExtra("name", name);
        intentFriend.putExtra("fromPage", FamilyShareActivity.class.getName());
        startActivity(intentFriend);
        finish();
    }


    /**
     * Maps each channel layout to its share method. QQ, Qzone and both WeChat targets use
     * weixinShareEntity, the chat room uses publicShareEntity and the in-app friend list uses
     * friendShareEntity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_obdario:
                    shareToChatRoom(publicShareEntity);
                    break;
                case R.id.layout_weixin_pyq:
                    shareToWeixinMoments(weixinShareEntity);
                    break;
                case R.id.layout_weixin_friend:
                    shareToWeixinFriend(weixinShareEntity);
                    break;
                case R.id.layout_sina:
                    shareToSina();
                    break;
                case R.id.layout_qq:
                    shareToQq(weixinShareEntity);
                    break;
                case R.id.layout_obdario_friend:
                    shareToObdarioFriend(friendShareEntity);
                    break;
                case R.id.layout_qqzone:
                    shareToQzone(weixinShareEntity);
                    break;
            }
        }
    };


}
