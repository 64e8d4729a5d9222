/*
 * Shows a profile's guard-angel badge (an avatar circle plus a label with the guard's name and
 * honor) and sends taps on it to a guard detail page, a guard dialog or the guard's own profile.
 * Callers pass data through setAngelInfo. It resets every child view, fills the avatar, mask and
 * label from the UserGuardInfo, and stores that info and the UserInfo in fields. onClick reads
 * those same fields, together with the type of the hosting activity, to choose where to go. If the
 * feature is enabled and no setAngelInfo call has happened yet, a tap finds both fields null. When
 * the host is GuardDetailActivity, the constructor enlarges the layout.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.common.activity.ShowGuardDialogActivity;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.utils.AnimUtils;
import com.obdario.nearby.view.PinLianFateActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.GuardDetailActivity;
import com.weihua.http.NetState;
import com.weihua.tools.SharePreferenceHelp;

public class UserinfoGuardAngelView3 extends FrameLayout implements View.OnClickListener {

    private FrameLayout angelLayout;
    private ImageView angelImage;
    private RelativeLayout angleLayout;
    private RelativeLayout watchLayout;
    private TextView watchName;
    private TextView watchHonor;
    /**
     * Frame-animation view, made visible only for watch type "1" with an honor level of 11 or
     * more.
     */
    ImageView animView;
    private boolean showDefault = false;
    /**
     * Last guard info passed to setAngelInfo while the feature was enabled; onClick and
     * getUserGuardInfo read it.
     */
    private UserGuardInfo guardInfo;
    private ImageView angelShadow;
    private ImageView angelMask;
    private UserInfo userInfo;

    public UserinfoGuardAngelView3(Context context) {
        this(context, null);
    }

    public UserinfoGuardAngelView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoGuardAngelView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating into this attaches the layout's children to this FrameLayout, so every
        // findViewById below must run after it.
        LayoutInflater.from(context).inflate(R.layout.item_userinfoheader_angel, this);
        angleLayout = findViewById(R.id.rel_angle);
        angelLayout = findViewById(R.id.fl_angel);
        angelLayout.setOnClickListener(this);
        angelImage = findViewById(R.id.iv_angel);
        angelShadow = findViewById(R.id.iv_angel_shadow);
        angelMask = findViewById(R.id.iv_angel_mask);
        watchLayout = findViewById(R.id.rel_has_watch);
        animView = findViewById(R.id.iv_anim);
        watchName = findViewById(R.id.tv_watch_name);
        watchHonor = findViewById(R.id.tv_watch_honor);
        // The guard detail page shows a larger version of this view
        if (getContext() instanceof GuardDetailActivity) {

            // The casts require rel_angle and rel_has_watch to sit directly in a FrameLayout and
            // tv_watch_honor in a RelativeLayout. The 89dp box is drawn at 1.13 scale, about 100dp
            // on screen, while its measured size stays 89dp.
            LayoutParams layoutParamsAngle = (LayoutParams) angleLayout.getLayoutParams();
            layoutParamsAngle.topMargin = DensityUtil.dpToPx(ApplicationBase.instance, 8f);
            layoutParamsAngle.width = DensityUtil.dpToPx(ApplicationBase.instance, 89f);
            layoutParamsAngle.height = DensityUtil.dpToPx(ApplicationBase.instance, 89f);
            angleLayout.setLayoutParams(layoutParamsAngle);
            angleLayout.setScaleX(1.13f);
            angleLayout.setScaleY(1.13f);

            ViewGroup.LayoutParams layoutParams1 = angelLayout.getLayoutParams();
            layoutParams1.height = DensityUtil.dpToPx(ApplicationBase.instance, 109f);
            layoutParams1.width = DensityUtil.dpToPx(ApplicationBase.instance, 152f);
            angelLayout.setLayoutParams(layoutParams1);

            LayoutParams layoutParams = (LayoutParams) watchLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(ApplicationBase.instance, 55f);
            watchLayout.setLayoutParams(layoutParams);

            watchHonor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) watchHonor.getLayoutParams();
            layoutParams2.bottomMargin = DensityUtil.dpToPx(ApplicationBase.instance, 3f);
            watchHonor.setLayoutParams(layoutParams2);
        }
    }

    /**
     * userid is compared with the logged-in user id, so it must be the id of the profile owner.
     * When the angel_enable preference is "0", or absent (its default is "0"), the avatar area is
     * hidden and the method returns before it stores guardInfo or userInfo.
     */
    public void setAngelInfo(String userid, boolean showDefault, UserGuardInfo guardInfo, UserInfo userInfo) {
        this.showDefault = showDefault;
        if (PrefsStore.getString("angel_enable", "0").equals("0")) {
            angelLayout.setVisibility(View.GONE);
            return;
        }
        this.guardInfo = guardInfo;
        this.userInfo = userInfo;
        // Undo everything an earlier call may have changed, because the view can be rebound with
        // other data; the default background image stays unless an avatar later loads.
        angelImage.setImageResource(R.drawable.ms_details_angel_bj);
        animView.setVisibility(GONE);
        angelMask.setVisibility(GONE);
        angelShadow.setVisibility(GONE);
        watchLayout.setBackgroundResource(R.drawable.ms_details_angel_label);
        watchName.setVisibility(View.VISIBLE);
        watchName.setText("");
        watchHonor.setText("");
        if (null != guardInfo) {
            this.guardInfo = guardInfo;
            // is_angel "1" means a guard exists, so the avatar and label are filled in; any other
            // value shows only the default prompt text.
            if ("1".equals(guardInfo.getIs_angel())) {
                // Anonymous guards are shown blurred unless the viewer is the guard
                if ("1".equals(guardInfo.getAnonymity()) && !UserManager.getInstance().getUserId().equals(userid)) {
                    // In the anonymous case, the clear avatar appears only when the stored
                    // "userid" preference matches the guard. Anyone else gets the avatar blurred,
                    // with the mystery mask and the shadow on top.
                    if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(guardInfo.getUserid())) {
                        setAvatar(guardInfo);
                        angelMask.setVisibility(GONE);
                        angelShadow.setVisibility(GONE);
                    } else {
                        angelMask.setVisibility(VISIBLE);
                        angelShadow.setVisibility(VISIBLE);
                        angelMask.setImageResource(R.drawable.noble_mysterious_icon);
                        setBitmap(guardInfo);
                    }
                } else {
                    angelMask.setVisibility(GONE);
                    angelShadow.setVisibility(GONE);
                    // Only this branch makes angelLayout visible again after a disabled call has
                    // hidden it.
                    angelLayout.setVisibility(VISIBLE);
                    setAvatar(guardInfo);
                }
                setAngle(guardInfo);
            } else {
                showDefaultName();
            }

        } else {
            // With no guard info, showDefault true keeps the empty name set by the reset above,
            // and false writes the default prompt.
            if (!showDefault) {
                showDefaultName();
            }
        }
    }

    /**
     * Chooses the label background from watch_type: "1" hides the name and grades the label by
     * honor level, "2" uses purple and "3" uses orange. Any other non-empty value keeps the
     * background from the reset. Name and honor text are written in every non-null case, even when
     * the name view is hidden.
     */
    private void setAngle(UserGuardInfo guardInfo1) {
        animView.setVisibility(GONE);
        if (null != guardInfo1) {
            if (!StringUtils2.isEmpty(guardInfo1.getWatch_type())) {
                if ("1".equals(guardInfo1.getWatch_type())) {
                    watchName.setVisibility(GONE);
                    String watch_honor_level = guardInfo1.getWatch_honor_level();
                    // watch_honor_level must parse as a decimal int, or Integer.valueOf throws
                    // NumberFormatException. Ranges: 1 to 7 use the plain level label, 8 to 9 use
                    // level_3, 10 uses level_2, 11 and above use the animation with no background,
                    // and 0 or below use the plain label. For example, "9" gives level_3.
                    if (!StringUtils2.isNullOrEmpty(watch_honor_level)) {
                        Integer honorLevel = Integer.valueOf(watch_honor_level);
                        if (honorLevel <= 7 && honorLevel >= 1) {
                            watchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                        } else if (honorLevel > 7 && honorLevel <= 9) {
                            watchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level_3);
                        } else if (honorLevel > 9) {
                            watchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level_2);
                            // Level 11 and above shows an animated label instead of a background
                            if (honorLevel >= 11) {
                                watchLayout.setBackgroundResource(0);
                                animView.setVisibility(VISIBLE);
                                // An animPlay of -1 on the guard info suppresses the animation.
                                // Otherwise animPlay is set to 1 and list_guard_angel plays with a
                                // GuardAngelAnimTask that holds this view and the info.
                                if (guardInfo1.getAnimPlay() != -1) {
                                    guardInfo1.setAnimPlay(1);
                                    AnimUtils.playFrameAnimation(R.drawable.list_guard_angel, animView, null, new GuardAngelAnimTask(this, guardInfo1));
                                }
                            }
                        } else {
                            watchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                        }
                    } else {
                        watchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                    }
                } else if ("2".equals(guardInfo1.getWatch_type())) {
                    watchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_purple);
                } else if ("3".equals(guardInfo1.getWatch_type())) {
                    watchLayout.setBackgroundResource(R.drawable.ms_details_angel_label_orange);
                }
            }
            watchName.setText(StringUtils2.emptyToDefault(guardInfo1.getWatch_name()));
            watchHonor.setText(StringUtils2.emptyToDefault(guardInfo1.getWatch_honor()));
        } else {
            showDefaultName();
        }
    }

    /**
     * Lets the image loader display the avatar URL directly in angelImage, with 0 passed as the
     * placeholder argument.
     */
    private void setAvatar(UserGuardInfo guardInfo1) {
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), StringUtils2.emptyToDefault(guardInfo1.getAvatar()), angelImage, 0);
    }
    /**
     * Downloads the avatar as a Bitmap instead of displaying it, so it can be blurred with radius
     * 35 and cropped round before it is set. On failure nothing changes, and angelImage keeps
     * whatever image it already held.
     */
    private void setBitmap(UserGuardInfo guardInfo1) {
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(StringUtils2.emptyToDefault(guardInfo1.getAvatar()), new ImageDownloadCallback() {

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                return;
            }

            @Override
            public void onLoadingComplete(String imageUri, Object loadedImage, View view) {
                Bitmap loadedBitmap = (Bitmap) loadedImage;
                angelImage.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapUtil.blurBitmap(loadedBitmap, 35)));
            }
        });
    }


    /**
     * On the viewer's own profile the name is string f476987X0. Otherwise gender "1" picks one
     * literal, and any other gender or a null userInfo picks the other. This relies on userInfo
     * being stored first, which setAngelInfo does before calling here.
     */
    private void showDefaultName() {
        if(userInfo != null && CommonUtils2.isSelf(userInfo.getUserid())){
            watchName.setText(getResources().getString(R.string.f476987X0));
        } else if (userInfo != null && "1".equals(userInfo.getGender())) {
            watchName.setText("守护他");
        } else {
            watchName.setText("守护她");
        }
    }
    public UserGuardInfo getUserGuardInfo() {
        return guardInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_angel) {

            // With guard info on a profile or PinLianFate screen, an existing guard opens
            // GuardDetailActivity for this profile and no guard opens a guard dialog. This path
            // skips the network check below.
            if (guardInfo != null && (getContext() instanceof UserInfoDetailActivity || getContext() instanceof PinLianFateActivity)) {
                if (userInfo != null) {

                    if ("1".equals(guardInfo.getIs_angel())) {
                        Intent intent = new Intent(getContext(), GuardDetailActivity.class);
                        intent.putExtra("userid", userInfo.getUserid());
                        intent.putExtra("avatar", userInfo.getAvatar_large());
                        intent.putExtra("userinfo", userInfo);
                        getContext().startActivity(intent);
                    } else {
                        // A show_guard_dialog_style of "1" on the app-wide after bean selects
                        // ShowGuardDialogActivity; a null bean or any other value falls back to
                        // GuardDialog3Activity.
                        if (ApplicationBase.getAfterBean() != null
                                && "1".equals(ApplicationBase.getAfterBean().getShow_guard_dialog_style())) {
                            ShowGuardDialogActivity.startGuardDialog(userInfo, null, "1", "1", getContext());
                        } else {
                            Intent intent = new Intent(getContext(), GuardDialog3Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("userinfo", userInfo);
                            getContext().startActivity(intent);
                        }
                    }
                }
            } else {
                // The remaining cases are a null guardInfo or another host. Without a network
                // connection a toast is shown and nothing opens.
                if (!NetState.checkNetConnection()) {
                    ToastUtils.show("网络异常，请检查网络");
                    return;
                }
                // guardInfo is always null on this path for a profile host, so the tap offers the
                // guard dialog, chosen the same way as above.
                if (getContext() instanceof UserInfoDetailActivity) {
                    if (userInfo != null) {
                        if (ApplicationBase.getAfterBean() != null
                                && "1".equals(ApplicationBase.getAfterBean().getShow_guard_dialog_style())) {
                            ShowGuardDialogActivity.startGuardDialog(userInfo, null, "1", "1", getContext());
                        } else {
                            Intent intent = new Intent(getContext(), GuardDialog3Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("userinfo", userInfo);
                            getContext().startActivity(intent);
                        }
                    }
                } else if (getContext() instanceof GuardDetailActivity) {
                    if(guardInfo != null) {
                        GuardDetailActivity activity = (GuardDetailActivity) getContext();
                        // An anonymous guard stays hidden unless the viewer is the guard or the
                        // owner of the page (getTargetUserId); any other viewer gets the
                        // activity's hint.
                        if ("1".equals(guardInfo.getAnonymity())
                                && !UserManager.getInstance().getUserId().equals(guardInfo.getUserid())
                                && !UserManager.getInstance().getUserId().equals(activity.getTargetUserId())) {
                            activity.showAnonymousHint();
                            return;
                        }
                        if (!CommonUtils.isBlank(guardInfo.getUserid())) {
                            // Status "2" or "3", or a true result from AppHelper.isSystemAccount, ends the click
                            // without opening the profile.
                            if ("2".equals(guardInfo.getStatus())
                                    || "3".equals(guardInfo.getStatus())
                                    || AppHelper.isSystemAccount(guardInfo.getUserid())) {
                                return;
                            }
                            Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                            intent.putExtra("userid", guardInfo.getUserid());
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        }
    }
}
