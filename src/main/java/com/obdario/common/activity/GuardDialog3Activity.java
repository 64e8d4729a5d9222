/*
 * Shows a full-screen guard dialog for one user. userInfo is the person being guarded and
 * guardInfo, when present, is that person's current guard; both come from the launching intent,
 * and the tip strings are looked up in the UserConstants maps by userInfo's id. onCreate loads
 * that data first, then initViews binds the views and calls refreshViews, which sets labels and
 * avatars according to how the current user relates to both people. The three button layouts share
 * one click listener, which opens the gift shop, opens the guard's profile, or asks for
 * confirmation and then starts ErrnoCallbackTask or UnguardTask. Task replies arrive in onResult,
 * which shows any message and closes the activity when errno is 0.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.ErrnoCallbackTask;
import com.obdario.nearby.asynctask.UnguardTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

/**
 * 守护弹窗
 */
public class GuardDialog3Activity extends Activity implements ParamsCallback {

    private TextView txtGuardName;
    private TextView txtGuardContact;
    private TextView txtGuardBtnTwo;
    private TextView txtGuardBtnOne;

    private ImageView guardHead;
    private ImageView myGuardHead;
    private ImageView myGuardHeadShadow;
    private ImageView angelHeadMask;
    private LinearLayout layoutBtn1;

    private LinearLayout layoutBtn2;
    /**
     * The guarded user from the "userinfo" extra; it is null if the extra is absent, and every use
     * outside the click listener checks for that.
     */
    private UserInfo userInfo = null;
    /**
     * The current guard from the "guardInfo" extra; null means nobody guards userInfo yet, which
     * selects the no-guard branch of refreshViews.
     */
    private UserGuardInfo guardInfo = null;
    /**
     * Only this option set goes through AppUtils.applyDisplayer; it is used when an avatar is
     * shown directly in an ImageView.
     */
    private DisplayImageOptions avatarOptions   = AppUtils.applyDisplayer(
            AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Used for the anonymous-guard bitmap load, which skips applyDisplayer because that path
     * rounds the bitmap itself with BitmapUtil.toRoundBitmap.
     */
    private DisplayImageOptions loadingOptions   = AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
    private TextView txtGuardBtnMiddle;
    private RelativeLayout relativeMyGuard;
    private LinearLayout layoutBtnMiddle;
    /**
     * May be set to null by loadIntentData when the gold map has no entry for this user, so
     * refreshViews tests it with isNullOrEmpty.
     */
    private String guardGoldTips = "";
    /**
     * Kept non-null, because refreshViews passes it straight to the SpannableStringBuilder
     * constructor.
     */
    private String guardTips = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        // requestWindowFeature has to run before any content is set, so it sits ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guard_dialog_layout);
        // Intent data has to be loaded before initViews, because refreshViews reads userInfo,
        // guardInfo and both tip strings.
        loadIntentData();
        initViews();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped whenever CommonUtils.needsOrientationFix returns true
        // for this activity.
        if(CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void loadIntentData() {
        userInfo    = (UserInfo) getIntent().getSerializableExtra("userinfo");
        guardInfo = (UserGuardInfo) getIntent().getSerializableExtra("guardInfo");
        if (userInfo!=null&&UserConstants.userGuradGoldmap!=null&&UserConstants.userGuradGoldmap.size() > 0){
            // Map.get returns null for a user with no entry, and that null is stored as it is,
            // unlike guardTips below.
            guardGoldTips = UserConstants.userGuradGoldmap.get(userInfo.getUserid());
        }
        if (userInfo!=null&&UserConstants.userGuradTipsmap!=null&&UserConstants.userGuradTipsmap.size() > 0){
            guardTips = UserConstants.userGuradTipsmap.get(userInfo.getUserid());
            // Resets a missing or empty tip to "", so a later new
            // SpannableStringBuilder(guardTips) never receives null.
            if (TextUtils.isEmpty(guardTips)){
                guardTips = "";
            }
        }
    }

    public void initViews() {
        txtGuardName = (TextView) findViewById(R.id.txt_gruard_name);
        txtGuardContact = (TextView) findViewById(R.id.txt_gurad_contact);
        txtGuardBtnTwo = (TextView) findViewById(R.id.txt_gurad_btn_two);
        txtGuardBtnOne = (TextView) findViewById(R.id.txt_gurad_btn_one);
        guardHead = (ImageView) findViewById(R.id.img_guard_head);
        myGuardHead = (ImageView) findViewById(R.id.img_my_guard_head);
        myGuardHeadShadow = (ImageView) findViewById(R.id.img_my_guard_head_shadow);
        angelHeadMask = (ImageView) findViewById(R.id.angel_head_img_mask);
        layoutBtn1 = (LinearLayout) findViewById(R.id.layout_btn1);
        layoutBtn2 = (LinearLayout) findViewById(R.id.layout_btn2);
        layoutBtnMiddle = findViewById(R.id.layout_btn_1_2);
        txtGuardBtnMiddle = findViewById(R.id.txt_gurad_btn_1_2);
        relativeMyGuard = findViewById(R.id.relative_my_guard);
        layoutBtn1.setOnClickListener(buttonClickListener);
        layoutBtn2.setOnClickListener(buttonClickListener);
        layoutBtnMiddle.setOnClickListener(buttonClickListener);
        // Runs once, after every view has been found and every listener attached, because it
        // writes to all of them.
        refreshViews();
    }


    public void refreshViews() {
        // Only the name label is set here; the other labels depend on guardInfo, on the gold tip
        // and on the current user, and they are set in that order.
        if (userInfo != null) {
            txtGuardName.setText(userInfo.getNickname());
            if (guardInfo != null) {
                displayImage3(guardInfo.getAvatar(),guardHead,avatarOptions);
            }
        }
        SpannableStringBuilder span  = null;
        if(guardInfo!=null){
            displayAvatar(guardInfo.getAvatar(),myGuardHead,myGuardHeadShadow,avatarOptions);
            Drawable drawable= getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so the
            // bounds are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            txtGuardBtnOne.setCompoundDrawables(drawable, null, null, null);
            if("1".equals(guardInfo.getGender())){
                txtGuardBtnOne.setText("我要取代他，就这么任性");
                span = new SpannableStringBuilder(guardTips);
            }else {
                txtGuardBtnOne.setText("我要取代她，就这么任性");
                span = new SpannableStringBuilder(guardTips);
            }
            txtGuardBtnTwo.setText("查看资料");
            // When the current user is the guarded person, the middle button becomes "踢除守护"; the
            // click listener later reads that label to pick the task.
            if (userInfo != null && AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))){
                txtGuardBtnMiddle.setText("踢除守护");
                layoutBtnMiddle.setVisibility(View.VISIBLE);
            }
        }else {
            relativeMyGuard.setVisibility(View.GONE);
            if (userInfo != null) {
                if("1".equals(userInfo.getGender())){
                    txtGuardBtnOne.setText("守护他");
                    span = new SpannableStringBuilder(guardTips);
                }else{
                    txtGuardBtnOne.setText("守护她");
                    span = new SpannableStringBuilder(guardTips);
                }
            }
            txtGuardBtnTwo.setText("查看资料");
        }

        // An empty gold tip overrides the labels set above; for example, with no guard and gender
        // "1", button one reads "守护他" and button two "默默离开".
        if(StringUtils2.isNullOrEmpty(guardGoldTips)){
            if (userInfo != null) {
                if("1".equals(userInfo.getGender())) {
                    txtGuardContact.setVisibility(View.GONE);
                    txtGuardContact.setText("");
                    txtGuardBtnOne.setText("守护他");
                }else{
                    txtGuardContact.setVisibility(View.GONE);
                    txtGuardContact.setText("");
                    txtGuardBtnOne.setText("守护她");
                }
            }
            txtGuardBtnTwo.setText("默默离开");
        }else{
            txtGuardContact.setVisibility(View.GONE);
            txtGuardContact.setText(span);
        }

        // Applies when the current user is the guard; the middle button is shown, and its label is
        // "踢除守护" only if the guard is also userInfo's owner, otherwise "解除守护".
        if(userInfo!=null&&guardInfo!=null&& AppUtils.isCurrentUser(StringUtils2.emptyToDefault(guardInfo.getUserid()))){
            layoutBtnMiddle.setVisibility(View.VISIBLE);
            txtGuardContact.setVisibility(View.GONE);
            txtGuardContact.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
            txtGuardBtnOne.setText("提升亲密度");
            if (AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))){
                txtGuardBtnMiddle.setText("踢除守护");
            }else{
                txtGuardBtnMiddle.setText("解除守护");
            }
            // Only in this case does a touch outside the window close the dialog.
            setFinishOnTouchOutside(true);
        }

        // Runs on every path, so whatever the branches above set, layoutBtn1 and the my-guard
        // panel end hidden and button two reads "查看资料"; in the earlier example "默默离开" is replaced
        // here.
        layoutBtn1.setVisibility(View.GONE);
        layoutBtn2.setBackgroundResource(R.drawable.guard_dialog_click_bg);
        txtGuardBtnTwo.setTextColor(Color.parseColor("#944af6"));
        txtGuardBtnTwo.setText("查看资料");
        relativeMyGuard.setVisibility(View.GONE);
    }

    /**
     * Requires a non-null guardInfo, which it dereferences at once; refreshViews calls it only
     * inside its guardInfo != null branch.
     */
    public void displayAvatar(String uri, final ImageView mImageView, final ImageView shadowview , DisplayImageOptions options) {
        // Anonymity "1" starts with the mask and shadow shown, and they are hidden again only if
        // the stored "userid" preference matches the guard's id.
        if("1".equals(guardInfo.getAnonymity())){
            angelHeadMask.setVisibility(View.VISIBLE);
            shadowview.setVisibility(View.VISIBLE);
            String user_id = StringUtils2.emptyToDefault(guardInfo.getUserid());
            // 匿名守护者仅对本人显示真实头像，其他人看到模糊头像
            if (AppUtils.isPrefEqual(ApplicationBase.instance, "userid", user_id)){
                ImageLoader.getInstance().displayImage(uri, mImageView, options);
                angelHeadMask.setVisibility(View.GONE);
                shadowview.setVisibility(View.GONE);
            }else {
                angelHeadMask.setImageResource(R.drawable.noble_mysterious_icon);
                // Loads the bitmap without a target view, so the callback can blur it with radius
                // 30 and round it before it is set on mImageView.
                ImageLoader.getInstance().loadImage(uri, loadingOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mImageView.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapUtil.blurBitmap(loadedImage, 30)));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }

        } else {
            angelHeadMask.setVisibility(View.GONE);
            shadowview.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(uri, mImageView, options);
        }
    }


    public void displayImage3(String uri, ImageView mImageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, mImageView, options);
    }

    @Override
    public void onResult(int id, Map<String, Object> paramsMap) {
        if (id==1){
            // The map must hold an Integer under "errno"; the cast unboxes it and would throw if
            // the key were missing.
            int errno = (int) paramsMap.get("errno");
            final String content = (String) paramsMap.get("content");
            if (!StringUtils2.isNullOrEmpty(content))
                Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            if (errno==0){
                finish();
            }
        }else if (id==3){
            int errno = (int) paramsMap.get("errno");
            final String content = (String) paramsMap.get("content");
            if (!StringUtils2.isNullOrEmpty(content))
                Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            if (errno==0){
                finish();
            }
        }else if (id==2){
            int errno = (int) paramsMap.get("errno");
            final String content = (String) paramsMap.get("content");
            if (!StringUtils2.isNullOrEmpty(content)){
                Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            }
            if (errno==0){
                // On success id 2 also publishes "EVENT_CODE_0031" with the errno value before
                // closing, so any listeners for that code are told.
                EventMessage<Integer> eventMessage = new EventMessage<>("EVENT_CODE_0031", Integer.valueOf(errno));
                EventPublisher.getInstance().sendEvent(eventMessage);
                finish();
            }else if(errno == 502) {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "guardDialog");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", content);
                intent.putExtra("ok_text", "去充值");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
                finish();
            }
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_btn1:
                    Intent intent = new Intent(GuardDialog3Activity.this, GiftShopActivity.class);
                    // Dereferences userInfo without a null check; in practice this branch cannot
                    // run while refreshViews keeps layoutBtn1 hidden.
                    intent.putExtra("userId",userInfo.getUserid());
                    startActivity(intent);
                    finish();
                    break;
                case R.id.layout_btn2:
                    // Returns without finishing, so the dialog stays open when there is no guard
                    // or the guard is a system account.
                    if (guardInfo == null || AppHelper.isSystemAccount(guardInfo.getUserid())){
                        return;
                    }
                    Intent intentSee = new Intent(GuardDialog3Activity.this, UserInfoDetailActivity.class);
                    intentSee.putExtra("userid",guardInfo.getUserid());
                    startActivity(intentSee);
                    finish();
                    break;
                case R.id.layout_btn_1_2:
                    final CustomDialog guardTipsDialog = new CustomDialog(GuardDialog3Activity.this);
                    // 设置对话框标题
                    guardTipsDialog.setTitle("温馨提示");
                    // 设置对话框消息
                    guardTipsDialog.setContentText(GuardDialog3Activity.this.getIntent().getStringExtra("tips_message"));
                    guardTipsDialog.setCancelable(true);

                    guardTipsDialog.setButtonText("确认", "取消", null);

                    guardTipsDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick resultDialogPick, CustomDialog dialog, Object para1, Object para2) {
                            if (DialogEnum.DialogPick.ok.equals(resultDialogPick)) {
                                // The task is chosen by comparing the middle button's label with
                                // the strings set in refreshViews, so changing either label there
                                // changes which task runs.
                                if("踢除守护".equals(txtGuardBtnMiddle.getText())) {
                                    // The activity, which implements ParamsCallback, is given to
                                    // each task, so replies can come back through onResult.
                                    ErrnoCallbackTask checkTask = new ErrnoCallbackTask(GuardDialog3Activity.this);
                                    // Kicking out the guard sends the guard's user id.
                                    checkTask.executeTask(new String[]{guardInfo.getUserid()});
                                }else if ("解除守护".equals(txtGuardBtnMiddle.getText())){
                                    UnguardTask unguardTask = new UnguardTask(GuardDialog3Activity.this);
                                    // Ending the guard sends the guarded user's id instead.
                                    unguardTask.executeTask(new String[]{userInfo.getUserid()});
                                }
                            }
                        }
                    });
                    guardTipsDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

}
