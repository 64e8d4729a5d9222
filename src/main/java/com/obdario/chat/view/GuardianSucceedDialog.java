/*
 * Full-screen dialog announcing a successful guard. bindGuardianResult fills avatars, level badge
 * and hint texts, then loads the "shouhu" SVGA animation and shows the dialog from whichever load
 * callback fires. On success the animation plays once behind the content, which pops in with a
 * scale animation; on load error only the pop runs. Either way a close hint appears at the end and
 * the dialog dismisses itself 5 s later. show and dismiss toggle ActivityTracker.wasResumed, and
 * dismiss may hand on a pending app-wide animation entity 2 s later.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;
import app.log.AppUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class GuardianSucceedDialog extends BaseDialog {
    /**
     * Only decides whether a toast is also shown when the animation is not yet cached.
     */
    private boolean closeHintEnabled = false;
    private RelativeLayout contentLayout, allLayout;
    private SVGAImageView guardianBgView;
    private ImageView guardianPersonIv, watchAvatarIv, levelLogoIv;
    private TextView guardianHintTv, levelHintTv, closeHintTv;
    private AnimationFrameLayout.IntimacyAnimationListener animationListener;
    /**
     * Set true before the animation loads and back to false when either playback path finishes.
     */
    boolean animating;

    public GuardianSucceedDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_chat_guardian_succeed, null);
        // Content is sized to the stored screen width and height so the background covers the
        // whole screen.
        setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_layout);
        guardianBgView = (SVGAImageView) contentView.findViewById(R.id.guardian_bg_liv);
        // One loop, so onFinished fires after a single pass and starts the close countdown.
        guardianBgView.setLoops(1);
        guardianBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        allLayout = (RelativeLayout) contentView.findViewById(R.id.all_layout);
        guardianPersonIv = (ImageView) contentView.findViewById(R.id.guardian_person_iv);
        watchAvatarIv = (ImageView) contentView.findViewById(R.id.watch_avatar_iv);
        levelLogoIv = (ImageView) contentView.findViewById(R.id.leve_logo_iv);
        levelHintTv = (TextView) contentView.findViewById(R.id.leve_hint_tv);
        guardianHintTv = (TextView) contentView.findViewById(R.id.guardian_hint_tv);
        closeHintTv = (TextView) contentView.findViewById(R.id.close_hint_tv);
        // The close hint and the content stay hidden until the animation callbacks reveal them.
        closeHintTv.setVisibility(View.GONE);

        allLayout.setOnClickListener(new GuardianClickListener(this));

        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ActivityTracker.wasResumed = false;
        // Runs only when initialisation is done and an entity is pending; the fields are read
        // again when the runnable runs 2000 ms later, not at posting time.
        if (ApplicationBase.appInitDone && ApplicationBase.xgthmlAnimEntity != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Sends the entity by broadcast when the receiver is registered, otherwise
                    // opens the gift dialog activity directly.
                    if (ApplicationBase.receiverRegistered) {
                        Intent intent = new Intent(BroadcastActions.ACTION_XGTHML_ANIM);
                        intent.putExtra("xgthmlAnim", ApplicationBase.xgthmlAnimEntity);
                        ApplicationBase.instance.sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent(ApplicationBase.instance, XGTHMLGiftDialogActivity.class);
                        intent.putExtra("xgthmlAnim", ApplicationBase.xgthmlAnimEntity);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.instance.startActivity(intent);
                    }
                    // Clearing both fields makes the hand-off one-shot; a later dismiss finds
                    // nothing pending.
                    ApplicationBase.appInitDone = false;
                    ApplicationBase.xgthmlAnimEntity = null;
                }
            }, 2000);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also cleared here, so the flag drops even when the window is detached without going
        // through dismiss.
        ActivityTracker.wasResumed = false;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so it turns true only once the dialog is showing.
        ActivityTracker.wasResumed = true;
    }

    public void setCloseHintEnabled(boolean enabled) {
        this.closeHintEnabled = enabled;
    }

    public void setAnimationListener(AnimationFrameLayout.IntimacyAnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * result must be non-null; each view is filled only if it was found. Nothing is visible until
     * one of the load callbacks below calls show().
     */
    public void bindGuardianResult(WatchGuardUserResult result) {
        if (null != guardianPersonIv) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) result.getWatch_avatar(), guardianPersonIv, RensaVioImageLoader.placeholderRes);
        }
        if (null != watchAvatarIv) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) result.getAvatar(), watchAvatarIv, RensaVioImageLoader.placeholderRes);
        }
        if (null != levelLogoIv) {
            int level = StringUtils2.parseIntSafe(result.getWatch_honor_level());
            // Badge tiers are below 8, 8 to 9, and 10 or above; a level of "12" selects the level2
            // icon.
            if (level < 8) {
                levelLogoIv.setImageResource(R.drawable.popup_guard_level0_big_icon);
            } else if (level < 10) {
                levelLogoIv.setImageResource(R.drawable.popup_guard_level1_big_icon);
            } else {
                levelLogoIv.setImageResource(R.drawable.popup_guard_level2_big_icon);
            }
        }
        if (null != levelHintTv) {
            levelHintTv.setText(result.getWatch_honor());
        }
        if (null != guardianHintTv) {
            // The title is parsed as HTML, so tags in it style the hint text.
            guardianHintTv.setText(Html.fromHtml(result.getTitle()));
        }

        // Reads the cached description of the guard animation, stored as JSON in preferences.
        SvgaListBean shouhu = AppUtils.parseJsonObject(PreferenceHelper.getInstance().getString("common_key_svga_json_shouhu"), SvgaListBean.class);
        // needDownload is true when that description is missing, has an empty name or url, or is
        // not yet in the SVGA cache.
        boolean needDownload = shouhu != null && !TextUtils.isEmpty(shouhu.getName()) && !TextUtils.isEmpty(shouhu.getUrl()) ? !SvgaCacheManager.getInstance().isBeanCached(shouhu) : true;
        // The toast appears only when the animation still needs downloading and
        // setCloseHintEnabled(true) was called.
        if (needDownload && closeHintEnabled) {
            ToastUtils.showToast("守护成功");
        }
        // Without the SVGA view the dialog is never shown.
        if (null != guardianBgView) {
            animating = true;
            SvgaCacheManager.getInstance().playGift(context, "shouhu", new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Animation start is reported only on this path; the error path reports only
                    // the end.
                    if (null != animationListener) {
                        animationListener.onAnimationStart();
                    }
                    if (null != contentLayout) {
                        contentLayout.setVisibility(View.VISIBLE);
                        // Content pops from 0 to 1.2 and back to 1 on both axes together over 800
                        // ms.
                        ObjectAnimator animX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1.2f, 1f);
                        ObjectAnimator animY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1.2f, 1f);
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.play(animX).with(animY);
                        animSet.setDuration(800);
                        animSet.start();
                    }
                    // The callback is installed before the video item is attached and playback
                    // starts below.
                    guardianBgView.setCallback(new SVGACallback() {
                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onFinished() {
                            animating = false;
                            if (null != closeHintTv) {
                                closeHintTv.setVisibility(View.VISIBLE);
                            }
                            if (null != animationListener) {
                                animationListener.onAnimationEnd();
                            }
                            // Dismisses itself 5 s after the single loop ends.
                            guardianBgView.postDelayed(() -> GuardianSucceedDialog.this.dismiss(), 5000);
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                    guardianBgView.setVideoItem(videoItem);
                    // Jumps to frame 0 and starts playing; show() follows, so the dialog appears
                    // with the animation running.
                    guardianBgView.stepToFrame(0, true);
                    show();
                }

                @Override
                public void onError() {
                    if (null != contentLayout) {
                        contentLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator animX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1.2f, 1f);
                        ObjectAnimator animY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1.2f, 1f);
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.play(animX).with(animY);
                        animSet.setDuration(800);
                        animSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animating = false;
                                if (null != closeHintTv) {
                                    closeHintTv.setVisibility(View.VISIBLE);
                                }
                                if (null != animationListener) {
                                    animationListener.onAnimationEnd();
                                }
                                guardianBgView.postDelayed(() -> GuardianSucceedDialog.this.dismiss(), 5000);

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animSet.start();
                    }
                    // Shown even when contentLayout is missing, in which case no pop runs and no
                    // auto-dismiss is scheduled.
                    show();
                }
            });
        }
    }
}
