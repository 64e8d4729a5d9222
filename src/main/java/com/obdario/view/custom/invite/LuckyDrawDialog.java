/*
 * Full-screen lucky-draw popup that shows one of three scenes picked by the scene string: an
 * invite-code countdown, an invite-friend prompt, or a reward result. Data must be set through the
 * setters before the first show, because onCreate reads it once to fill the views, bind up to two
 * buttons and start the intro animations. A save-album button builds a LuckyDrawSaveView whose two
 * image listeners call captureSaveView once both loads end; that method draws the view to a
 * bitmap, and saveBitmap writes it as a JPEG. In the invite-code scene a handler polls
 * updateCountdown, and dismiss clears that handler.
 */
package com.obdario.view.custom.invite;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.custom.LuckyDrawPriceView;
import com.obdario.view.custom.LuckyDrawSaveView;
import com.obdario.view.custom.LuckyDrawTimeDownView;
import com.obdario.view.model.bean.ButtonListBean;
import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;
import com.obdario.view.model.bean.LuckyDrawHomeBean;
import com.obdario.view.model.bean.LuckyDrawPrizeInfoBean;

import app.log.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@SuppressLint("HandlerLeak")
public class LuckyDrawDialog extends BaseDialog {
    /**
     * Inflated in the constructor with no parent and attached only in onCreate, so its size comes
     * from the layout params given to setContentView there.
     */
    private View       contentView48;
    private View       shareParentLayout;
    private WaitDialog loadingDialog;
    private View       shareLeftLayout;
    private View       shareRightLayout;

    private ImageView shareLeftIcon;
    private ImageView shareRightIcon;
    private ImageView redpackIcon;
    private ImageView redpackAvatar;

    private TextView shareLeftText;
    private TextView shareRightText;
    private TextView redpackNameText;
    private TextView redpackNameTipsText;

    private LuckyDrawTimeDownView   timeDownView;
    private LuckyDrawPriceView      priceView;
    private LuckyDrawPrizeInfoBean  prizeInfo;
    private LuckyDrawCodeInfoBean   codeInfo;
    private LuckyDrawHomeBean.DataBean.InvitePopopBean invitePopup;
    private TextView                redpackTipsText;
    private TextView                tipsText;
    private TextView                titleText;
    private ImageView               titleImage;
    private ImageView               innerIcon;
    private ImageView               animBg;
    private ImageView               animStar;
    /**
     * Compared against "scene_invite_code_get", "scene_invite_friend" and "scene_reward_get" in
     * both onCreate and onClick. A null value makes those string switches throw
     * NullPointerException. Any other value skips all scene binding, and button taps do nothing.
     */
    private String                  scene;
    /**
     * Open time in seconds, parsed from the code info. It stays 0 outside the invite-code scene.
     */
    private long                    openTime  = 0L;
    private LinearLayout            prizeInfoLayout;
    /**
     * Created only in the invite-code scene, so it is null in the other scenes, and dismiss checks
     * for that.
     */
    Handler countdownHandler;
    View    rootView;

    public LuckyDrawDialog(@NonNull Context context, String scene) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            // Clears the window's default background so that only the inflated layout is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView48 = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_draw, null);
        this.scene = scene;
    }

    final void updateCountdown() {
        // Both times are turned into milliseconds before subtracting. With openTime 1000 and a
        // server time of 990 s, the view gets 10000 ms.
        long time = CommonUtils2.getServerTimeSeconds() * 1000L;
        timeDownView.updateTime((openTime * 1000) - time);
        // Once the remaining time is zero or less, the dialog closes itself. If openTime is 0, the
        // difference is not positive for any non-negative server time, so the first update closes
        // the dialog. timeDownView is bound in onCreate, so this must not run before it.
        if (((openTime * 1000) - time) <= 0) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing every pending message and callback stops countdown polling from touching a
        // dismissed dialog. The null check covers the scenes that never create the handler.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_repack_share_left:
            case R.id.ll_repack_share_right:
                // The tag holds the link target set by bindButtons; a missing or non-String tag
                // makes the tap do nothing.
                if (view.getTag() instanceof String) {
                    String url = (String) view.getTag();
                    switch (scene) {
                        case "scene_invite_code_get":
                            // The save-album link is handled here rather than by the deep-link
                            // handler. Every other link is passed on. A null codeInfo or null data
                            // makes the save link a no-op.
                            if ("obdario://luckydraw_save_album".equals(url)) {
                                if (codeInfo != null && codeInfo.getData() != null) {
                                    // Without storage permission, the user is sent to the
                                    // permission screen and nothing is saved; the button has to be
                                    // tapped again after permission is granted.
                                    if (!PermissionUtils.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        AppUtils.navigateWithParam("/app/PermissionsActivity", "KEY_PERMISSION",
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        return;
                                    }
                                    // A non-cancelable wait dialog covers the image loading and
                                    // capture; captureSaveView dismisses it after saving.
                                    loadingDialog = new WaitDialog(getContext());
                                    loadingDialog.setCancelable(false);
                                    loadingDialog.hideMessage();
                                    loadingDialog.restartAndShow();
                                    LuckyDrawSaveView saveView = new LuckyDrawSaveView(getContext());
                                    // Both listeners share this array. Each marks its own slot on
                                    // success or failure, and the one that finds the other slot
                                    // already set triggers the capture, so the capture waits for
                                    // both images. A cancelled load sets no slot.
                                    final boolean[]   flags    = {false, false};
                                    saveView.bindCodeInfo(codeInfo, new CodeInfoImageLoadListenerA(LuckyDrawDialog.this, flags, saveView),
                                            new CodeInfoImageLoadListenerB(LuckyDrawDialog.this, flags, saveView));
                                }
                            } else {
                                DeepLinkHandler.handleUrl(url, getContext());
                            }
                            break;
                        // This scene has no save action; every link goes to the deep-link handler.
                        case "scene_invite_friend":
                            DeepLinkHandler.handleUrl(url,getContext());
                            break;
                        case "scene_reward_get":
                            if ("obdario://luckydraw_save_album".equals(url)) {
                                // Same save flow as the invite-code scene, but bound from the
                                // prize info and using the prize listener pair.
                                if (prizeInfo != null && prizeInfo.getData() != null) {
                                    if (!PermissionUtils.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        AppUtils.navigateWithParam("/app/PermissionsActivity", "KEY_PERMISSION",
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        return;
                                    }
                                    loadingDialog = new WaitDialog(getContext());
                                    loadingDialog.setCancelable(false);
                                    loadingDialog.hideMessage();
                                    loadingDialog.restartAndShow();
                                    LuckyDrawSaveView saveView = new LuckyDrawSaveView(getContext());
                                    final boolean[]   flags    = {false, false};
                                    saveView.bindPrizeInfo(prizeInfo, new PrizeInfoImageLoadListenerA(LuckyDrawDialog.this, flags, saveView),
                                            new PrizeInfoImageLoadListenerB(LuckyDrawDialog.this, flags, saveView));
                                }
                            } else {
                                DeepLinkHandler.handleUrl(url,getContext());
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the content to the full screen dimensions recorded in ApplicationBase.
        super.setContentView(contentView48, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));

        rootView = findViewById(R.id.cl_all);
        prizeInfoLayout = findViewById(R.id.ll_inner_prize_info);
        titleText = findViewById(R.id.tv_inner_title);
        tipsText = findViewById(R.id.tv_inner_tips);
        redpackTipsText = findViewById(R.id.tv_redpack_tips);
        shareParentLayout = findViewById(R.id.ll_redpack_share_parent);
        shareLeftText = findViewById(R.id.tv_repack_share_left);
        shareRightText = findViewById(R.id.tv_repack_share_right);
        shareLeftLayout = findViewById(R.id.ll_repack_share_left);
        shareRightLayout = findViewById(R.id.ll_repack_share_right);
        shareLeftIcon = findViewById(R.id.iv_repack_share_left);
        shareRightIcon = findViewById(R.id.iv_repack_share_right);
        redpackNameText = findViewById(R.id.tv_redpack_name);
        redpackNameTipsText = findViewById(R.id.tv_redpack_name_tips);
        titleImage = findViewById(R.id.iv_title);
        innerIcon = findViewById(R.id.iv_inner_icon);
        animBg = findViewById(R.id.iv_anim_bg);
        animStar = findViewById(R.id.iv_anim_star);
        redpackAvatar = findViewById(R.id.iv_redpack_avatar);
        redpackIcon = findViewById(R.id.iv_redpack_icon);
        timeDownView = findViewById(R.id.timedown_view);
        priceView = findViewById(R.id.pv_inner);

        // The close icon is one of the two paths inside this class that dismiss the dialog.
        findViewById(R.id.iv_inner_close).setOnClickListener(view -> {
            dismiss();
        });

        // Both buttons share onClick, which tells them apart only by their tags.
        shareLeftLayout.setOnClickListener(this);
        shareRightLayout.setOnClickListener(this);

        switch (scene) {
            case "scene_invite_code_get":
                // codeInfo must be set before the first show. If it or its data is null, this
                // scene keeps the layout defaults and no countdown starts.
                if (codeInfo != null && codeInfo.getData() != null) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) codeInfo.getData().getTitle(), titleImage, 0);
                    innerIcon.setVisibility(View.GONE);
                    redpackIcon.setVisibility(View.GONE);
                    redpackAvatar.setVisibility(View.GONE);
                    timeDownView.setVisibility(View.VISIBLE);
                    titleText.setText(codeInfo.getData().getOpen_text());
                    titleText.setTextColor(Color.parseColor("#88380F"));
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tipsText.setText(codeInfo.getData().getOpen_time_prefix());
                    redpackTipsText.setText(codeInfo.getData().getDesc());
                    priceView.setPrizeModel(codeInfo);
                    bindButtons(codeInfo.getData().getButton_list());

                    // Stored in seconds; updateCountdown multiplies it by 1000.
                    openTime = StringUtils2.parseLongSafe(codeInfo.getData().getOpen_time());

                    // The handler is kept in a field so that dismiss can clear its pending
                    // messages.
                    countdownHandler = new PollingHandler(this);
                    countdownHandler.sendEmptyMessage(100);
                }
                break;
            case "scene_invite_friend":
                if (invitePopup != null) {
                    // INVISIBLE rather than GONE hides the title image but keeps its space in the
                    // layout.
                    titleImage.setVisibility(View.INVISIBLE);
                    innerIcon.setVisibility(View.GONE);
                    redpackIcon.setVisibility(View.GONE);
                    redpackAvatar.setVisibility(View.GONE);
                    timeDownView.setVisibility(View.GONE);
                    priceView.setPrizeModel("");

                    titleText.setText(invitePopup.getTitle());
                    tipsText.setText(invitePopup.getCode_text());
                    redpackTipsText.setText(invitePopup.getDesc());

                    bindButtons(invitePopup.getButton_list());
                }
                break;
            case "scene_reward_get":
                if (prizeInfo != null && prizeInfo.getData() != null) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) prizeInfo.getData().getTitle(), titleImage, 0);
                    // The reward scene is the only one that shows the avatar, name and icon views.
                    innerIcon.setVisibility(View.VISIBLE);
                    redpackIcon.setVisibility(View.VISIBLE);
                    redpackNameText.setVisibility(View.VISIBLE);
                    redpackNameTipsText.setVisibility(View.VISIBLE);
                    redpackAvatar.setVisibility(View.VISIBLE);
                    timeDownView.setVisibility(View.GONE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) prizeInfo.getData().getAvatar(), redpackAvatar, 0);
                    redpackNameText.setText(prizeInfo.getData().getNickname());
                    redpackNameTipsText.setText(prizeInfo.getData().getDesc());
                    titleText.setText(prizeInfo.getData().getPrize_name());
                    titleText.setTextColor(Color.parseColor("#FF002A"));
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tipsText.setText(prizeInfo.getData().getOpen_text());
                    // The first prize fills the built-in price view, and each further prize gets
                    // its own LuckyDrawPriceView appended to prizeInfoLayout. With three prizes,
                    // index 0 goes to priceView and two new views hold indices 1 and 2. An empty
                    // list leaves priceView unset.
                    if (DisplayUtils.isNotEmpty(prizeInfo.getData().getPrize_list())) {
                        priceView.setPrizeModel(prizeInfo.getData().getPrize_list().get(0));
                        if (prizeInfo.getData().getPrize_list().size() > 1) {
                            for (int i = 1; i < prizeInfo.getData().getPrize_list().size(); i++) {
                                LuckyDrawPriceView prizeView = new LuckyDrawPriceView(getContext());
                                prizeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                prizeView.setPrizeModel(prizeInfo.getData().getPrize_list().get(i));
                                prizeInfoLayout.addView(prizeView);
                            }
                        }
                    }
                    bindButtons(prizeInfo.getData().getButton_list());
                }
                break;
        }

        // Background pop-in: it scales from 0 to 1.05 over 300 ms and settles to 1.0 over 100 ms.
        // From 400 ms it then spins forever at one turn per 11000 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(animBg, "scaleX", new float[]{0.0f, 1.05f});
        animator1.setDuration(300);
        ObjectAnimator animator12 = ObjectAnimator.ofFloat(animBg, "scaleY", new float[]{0.0f, 1.05f});
        animator12.setDuration(300);
        ObjectAnimator animator13 = ObjectAnimator.ofFloat(animBg, "scaleX", new float[]{1.05f, 1.0f});
        animator13.setDuration(100);
        ObjectAnimator animator14 = ObjectAnimator.ofFloat(animBg, "scaleY", new float[]{1.05f, 1.0f});
        animator14.setDuration(100);
        ObjectAnimator animator15 = ObjectAnimator.ofFloat(animBg, "rotation", new float[]{0.0f, 360.0f});
        animator15.setInterpolator(new LinearInterpolator());
        animator15.setDuration(11000);
        animator15.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animSet1 = new AnimatorSet();
        animSet1.play(animator1).with(animator12);
        animSet1.play(animator13).with(animator14).after(animator1).before(animator15);
        animSet1.start();

        // Star effect, started 200 ms late: it fades in while growing from 0.88 to 1.05 in 100 ms,
        // then settles to 1.0 over 400 ms, ending at 700 ms.
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(animStar, "alpha", new float[]{0.0f, 1.0f});
        animator6.setDuration(100);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(animStar, "scaleX", new float[]{0.88f, 1.05f});
        animator7.setDuration(100);
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(animStar, "scaleY", new float[]{0.88f, 1.05f});
        animator8.setDuration(100);
        ObjectAnimator animator9 = ObjectAnimator.ofFloat(animStar, "scaleX", new float[]{1.05f, 1.0f});
        animator9.setDuration(400);
        ObjectAnimator animator10 = ObjectAnimator.ofFloat(animStar, "scaleY", new float[]{1.05f, 1.0f});
        animator10.setDuration(400);

        AnimatorSet animSet3 = new AnimatorSet();
        animSet3.play(animator6).with(animator7).with(animator8);
        animSet3.play(animator9).with(animator10).after(animator6);
        animSet3.setStartDelay(200);
        animSet3.start();

        // The content root starts hidden. The runnable posted 100 ms later receives this dialog,
        // by which time the background animation has already begun.
        rootView.setVisibility(View.INVISIBLE);
        rootView.postDelayed(new ScaleAnimationRunnable(LuckyDrawDialog.this), 100);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show, so back presses and outside touches do not close the dialog.
        // Within this class, only the close icon and updateCountdown call dismiss.
        setCancelable(false);
    }

    private void bindButtons(List<ButtonListBean> buttons) {
        // Both buttons are hidden first, so a missing or null entry stays hidden. Only the first
        // two entries of the list are used.
        shareLeftLayout.setVisibility(View.GONE);
        shareRightLayout.setVisibility(View.GONE);
        if (DisplayUtils.isNotEmpty(buttons)) {
            ButtonListBean left = buttons.get(0);
            if (left != null) {
                shareLeftLayout.setVisibility(View.VISIBLE);
                shareLeftText.setText(left.getText());
                if (CommonUtils.isNotBlank(left.getImg())) {
                    shareLeftIcon.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(this.shareLeftIcon.getContext(), (Object) left.getImg(), this.shareLeftIcon, 0);
                } else {
                    shareLeftIcon.setVisibility(View.GONE);
                }
                // This tag is the link that onClick reads when the left button is tapped.
                shareLeftLayout.setTag(left.getTag());
            }

            if (buttons.size() > 1) {
                ButtonListBean right = buttons.get(1);
                if (right != null) {
                    shareRightLayout.setVisibility(View.VISIBLE);
                    shareRightText.setText(right.getText());
                    if (CommonUtils.isNotBlank(right.getImg())) {
                        shareRightIcon.setVisibility(View.VISIBLE);
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(this.shareRightIcon.getContext(), (Object) right.getImg(), this.shareRightIcon, 0);
                    } else {
                        shareRightIcon.setVisibility(View.GONE);
                    }
                    shareRightLayout.setTag(right.getTag());
                }
            } else {
                // With a single entry, the button row gets 18 dp of padding on each side. With two
                // or more entries, it keeps its layout padding.
                shareParentLayout.setPadding(DisplayUtils.dp2px(getContext(), 18), 0, DisplayUtils.dp2px(getContext(), 18), 0);
            }
        }
    }

    /**
     * Like the other two setters, this must be called before the first show, because onCreate
     * reads the data only once.
     */
    public void setCodeInfo(LuckyDrawCodeInfoBean codeInfo) {
        this.codeInfo = codeInfo;
    }

    public void setPrizeInfo(LuckyDrawPrizeInfoBean info) {
        prizeInfo = info;
    }

    public void setInvitePopup(LuckyDrawHomeBean.DataBean.InvitePopopBean body) {
        invitePopup = body;
    }

    // Renders the save view off-screen into a bitmap once its images have loaded
    void captureSaveView(final LuckyDrawSaveView view) {
        // new Handler() attaches to the calling thread's looper, so this needs a looper thread
        // such as the main thread. The 2000 ms delay starts after the second image callback.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int mMeasuredWidth = ApplicationBase.screenWidth;
                int mMeasuredHeight = ApplicationBase.screenHeight;

                view.measure(mMeasuredWidth, mMeasuredHeight);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

                // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 1080 by 1920 view needs about
                // 8.3 MB. A measured width or height of zero makes createBitmap throw.
                Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                view.draw(c);
                saveBitmap(b);

                // Runs after saveBitmap returns, whether or not the file was written.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, 2000);
    }

    private void saveBitmap(Bitmap bitmap) {
        // The name is pic_save_ plus the current epoch milliseconds; at 12345 ms the file is
        // pic_save_12345.jpg in the saves directory.
        String path = AppUtils.newStringBuilder("pic_save_").append(System.currentTimeMillis()).toString();
        File empFile = new File(StorageManager.savesDir);
        if (!empFile.exists()) {
            // mkdir creates only the last directory level, so the parent must already exist. If
            // creation fails, the method returns without a file or a toast.
            if (!empFile.mkdir()) {
                return;
            }
        }
        String  pathTemp = AppUtils.concatTwo(path, ".jpg");
        File                file = new File(empFile, pathTemp);
        FileOutputStream    fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so the file is as large as JPEG allows for
            // this bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // On a write error, the method returns before the gallery scan and the toast, while
            // the finally block still closes the stream.
            return;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(file.getAbsolutePath())) {
            // The media scan makes the new file appear in the gallery, and the toast follows in
            // every branch that reaches here.
            BitmapUtil.scanToGallery(ApplicationBase.instance, file.getAbsolutePath());
        }
        ToastUtils.show("已保存至手机系统相册");
    }
}
