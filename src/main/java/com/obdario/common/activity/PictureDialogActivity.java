/*
 * A full-screen, modal tip dialog shown before a picture is sent or uploaded. onCreate reads the
 * "from" and "opentype" intent extras, shows the current user's avatar and picks the tip text
 * based on "from". The back key and touches outside the window do not close it, so the only way
 * out is the button. Its click handler stores a per-source boolean in SharePreferenceHelp, then
 * either sends a broadcast or calls initPaths on the static userAlbumManager, and finishes. The
 * caller must assign userAlbumManager before starting this activity, and onDestroy clears it.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.CommonConfig;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.user.model.UserInfo;
import com.obdario.view.photo.View_UserAlbumManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.SharePreferenceHelp;

public class PictureDialogActivity extends Activity {

    private LinearLayout layoutBtn2;
    private TextView guardContactText;
    private ImageView guardHeadImage;
    private TextView guardNameText;
    /**
     * Static so the album view can hand itself over before launch; onDestroy nulls it so the
     * closed dialog keeps no reference, and the click handler checks for null.
     */
    public static View_UserAlbumManager userAlbumManager;
    /**
     * Both strings default to "" and onCreate replaces null extras with "", so the equals chains
     * below never call through null.
     */
    private String fromSource = "";
    private String openType = "";
    private UserInfo userInfo = null;
    private CheckBox confirmCheckBox;


    /**
     * 头像参数
     */
    private DisplayImageOptions headerDisplayOptions = AppUtils.applyDisplayer(AppUtils.buildImageOptions(R.drawable.ms_common_def_header,
            R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content, which is why it
        // comes before super.onCreate.
        CommonUtils.unlockOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Together with the empty onBackPressed, this leaves layoutBtn2 as the only way to dismiss
        // the dialog.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.sendpic_dialog_layout);
        initViews();
        fromSource = getIntent().getStringExtra("from");
        if (fromSource == null) {
            fromSource = "";
        }
        openType = getIntent().getStringExtra("opentype");
        if (openType == null) {
            openType = "";
        }
        // A user is loaded only when a "userid" config bean exists; otherwise userInfo stays null
        // and the avatar view keeps the layout's default image.
        userInfo = AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null ? null : AppUtils.loadUserField(ApplicationBase.instance, "userid", "8000");

        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(),
                    guardHeadImage, headerDisplayOptions);
        }
        // A source that matches none of these branches keeps the tip text from the layout.
        if (fromSource.equals("View_UserAlbumManager_private")) {
            guardContactText.setText("注意：私照必须是本人且露出漂亮的脸蛋，黄图将一律删除。别人解锁查看后你将获得积分。");
            guardContactText.setTextColor(Color.parseColor("#f7580b"));
        } else if (fromSource.equals("View_UserAlbumManager")) {
            guardContactText.setText(getString(R.string.album_picture_dialog_tips));
        } else if (fromSource.equals(FriendListFragment.class.getName())) {
            // The friend tip replaces the text and hides the checkbox only when the stored
            // "friend_tips" value is non-empty; an empty value leaves both as they are.
            String friendsTips = PrefsStore.getString("friend_tips", "");
            if (!TextUtils.isEmpty(friendsTips)) {
                guardContactText.setText(friendsTips);
                confirmCheckBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        userAlbumManager = null;
        super.onDestroy();
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When CommonUtils reports the device needs the orientation fix, the request is dropped;
        // otherwise it goes to the default handling.
        if (CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void initViews() {
        layoutBtn2 = findViewById(R.id.layout_btn2);
        layoutBtn2.setOnClickListener(buttonClickListener);
        guardContactText = findViewById(R.id.txt_gurad_contact);
        confirmCheckBox = findViewById(R.id.confirm_cb);
        guardHeadImage = findViewById(R.id.img_guard_head);
        guardNameText = findViewById(R.id.txt_gruard_name);


        guardNameText.setText(CommonConfig.getStrings().getGuardName());
    }

    /**
     * 按钮监听
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.layout_btn2) {
                // Each source branch sets its own preference key to true before acting. Sources
                // with no branch here, such as FriendListFragment, just close.
                if (fromSource.equals("NewChatActivity")) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("common_key_chat_picture_pop_tips", true);
                    // openType "1" and "2" select the broadcast; any other value only sets the
                    // preference.
                    if (openType.equals("1")) {
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CHAT_PICTURE_TYPE1));
                    }
                    if (openType.equals("2")) {
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CHAT_PICTURE_TYPE2));
                    }
                } else if (fromSource.equals("ChatRoomChatActivity")) {
                    if (openType.equals("1")) {
                        // If no chat room instance exists, no preference is written, but the
                        // type-1 broadcast on the next lines is still sent.
                        ChatRoomChatActivity mRoomChatAcitvity = ChatRoomChatActivity.instance;
                        if (mRoomChatAcitvity != null) {
                            // 0 为家族聊天室
                            if (mRoomChatAcitvity.roomType == 0) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("common_key_family_chatroom_picture_pop_tips", true);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("common_key_chatroom_picture_pop_tips", true);
                            }
                        }
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CHATROOM_PICTURE_TYPE1));
                    }
                    if (openType.equals("2")) {
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CHATROOM_PICTURE_TYPE2));
                    }
                } else if (fromSource.equals("NewChatActivity_private")) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("common_key_private_chat_picture_pop_tips", true);
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_PRIVATE_CHAT_PICTURE));
                } else if (fromSource.equals("View_UserAlbumManager")) {
                    // This key is the prefix with the device id appended, the same key the
                    // UserBaseInfoActivity branch writes. The private album key below has no
                    // device id.
                    SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("showeduploadCommonPicdialog_")), true);
                    if (userAlbumManager != null) {
                        userAlbumManager.initPaths();
                    }
                } else if (fromSource.equals("View_UserAlbumManager_private")) {
                    SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue("showeduploadPrivatePicdialog", true);
                    if (userAlbumManager != null) {
                        userAlbumManager.initPaths();
                    }
                } else if (fromSource.equals("UserBaseInfoActivity")) {
                    SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("showeduploadCommonPicdialog_")), true);
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_USER_BASE_INFO_PICTURE));
                }
                // Runs for every click on this button, whichever source branch matched or none
                // did.
                finish();
            }
        }
    };

}
