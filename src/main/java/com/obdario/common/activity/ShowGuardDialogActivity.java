/*
 * Shows a user's guardian relationship in a dialog-style screen and turns taps on it into guard
 * purchase, kick, removal, anonymity and profile actions. onCreate reads the intent extras into
 * fields. initView then finds the views and calls updateViewsByType and updateLevelIcon, which
 * both branch on the type string "1", "2" or "3" and on whether the current user is the viewed
 * user or the guard. The shared click listener reads the same type and, in several cases, the
 * button text those methods set, then calls the presenter. The presenter answers through the
 * GuardView callbacks, which toast any message, publish events for other screens and mostly
 * finish. startGuardDialog first fetches guardian info in the background and only then launches
 * this screen with that result.
 */
package com.obdario.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.asynctask.GuardianInfoAsyncTask;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.GuardBean;
import com.obdario.common.presenter.GuardPresenter;
import com.obdario.common.presenter.GuardPresenterImpl;
import com.obdario.common.presenter.GuardView;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.nearby.model.bean.EmptyBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

/**
 * Acts as the GuardView of a guard presenter: actions go out through the presenter field, cast to
 * GuardPresenterImpl at each call, and results come back through the on... callbacks below.
 */
public class ShowGuardDialogActivity extends BaseActivity implements GuardView {
    /**
     * 弹窗类型：1、2、3
     */
    private String type = "1";
    /**
     * 为1时使用接口返回的守护信息绑定界面
     */
    private String getInfoFlag = "";

    /**
     * Upper avatar slot. It holds the viewed user for type 1, and the guard for types 2 and 3,
     * where loadAvatar draws it.
     */
    private ImageView avatarImage;
    private ImageView levelLogoImage;
    private TextView levelTextView;
    private TextView guardTimeView;
    private TextView guardHintView;
    private ImageView guardBuyHintImage;
    /**
     * Main button label. Its exact text is read again by the click listener: in type 1, "提升亲密度"
     * sends the user to the gift shop and any other label starts a guard purchase.
     */
    private TextView guardButtonView;
    private TextView guardGoldView;
    private ImageView ascensionImage;
    private LinearLayout guardianLayout;
    private RelativeLayout avatarLayout;
    /**
     * Lower image. It shows the guard in types 1 and 3 and the viewed user in type 2;
     * bindGuardianData fills it with the server's watch_avatar.
     */
    private ImageView guardPersonImage;
    private ImageView myGuardHeadShadow;//守护天使头像的光圈背景
    private SVGAImageView svgaImage;

    /**
     * 显示匿名头像蒙层
     */
    private ImageView angelHeadMask;

    /**
     * 踢除/解除守护按钮
     */
    private TextView guardButtonTwoView;
    /**
     * Container of the second button. The confirm dialog it opens checks whether the label is
     * "踢除守护" (calls check with the guard's id) or "解除守护" (calls remove with the viewed user's id).
     */
    private LinearLayout guardianLayoutTwo;
    private ImageView guardBuyHintImageTwo;

    /**
     * 匿名守护/查看资料
     */
    private LinearLayout guardianLayoutOne;
    /**
     * Its label decides the layout-one action in type 1: "匿名守护" sends add with "1", "取消匿名守护" sends
     * add with "2", and any other text just closes the screen.
     */
    private TextView guardButtonOneView;

    /**
     * Filled only by setPresenter. onDestroy detaches it when it is non-null.
     */
    private GuardPresenter presenter;
    /**
     * The user whose guard is shown, read from the "userinfo" extra. Most bindings and actions are
     * skipped when it is null.
     */
    private UserInfo userInfo = null;
    /**
     * That user's guard from the "guardInfo" extra, null when there is none. Its user id is
     * compared with the current user to tell whether the viewer is the guard, and its anonymity
     * flag picks how its avatar is drawn.
     */
    private UserGuardInfo guardInfo = null;
    /**
     * Server guardian data from the "guardianInfoResult" extra. When it carries data,
     * bindGuardianData overrides labels and icons that were set from the other extras.
     */
    private GuardianInfoResult guardianInfoResult;
    /**
     * Options for normal avatar display: the default header drawable for loading and failure,
     * exact scaling, plus whatever displayer AppUtils.applyDisplayer adds.
     */
    private DisplayImageOptions headerOptions = AppUtils.applyDisplayer(AppUtils.buildImageOptions(
            R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
            true, true)).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * The same defaults without applyDisplayer. These options are used only for the anonymous load
     * in loadAvatar, where the bitmap is altered before it is set.
     */
    private DisplayImageOptions anonymousOptions = AppUtils.buildImageOptions(
            R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
            true, true).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Price text for guarding userInfo, looked up by user id in UserConstants.userGuradGoldmap. A
     * null or empty value means no price is known; the labels then change and the hint is hidden.
     */
    private String goldCount = "";
    /**
     * Hint text from UserConstants.userGuradTipsmap for the same user id.
     */
    private String tipsText = "";

    /**
     *  self_user,other_user,self_guard,other_guard
     */
    private String relationType = "";

    /**
     * Must run after setContentView and readIntentExtras. The two binding calls at its end read
     * the views found here and the fields that readIntentExtras filled.
     */
    public void initView() {
        avatarImage = (ImageView) findViewById(R.id.avatar_iv);
        levelLogoImage = (ImageView) findViewById(R.id.leve_logo_iv);
        levelTextView = (TextView) findViewById(R.id.leve_text_tv);
        guardTimeView = (TextView) findViewById(R.id.guardian_time_tv);
        guardHintView = (TextView) findViewById(R.id.guardian_hint_tv);
        guardBuyHintImage = (ImageView) findViewById(R.id.guardian_buy_hint_iv);
        guardButtonView = (TextView) findViewById(R.id.guardian_bt_tv);
        guardGoldView = (TextView) findViewById(R.id.guardian_gold_tv);
        ascensionImage = (ImageView) findViewById(R.id.guardian_ascension_iv);
        guardianLayout = (LinearLayout) findViewById(R.id.dialog_guardian_layout);
        guardPersonImage = (ImageView) findViewById(R.id.guardian_person_iv);
        svgaImage = findViewById(R.id.svga_image);

        avatarLayout = (RelativeLayout) findViewById(R.id.avatar_rl);
        myGuardHeadShadow = (ImageView) findViewById(R.id.img_my_guard_head_shadow);
        angelHeadMask = (ImageView) findViewById(R.id.angel_head_img_mask);

        guardianLayoutTwo = (LinearLayout) findViewById(R.id.dialog_guardian_layout_two);
        guardButtonTwoView = (TextView) findViewById(R.id.guardian_bt_tv_two);
        guardBuyHintImageTwo = (ImageView) findViewById(R.id.guardian_buy_hint_iv_two);

        guardianLayoutOne = (LinearLayout) findViewById(R.id.dialog_guardian_layout_one);
        guardButtonOneView = (TextView) findViewById(R.id.guardian_bt_tv_one);

        // The close icon finishes without any action. A touch outside the window does not close
        // it, because onCreate turns that off.
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All three button containers share one listener, which tells them apart first by type and
        // then by view id.
        guardianLayout.setOnClickListener(clickListener);
        guardianLayoutTwo.setOnClickListener(clickListener);
        guardianLayoutOne.setOnClickListener(clickListener);

        //适配守护显示
        updateViewsByType();

        //显示守护类型图标
        updateLevelIcon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the fullscreen flag are set before super.onCreate and
        // setContentView, since requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_guardian);
        // The new presenter is not stored here; the presenter field is set only when setPresenter
        // is called.
        new GuardPresenterImpl(this);

        // Extras are read before initView because the binding methods it calls branch on type,
        // getInfoFlag, userInfo and guardInfo.
        readIntentExtras();
        initView();

        // Keeps a tap outside this dialog-like window from finishing it.
        this.setFinishOnTouchOutside(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only when setPresenter has supplied a presenter.
        if (null != presenter) {
            presenter.detach();
        }
    }

    /**
     * type and getInfoFlag take the raw extra values and replace their field defaults. A missing
     * extra therefore leaves null, which matches none of "1", "2" or "3", so no type block runs in
     * updateViewsByType or in the click listener.
     */
    public void readIntentExtras() {
        type = getIntent().getStringExtra("type");
        getInfoFlag = getIntent().getStringExtra("getInfo");
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        guardInfo = (UserGuardInfo) getIntent().getSerializableExtra("guardInfo");

        // Both maps are keyed by the viewed user's id. For example, if userGuradGoldmap maps "42"
        // to "520" and userInfo's id is "42", goldCount becomes "520"; a missing key gives null.
        if (null != userInfo && null != UserConstants.userGuradGoldmap && UserConstants.userGuradGoldmap.size() > 0) {
            goldCount = UserConstants.userGuradGoldmap.get(userInfo.getUserid());
        }

        if (null != userInfo && null != UserConstants.userGuradTipsmap && UserConstants.userGuradTipsmap.size() > 0) {
            tipsText = UserConstants.userGuradTipsmap.get(userInfo.getUserid());
        }

        // A missing tip becomes "", so it can later be set as text.
        tipsText = StringUtils2.isNullOrEmpty(tipsText) ? "" : tipsText;

        // When this extra is absent the field stays null, and bindGuardianData is never called.
        if (getIntent().hasExtra("guardianInfoResult")) {
            guardianInfoResult = (GuardianInfoResult) getIntent().getSerializableExtra("guardianInfoResult");
        }
    }


    /**
     * Applies three separate if blocks, one per type. Inside each block, later steps overwrite
     * earlier ones, so the last matching step decides a label. The click listener later reads that
     * label to choose an action, so the order of these steps matters.
     */
    public void updateViewsByType() {
        if ("1".equals(type)) {
            // The signed-in user is read here only to derive relationType. If it is null,
            // relationType stays "".
            MsUserInfoBean mSelfInfo = ApplicationBase.getUserInfo();
            if (null != guardTimeView) {
                guardTimeView.setVisibility(View.GONE);
            }

            if (null != guardHintView) {
                guardHintView.setMinLines(2);
            }

            // relationType example: with signed-in id "42", userInfo id "42" and no guardInfo, it
            // is "self_user". With a guardInfo whose id is "42", it is "self_guard" whatever
            // userInfo's id is. The value is sent with loadGuard when the main button buys a
            // guard.
            if (null != userInfo) {
                if (null == guardInfo) {
                    if (null != mSelfInfo) {
                        if (mSelfInfo.getUserid().equals(userInfo.getUserid())) {
                            //守护自己
                            relationType = "self_user";
                        } else {
                            //守护他人
                            relationType = "other_user";
                        }
                    }
                } else {
                    if (null != mSelfInfo) {
                        if (mSelfInfo.getUserid().equals(guardInfo.getUserid())) {
                            //天使
                            relationType = "self_guard";
                        } else {
                            //别人的天使
                            relationType = "other_guard";
                        }
                    }
                }
            }

            // flag：标记是否使用接口返回的数据重新绑定view，getInfoFlag == 1 需要使用
            if (null != userInfo && "1".equals(getInfoFlag)) {
                // With getInfo "1", the server data alone binds the screen. This includes the
                // avatar and honor text, which bindGuardianData loads only under that flag. The
                // static binding below is skipped.
                if (null != guardianInfoResult && null != guardianInfoResult.getData()) {
                    //设置接口返回的守护数据
                    bindGuardianData(guardianInfoResult.getData());
                }
            } else {
                // Static path: bind from the extras first, then let server data, if present,
                // override at the end.
                if (null != userInfo) {
                    displayImage(userInfo.getAvatar(), avatarImage, headerOptions);
                }

                if (null != guardInfo) {
                    // A guard exists: it is drawn through loadAvatar, which may hide its identity.
                    // The button offers to replace the guard, using 他 for gender "1" and 她
                    // otherwise.
                    loadAvatar(guardInfo.getAvatar(), guardPersonImage, myGuardHeadShadow, headerOptions);
                    guardBuyHintImage.setVisibility(View.VISIBLE);
                    if ("1".equals(guardInfo.getGender())) {
                        guardButtonView.setText("我要取代他");
                    } else {
                        guardButtonView.setText("我要取代她");
                    }
                    // The price is shown in brackets; for example, goldCount "520" gives
                    // "(520金币)".
                    if (CommonUtils.isNotBlank(goldCount)) {
                        guardGoldView.setVisibility(View.VISIBLE);
                        AppUtils.setTextAppendTwo(
                                AppUtils.newStringBuilder("("),
                                goldCount,
                                "金币)",
                                guardGoldView
                        );
                    }
                    // When the viewer is the guarded user, a second button for kicking the guard
                    // is shown.
                    if (AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))) {
                        guardButtonTwoView.setText("踢除守护");
                        guardBuyHintImageTwo.setVisibility(View.VISIBLE);
                        guardianLayoutTwo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No guard: the upper avatar row is hidden and the button offers to guard the
                    // user.
                    avatarLayout.setVisibility(View.GONE);
                    if (null != userInfo) {
                        guardBuyHintImage.setVisibility(View.VISIBLE);
                        if ("1".equals(userInfo.getGender())) {
                            guardButtonView.setText("守护他");
                        } else {
                            guardButtonView.setText("守护她");
                        }
                        if (CommonUtils.isNotBlank(goldCount)) {
                            guardGoldView.setVisibility(View.VISIBLE);
                            AppUtils.setTextAppendTwo(
                                    AppUtils.newStringBuilder("("),
                                    goldCount,
                                    "金币)",
                                    guardGoldView
                            );
                        }
                    }
                }

                // No price known: the hint is hidden but keeps its space, and the label returns to
                // 守护他/她. This overwrites a replace label set above; for example, with a guard
                // present and goldCount "", the button reads "守护她" rather than "我要取代她".
                if (StringUtils2.isNullOrEmpty(goldCount)) {
                    if (null != userInfo) {
                        guardHintView.setVisibility(View.INVISIBLE);
                        guardBuyHintImage.setVisibility(View.VISIBLE);
                        if ("1".equals(userInfo.getGender())) {
                            guardButtonView.setText("守护他");
                        } else {
                            guardButtonView.setText("守护她");
                        }
                    }
                } else {
                    if (guardHintView != null) {
                        guardHintView.setMinLines(1);//默认显示1行
                    }
                }

                // The viewer is the guard. This overrides the purchase layout with raise-intimacy,
                // the anonymity toggle in layout one and the second button, and hides price and
                // buy hint.
                if (null != userInfo && null != guardInfo && AppUtils.isCurrentUser(StringUtils2.emptyToDefault(guardInfo.getUserid()))) {
                    guardianLayoutOne.setVisibility(View.VISIBLE);
                    guardButtonView.setText("提升亲密度");
                    ascensionImage.setVisibility(View.VISIBLE);
                    guardGoldView.setVisibility(View.GONE);
                    guardBuyHintImage.setVisibility(View.GONE);

                    guardianLayoutTwo.setVisibility(View.VISIBLE);
                    guardBuyHintImageTwo.setVisibility(View.VISIBLE);


                    if (AppUtils.isCurrentUser(userInfo.getUserid())) {
                        if (AppUtils.isCurrentUser(guardInfo.getUserid())) {
                            guardButtonTwoView.setText("解除守护");
                        } else {
                            guardButtonTwoView.setText("踢除守护");
                        }
                    } else {
                        guardButtonTwoView.setText("解除守护");
                    }


                    // Anonymity "0" means the guard is public, so the offer is to go anonymous;
                    // any other value offers to cancel it. loadAvatar treats "1" as anonymous.
                    if (guardInfo.getAnonymity().equals("0")) {
                        guardButtonOneView.setText("匿名守护");
                    } else {
                        guardButtonOneView.setText("取消匿名守护");
                    }

                }

                // Runs after the static binding, so server values win. Without getInfo "1", the
                // avatar and honor text from the extras are kept.
                if (null != guardianInfoResult && null != guardianInfoResult.getData()) {
                    //设置接口返回的守护数据
                    bindGuardianData(guardianInfoResult.getData());
                }
            }

        }


        // Type 2 moves the hint down by 14dp. The cast needs the hint's parent in
        // dialog_buy_guardian to be a RelativeLayout, or it throws ClassCastException.
        if ("2".equals(type)) {
            if (null != guardHintView) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guardHintView.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dpToPx(this, 14.0F);
                guardHintView.setLayoutParams(layoutParams);
            }
            // The two images swap roles compared with type 1: the viewed user goes to the lower
            // image with its nickname in the time view, and the guard goes to the upper avatar.
            if (null != userInfo) {
                guardTimeView.setText(userInfo.getNickname());
                displayImage(userInfo.getAvatar(), guardPersonImage, headerOptions);
            }
            if (null != guardInfo) {
                loadAvatar(guardInfo.getAvatar(), avatarImage, myGuardHeadShadow, headerOptions);
                guardBuyHintImage.setVisibility(View.GONE);
                if ("1".equals(guardInfo.getGender())) {
                    guardButtonView.setText("我要取代他，就这么任性");
                } else {
                    guardButtonView.setText("我要取代她，就这么任性");
                }

                // As in type 1, a kick button appears when the viewer is the guarded user.
                if (AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))) {
                    guardButtonTwoView.setText("踢除守护");
                    guardBuyHintImageTwo.setVisibility(View.VISIBLE);
                    guardianLayoutTwo.setVisibility(View.VISIBLE);
                }

            } else {
                avatarLayout.setVisibility(View.GONE);
                if (null != userInfo) {
                    guardBuyHintImage.setVisibility(View.GONE);
                    if ("1".equals(userInfo.getGender())) {
                        guardButtonView.setText("守护他");
                    } else {
                        guardButtonView.setText("守护她");
                    }
                }
            }

            // Both outcomes leave the hint GONE and differ only in its text. The guard check below
            // can make it visible again.
            if (StringUtils2.isNullOrEmpty(goldCount)) {
                if (null != userInfo) {
                    guardHintView.setVisibility(View.GONE);
                    if ("1".equals(userInfo.getGender())) {
                        guardHintView.setText("想成为他的守护天使，给她送礼物吧");
                        guardButtonView.setText("守护他");
                    } else {
                        guardHintView.setText("想成为她的守护天使，给她送礼物吧");
                        guardButtonView.setText("守护她");
                    }
                }

            } else {
                guardHintView.setVisibility(View.GONE);
                guardHintView.setText(tipsText);
            }

            // The viewer is the guard: the hint becomes visible with the intimacy text, the main
            // button raises intimacy, and layout one opens the profile. The second label is kick
            // when the viewer is also the guarded user, and remove otherwise.
            if (null != userInfo && null != guardInfo && AppUtils.isCurrentUser(StringUtils2.emptyToDefault(guardInfo.getUserid()))) {
                guardianLayoutTwo.setVisibility(View.VISIBLE);
                guardHintView.setText("送礼物可以继续提升亲密度喔~亲密度越高守护时间越长");
                guardHintView.setVisibility(View.VISIBLE);
                guardButtonView.setText("提升亲密度");
                ascensionImage.setVisibility(View.VISIBLE);
                guardBuyHintImageTwo.setVisibility(View.VISIBLE);

                if (AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))) {
                    guardButtonTwoView.setText("踢除守护");
                } else {
                    guardButtonTwoView.setText("解除守护");
                }

                guardianLayoutOne.setVisibility(View.VISIBLE);
                guardButtonOneView.setText("查看资料");
            }

            // The upper avatar row is hidden in every type-2 case, whatever the branches above
            // set.
            avatarLayout.setVisibility(View.GONE);
        }


        // Type 3 shows the guard's avatar in both images and the viewed user's nickname.
        if ("3".equals(type)) {
            if (null != userInfo) {
                guardTimeView.setText(userInfo.getNickname());
            }
            if (null != guardInfo) {
                displayImage(guardInfo.getAvatar(), guardPersonImage, headerOptions);
                loadAvatar(guardInfo.getAvatar(), avatarImage, myGuardHeadShadow, headerOptions);
                guardBuyHintImage.setVisibility(View.VISIBLE);
                if ("1".equals(guardInfo.getGender())) {
                    guardButtonView.setText("我要取代他，就这么任性");
                } else {
                    guardButtonView.setText("我要取代她，就这么任性");
                }

                if (AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))) {
                    guardButtonTwoView.setText("踢除守护");
                    guardBuyHintImageTwo.setVisibility(View.VISIBLE);
                    guardianLayoutTwo.setVisibility(View.VISIBLE);
                }

            } else {
                avatarLayout.setVisibility(View.GONE);
                if (null != userInfo) {
                    guardBuyHintImage.setVisibility(View.VISIBLE);
                    if ("1".equals(userInfo.getGender())) {
                        guardButtonView.setText("守护他");
                    } else {
                        guardButtonView.setText("守护她");
                    }
                }
            }

            // As in type 2, the hint ends up hidden in both cases; only its text differs.
            if (StringUtils2.isNullOrEmpty(goldCount)) {
                if (null != userInfo) {
                    guardHintView.setVisibility(View.GONE);
                    if ("1".equals(userInfo.getGender())) {
                        guardHintView.setVisibility(View.GONE);
                        guardHintView.setText("");
                        guardButtonView.setText("守护他");
                    } else {
                        guardHintView.setVisibility(View.GONE);
                        guardHintView.setText("");
                        guardButtonView.setText("守护她");
                    }
                }

            } else {
                guardHintView.setVisibility(View.GONE);
                guardHintView.setText(tipsText);
            }

            // These viewer-is-guard changes are partly undone below: the main label and the
            // ascension and buy-hint visibility are replaced by the final block.
            if (null != userInfo && null != guardInfo && AppUtils.isCurrentUser(StringUtils2.emptyToDefault(guardInfo.getUserid()))) {
                guardianLayoutTwo.setVisibility(View.VISIBLE);
                guardButtonView.setText("提升亲密度");
                ascensionImage.setVisibility(View.VISIBLE);

                guardBuyHintImageTwo.setVisibility(View.VISIBLE);
                guardBuyHintImage.setVisibility(View.GONE);

                if (AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))) {
                    guardButtonTwoView.setText("踢除守护");
                } else {
                    guardButtonTwoView.setText("解除守护");
                }
            }

            // Final type-3 state, whatever the branches above set: the main button reads "查看资料"
            // and opens the guard's profile, while layout one, the ascension arrow, the buy hint
            // and the upper row are hidden. The second button's state from above is kept.
            guardianLayoutOne.setVisibility(View.GONE);
            ascensionImage.setVisibility(View.GONE);
            guardBuyHintImage.setVisibility(View.GONE);
            guardButtonView.setText("查看资料");
            avatarLayout.setVisibility(View.GONE);

        }

    }


    /**
     * 更新等级icon
     */
    public void updateLevelIcon() {
        // Nothing to show without guard info, so the level views keep their layout defaults.
        // With getInfo "1" for type "1", the server data bound in updateViewsByType is kept.
        if (null == guardInfo || ("1".equals(type) && null != userInfo && "1".equals(getInfoFlag))) {
            return;
        }
        // For types 2 and 3 the logo is hidden; for type 1 the honor text is shown.
        if (!"1".equals(type)) {
            levelLogoImage.setVisibility(View.GONE);
        } else {
            if (null != levelTextView) {
                levelTextView.setText(guardInfo.getWatch_honor());
            }
        }

        // A guard without an avatar gets the lowest icon, and the animation view is hidden.
        if (TextUtils.isEmpty(guardInfo.getAvatar())) {
            levelLogoImage.setVisibility(View.VISIBLE);
            svgaImage.setVisibility(View.GONE);
            levelLogoImage.setImageResource(R.drawable.popup_guard_level0_icon);
        } else {
            // The level comes from watch_honor_level when that is not blank. Otherwise it is the
            // first word of watch_honor with "Lv" removed; for example, "Lv9 abc" gives "9". A
            // honor without a space, or a blank result, gives "0".
            String levelStr = "";
            if (CommonUtils.isNotBlank(guardInfo.getWatch_honor_level()))
                levelStr = guardInfo.getWatch_honor_level();
            if (CommonUtils.isNotBlank(guardInfo.getWatch_honor()) && CommonUtils.isBlank(levelStr)) {
                if (guardInfo.getWatch_honor().contains(" ")) {
                    String[] infoArray = guardInfo.getWatch_honor().split(" ");
                    if (infoArray.length > 0) {
                        levelStr = infoArray[0].replace("Lv", "");
                    }
                }
                if (CommonUtils.isBlank(levelStr)) {
                    levelStr = "0";
                }
            }

            int level = StringUtils2.parseIntSafe(CommonUtils.isBlank(levelStr) ? "0" : levelStr);
            // Thresholds: below 8 uses the level0 icon, 8 and 9 use level1, and 10 and above use
            // level2. For example, 9 shows level1, and 10 shows level2 with no animation.
            if (level < 8) {
                levelLogoImage.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoImage.setImageResource(R.drawable.popup_guard_level0_icon);
            } else if (level < 10) {
                levelLogoImage.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoImage.setImageResource(R.drawable.popup_guard_level1_icon);
            } else {
                levelLogoImage.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoImage.setImageResource(R.drawable.popup_guard_level2_icon);
                // Above 10 an animation is also requested. Only when it finishes parsing does it
                // replace the static icon; on error the level2 icon stays.
                if (level > 10) {
                    SvgaCacheManager.getInstance().playGift(this, "angel_label_level", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                            levelLogoImage.setVisibility(View.GONE);
                            svgaImage.setVisibility(View.VISIBLE);
                            svgaImage.setVideoItem(videoItem);
                            svgaImage.stepToFrame(0,true);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
            // Clears any tap handler on the lower image, such as the no-guard toast that
            // bindGuardianData sets.
            guardPersonImage.setOnClickListener(null);
        }

        // Hides the logo again for types 2 and 3, since the branches above set it visible.
        if (!"1".equals(type)) {
            levelLogoImage.setVisibility(View.GONE);
        }

    }

    /**
     * Precondition: guardInfo is non-null, which every caller checks first. With anonymity "1",
     * the mask and halo are shown. When the guard's id matches the stored "userid" preference, the
     * plain avatar is shown and the mask is hidden. Otherwise the mask shows the mysterious icon
     * and the avatar goes through blurBitmap and toGrayBitmap. Any other anonymity value gives a
     * plain avatar with no mask. The shadow parameter hides the field of the same name.
     */
    public void loadAvatar(String path, ImageView imageView, ImageView myGuardHeadShadow, DisplayImageOptions options) {
        if ("1".equals(guardInfo.getAnonymity())) {
            angelHeadMask.setVisibility(View.VISIBLE);
            myGuardHeadShadow.setVisibility(View.VISIBLE);

            String senderUserId = StringUtils2.emptyToDefault(guardInfo.getUserid());
            if (AppUtils.isPrefEqual(ApplicationBase.instance, "userid", senderUserId)) {
                ImageLoader.getInstance().displayImage(path, imageView, options);
                angelHeadMask.setVisibility(View.GONE);
                myGuardHeadShadow.setVisibility(View.GONE);
            } else {
                angelHeadMask.setImageResource(R.drawable.noble_mysterious_icon);
                // loadImage hands back the bitmap instead of binding it, so it can be changed
                // before being set. On failure or cancel the view keeps what it had.
                ImageLoader.getInstance().loadImage(path, anonymousOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        imageView.setImageBitmap(BitmapUtil.toGrayBitmap(BitmapUtil.blurBitmap(loadedImage, 30)));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        } else {
            angelHeadMask.setVisibility(View.GONE);
            myGuardHeadShadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(path, imageView, options);
        }
    }

    /**
     * Plain loader call used where no anonymity applies, such as the viewed user's avatar.
     */
    public void displayImage(String path, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(path, imageView, options);
    }

    /**
     * Dispatches on type, then on view id. Several actions are chosen by comparing the current
     * button text with fixed strings, so the labels set in updateViewsByType and bindGuardianData
     * act as the screen's state.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ("1".equals(type)) {
                switch (v.getId()) {
                    case R.id.dialog_guardian_layout://购买
                        if (null == userInfo) {
                            return;
                        }

                        // bindGuardianData can set this label from the server's button_desc, so
                        // the gift-shop path runs only when that text is exactly "提升亲密度".
                        if (null != guardButtonView && "提升亲密度".equals(guardButtonView.getText().toString())) {
                            //提升亲密度
                            Intent giftIntent = new Intent(ShowGuardDialogActivity.this, GiftShopActivity.class);
                            giftIntent.putExtra("userId", userInfo.getUserid());
                            startActivity(giftIntent);
                            finish();
                        } else {
                            //购买守护

                            if (ClickUtils.isFastClick(1000)) {
                                // Returns when isFastClick(1000) reports a repeated tap, so a
                                // quick double tap sends loadGuard only once.
                                return;
                            }
                            ((GuardPresenterImpl) presenter).loadGuard(relationType, userInfo.getUserid());
                        }

                        break;
                    case R.id.dialog_guardian_layout_two://踢除
                        // Type-1 kick or remove confirmation. The message comes from
                        // GoldCoinJsonParser.kickGuardTips, or is "网络异常" when that is blank.
                        final CustomDialog dialog3 = new CustomDialog(ShowGuardDialogActivity.this);
                        dialog3.setTitle("温馨提示");
                        dialog3.setMessage(CommonUtils.isBlank(GoldCoinJsonParser.kickGuardTips) ? "网络异常" : GoldCoinJsonParser.kickGuardTips);
                        dialog3.setCancelable(true);
                        dialog3.setButtonTexts("确认", "取消", null);
                        dialog3.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick dialogPick,
                                                       CustomDialog dialog, Object exdata, Object param3) {
                                if (DialogEnum.DialogPick.ok.equals(dialogPick)) {

                                    // The label is read when OK is pressed, not when the dialog
                                    // opened. Kick sends the guard's id to check; remove sends the
                                    // viewed user's id to remove.
                                    if (guardButtonTwoView.getText().equals("踢除守护")) {
                                        if (guardInfo == null) {
                                            return;
                                        }
                                        //踢除守护
                                        ((GuardPresenterImpl) presenter).check(guardInfo.getUserid());
                                    } else if (guardButtonTwoView.getText().equals("解除守护")) {
                                        if (userInfo == null) {
                                            return;
                                        }
                                        //解除守护
                                        ((GuardPresenterImpl) presenter).remove(userInfo.getUserid());
                                    }

                                }
                            }
                        });
                        dialog3.show();
                        break;

                    case R.id.dialog_guardian_layout_one://匿名守护/取消匿名守护/关闭
                        //匿名和取消匿名
                        if (userInfo == null) {
                            return;
                        }

                        // Only the two anonymity labels open a confirmation; any other label on
                        // layout one just closes the screen.
                        if (guardButtonOneView.getText().equals("匿名守护") || guardButtonOneView.getText().equals("取消匿名守护")) {
                            final CustomDialog dialog = new CustomDialog(ShowGuardDialogActivity.this);
                            dialog.setTitle("温馨提示");
                            if (guardButtonOneView.getText().equals("匿名守护")) {
                                dialog.setMessage("确定要匿名守护?");
                            } else {
                                dialog.setMessage("确定要取消匿名守护?");
                            }
                            dialog.setCancelable(true);
                            dialog.setButtonTexts("确认", "取消", null);
                            dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick dialogPick,
                                                           CustomDialog dialog, Object exdata, Object param3) {
                                    if (DialogEnum.DialogPick.ok.equals(dialogPick)) {

                                        if (userInfo == null) {
                                            return;
                                        }

                                        // add gets "1" to turn anonymity on and "2" to turn it
                                        // off, in both cases with the viewed user's id.
                                        if (guardButtonOneView.getText().equals("匿名守护")) {
                                            ((GuardPresenterImpl) presenter).add("1", userInfo.getUserid());
                                        } else if (guardButtonOneView.getText().equals("取消匿名守护")) {
                                            ((GuardPresenterImpl) presenter).add("2", userInfo.getUserid());
                                        }

                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            finish();
                        }
                        break;
                }
            }

            // Type 2: main opens the gift shop for the viewed user, layout one opens that user's
            // profile, and layout two opens the same kick/remove confirmation, with the
            // "tips_message" extra as its text.
            if ("2".equals(type)) {
                switch (v.getId()) {
                    case R.id.dialog_guardian_layout://购买
                        if (null == userInfo) {
                            return;
                        }

                        //购买礼物
                        Intent giftIntent = new Intent(ShowGuardDialogActivity.this, GiftShopActivity.class);
                        giftIntent.putExtra("userId", userInfo.getUserid());
                        startActivity(giftIntent);
                        finish();
                        break;
                    case R.id.dialog_guardian_layout_one://查看资料/关闭
                        //查看资料
                        if (userInfo == null) {
                            return;
                        }
                        // Taps are ignored for ids that AppHelper.isSystemAccount flags.
                        if (AppHelper.isSystemAccount(userInfo.getUserid())) {
                            return;
                        }
                        Intent intent = new Intent(ShowGuardDialogActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("userid", userInfo.getUserid());
                        startActivity(intent);
                        finish();
                        break;

                    case R.id.dialog_guardian_layout_two://踢除
                        final CustomDialog dialog2 = new CustomDialog(ShowGuardDialogActivity.this);
                        dialog2.setTitle("温馨提示");
                        dialog2.setMessage(getIntent().getStringExtra("tips_message"));
                        dialog2.setCancelable(true);
                        dialog2.setButtonTexts("确认", "取消", null);
                        dialog2.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick dialogPick,
                                                       CustomDialog dialog, Object exdata, Object param3) {
                                if (DialogEnum.DialogPick.ok.equals(dialogPick)) {

                                    if ("踢除守护".equals(guardButtonTwoView.getText().toString())) {
                                        if (guardInfo == null) {
                                            return;
                                        }
                                        //踢除守护
                                        ((GuardPresenterImpl) presenter).check(guardInfo.getUserid());
                                    } else if ("解除守护".equals(guardButtonTwoView.getText().toString())) {
                                        if (userInfo == null) {
                                            return;
                                        }
                                        //解除守护
                                        ((GuardPresenterImpl) presenter).remove(userInfo.getUserid());
                                    }

                                }
                            }
                        });
                        dialog2.show();
                        break;

                }
            }

            // Type 3: main opens the guard's profile, not the viewed user's. Layout one has no
            // case here, which matches its hidden state in updateViewsByType.
            if ("3".equals(type)) {
                switch (v.getId()) {
                    case R.id.dialog_guardian_layout:
                        if (guardInfo == null) {
                            return;
                        }
                        if (AppHelper.isSystemAccount(guardInfo.getUserid())) {
                            return;
                        }
                        Intent intent2 = new Intent(ShowGuardDialogActivity.this, UserInfoDetailActivity.class);
                        intent2.putExtra("userid", guardInfo.getUserid());
                        startActivity(intent2);
                        finish();
                        break;
                    case R.id.dialog_guardian_layout_two://踢除
                        final CustomDialog dialog2 = new CustomDialog(ShowGuardDialogActivity.this);
                        dialog2.setTitle("温馨提示");
                        dialog2.setMessage(getIntent().getStringExtra("tips_message"));
                        dialog2.setCancelable(true);
                        dialog2.setButtonTexts("确认", "取消", null);
                        dialog2.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick dialogPick,
                                                       CustomDialog dialog, Object exdata, Object param3) {
                                if (DialogEnum.DialogPick.ok.equals(dialogPick)) {

                                    if ("踢除守护".equals(guardButtonTwoView.getText().toString())) {
                                        if (guardInfo == null) {
                                            return;
                                        }
                                        //踢除守护
                                        ((GuardPresenterImpl) presenter).check(guardInfo.getUserid());
                                    } else if ("解除守护".equals(guardButtonTwoView.getText().toString())) {
                                        if (userInfo == null) {
                                            return;
                                        }
                                        //解除守护
                                        ((GuardPresenterImpl) presenter).remove(userInfo.getUserid());
                                    }

                                }
                            }
                        });
                        dialog2.show();
                        break;
                }
            }
        }
    };


    @Override
    public void setPresenter(GuardPresenter presenter) {
        this.presenter = presenter;

    }

    /**
     * Toasts any message. Error code 0 still closes the screen, after two events are published for
     * type 1; any other code keeps the dialog open.
     */
    @Override
    public void onRemoveError(NetError netError) {
        if (null == netError) return;
        if (!StringUtils2.isNullOrEmpty(netError.getErrorMessage())) {
            ToastUtils.showToast(netError.getErrorMessage());
        }

        if (netError.getErrorCode() == 0) {
            if ("1".equals(type)) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0116"));
                AppUtils.sendEventString("EVENT_CODE_0011", EventPublisher.getInstance());
            }
            finish();
        }
    }

    /**
     * Result of the kick request. errno 0 publishes events for type 1 and closes; a non-zero errno
     * leaves the screen open after the toast.
     */
    @Override
    public void onCheckSuccess(EmptyBean emptyBean) {
        if (null == emptyBean) return;
        if (!StringUtils2.isNullOrEmpty(emptyBean.content)) {
            ToastUtils.showToast(emptyBean.content);
        }
        if (emptyBean.errno == 0) {
            if ("1".equals(type)) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
                AppUtils.sendEventString("EVENT_CODE_0117", EventPublisher.getInstance());
            }
            finish();
        }
    }

    /**
     * Result of loadGuard. A null bean, or one without data, is ignored and the dialog stays open.
     * finish only schedules closing, so the two events below are still published.
     */
    @Override
    public void onGuardLoaded(GuardBean guardBean) {
        if (null == guardBean) return;
        if (null == guardBean.getData()) return;
        if (!StringUtils2.isNullOrEmpty(guardBean.content)) {
            ToastUtils.showToast(guardBean.content);
        }

        finish();

        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
        AppUtils.sendEventString("EVENT_CODE_0117", EventPublisher.getInstance());
    }

    /**
     * Unlike onCheckSuccess, this closes whatever the bean's errno. It publishes a different set
     * of events for each type first.
     */
    @Override
    public void onRemoveSuccess(EmptyBean emptyBean) {
        if (null == emptyBean) return;
        if (!StringUtils2.isNullOrEmpty(emptyBean.content)) {
            ToastUtils.showToast(emptyBean.content);
        }

        if ("1".equals(type)) {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0116"));
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0120"));
            AppUtils.sendEventString("EVENT_CODE_0121", EventPublisher.getInstance());
        } else if ("2".equals(type)) {
            AppUtils.sendEventString("EVENT_CODE_0120", EventPublisher.getInstance());
        } else if ("3".equals(type)) {
            AppUtils.sendEventString("EVENT_CODE_0121", EventPublisher.getInstance());
        }
        finish();
    }

    /**
     * Result of the anonymity toggle. Events for the type go out before errno is checked, so they
     * are published whatever the errno. errno 0 closes; 502 opens AlertDialogActivity offering to
     * recharge ("去充值") with the server content, then closes; any other errno leaves this screen
     * open.
     */
    @Override
    public void onAddSuccess(EmptyBean bean) {
        if (null == bean) return;
        if (!StringUtils2.isNullOrEmpty(bean.content)) {
            ToastUtils.showToast(bean.content);
        }

        if ("1".equals(type)) {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0117"));
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0120"));
            AppUtils.sendEventString("EVENT_CODE_0121", EventPublisher.getInstance());
        } else if ("2".equals(type)) {
            AppUtils.sendEventString("EVENT_CODE_0120", EventPublisher.getInstance());
        } else if ("3".equals(type)) {
            AppUtils.sendEventString("EVENT_CODE_0121", EventPublisher.getInstance());
        }

        if (bean.errno == 0) {
            finish();
        } else if (bean.errno == 502) {
            Intent intent = new Intent(ShowGuardDialogActivity.this, AlertDialogActivity.class);
            intent.putExtra("from", "guardDialog");
            intent.putExtra("title", "温馨提示");
            intent.putExtra("content", bean.content);
            intent.putExtra("ok_text", "去充值");
            intent.putExtra("cancel_text", "取消");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Error 619 carrying a WatchGuardUserResult opens the payment list. Every other error,
     * including one carrying a GuardianInfoResult, goes to handleErrorAction.
     */
    @Override
    public void onNetResult(NetError netError) {
        if (netError.getData() instanceof GuardianInfoResult) {
            handleErrorAction(netError);
        } else if (netError.getData() instanceof WatchGuardUserResult && netError.getErrorCode() == 619) {
            CommonUtils2.showPaymentList(this);
        } else {
            handleErrorAction(netError);
        }
    }

    /**
     * Mirrors onAddSuccess for failures: type-1 events first, then code 0 closes and 502 offers
     * recharge with the error message. Other codes keep the dialog open.
     */
    @Override
    public void onAddError(NetError netError) {
        if (null == netError) return;
        if (!StringUtils2.isNullOrEmpty(netError.getErrorMessage())) {
            ToastUtils.showToast(netError.getErrorMessage());
        }

        if ("1".equals(type)) {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
            AppUtils.sendEventString("EVENT_CODE_0117", EventPublisher.getInstance());
        }

        if (netError.getErrorCode() == 0) {
            finish();
        } else if (netError.getErrorCode() == 502) {
            Intent intent = new Intent(ShowGuardDialogActivity.this, AlertDialogActivity.class);
            intent.putExtra("from", "guardDialog");
            intent.putExtra("title", "温馨提示");
            intent.putExtra("content", netError.getErrorMessage());
            intent.putExtra("ok_text", "去充值");
            intent.putExtra("cancel_text", "取消");
            startActivity(intent);
            finish();
        }
    }

    /**
     * After a failed kick, the screen closes only when the error code is 0.
     */
    @Override
    public void onCheckError(NetError netError) {
        if (null == netError) return;
        if (!StringUtils2.isNullOrEmpty(netError.getErrorMessage())) {
            ToastUtils.showToast(netError.getErrorMessage());
        }
        if (netError.getErrorCode() == 0) {
            finish();
        }
    }


    /**
     * dataBean must be non-null, which both callers check. The avatar and honor text load only
     * when getInfo is "1"; everything else is applied on either path.
     */
    public void bindGuardianData(GuardianInfoResult.DataBean dataBean) {
        if (avatarImage != null && "1".equals(getInfoFlag)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder((Context) this, (Object) dataBean.getAvatar(), avatarImage, RensaVioImageLoader.placeholderRes);
        }

        if (levelTextView != null && "1".equals(getInfoFlag)) {
            levelTextView.setText(dataBean.getWatch_honor());
        }

        guardHintView.setVisibility(View.VISIBLE);
        // An empty watch_avatar means there is no guard. The level0 icon, the server's desc,
        // button_desc and subtitle are shown, and tapping the empty guard image toasts an
        // invitation to guard.
        if (TextUtils.isEmpty(dataBean.getWatch_avatar())) {
            //无守护
            levelLogoImage.setVisibility(View.VISIBLE);
            svgaImage.setVisibility(View.GONE);
            levelLogoImage.setImageResource(R.drawable.popup_guard_level0_icon);

            guardTimeView.setVisibility(View.GONE);
            guardHintView.setText(dataBean.getDesc());
            guardBuyHintImage.setVisibility(View.VISIBLE);
            guardButtonView.setText(dataBean.getButton_desc());
            guardGoldView.setText(dataBean.getButton_subtitle());
            guardGoldView.setVisibility(View.VISIBLE);
            ascensionImage.setVisibility(View.GONE);
            guardPersonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("暂无守护天使，快来守护TA吧~");
                }
            });
        } else {
            //有守护

            guardBuyHintImage.setVisibility(View.GONE);
            // A guard is present: the purchase hint and price are hidden and the ascension arrow
            // is shown, while the button text still comes from the server.
            ascensionImage.setVisibility(View.VISIBLE);
            guardTimeView.setVisibility(View.GONE);

            if ("1".equals(getInfoFlag)) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder((Context) this, (Object) dataBean.getWatch_avatar(), guardPersonImage, RensaVioImageLoader.placeholderRes);
            }

            guardHintView.setText(dataBean.getDesc());
            guardButtonView.setText(dataBean.getButton_desc());
            guardGoldView.setVisibility(View.GONE);

            // Same thresholds as updateLevelIcon: below 8 uses level0, 8 and 9 use level1, 10 and
            // up use level2. Above 10 the animation is also requested; for example, "12" shows
            // level2 until the animation has parsed.
            int level = StringUtils2.parseIntSafe(dataBean.getWatch_honor_level());
            if (level < 8) {
                levelLogoImage.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoImage.setImageResource(R.drawable.popup_guard_level0_icon);
            } else if (level < 10) {
                levelLogoImage.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoImage.setImageResource(R.drawable.popup_guard_level1_icon);
            } else {
                levelLogoImage.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                levelLogoImage.setImageResource(R.drawable.popup_guard_level2_icon);
                if (level > 10) {
                    SvgaCacheManager.getInstance().playGift(this, "angel_label_level", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                            levelLogoImage.setVisibility(View.GONE);
                            svgaImage.setVisibility(View.VISIBLE);
                            svgaImage.setVideoItem(videoItem);
                            svgaImage.stepToFrame(0,true);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
            guardPersonImage.setOnClickListener(null);
        }

        if (guardHintView != null) {
            guardHintView.setMinLines(1);//默认显示1行
        }


    }

    /**
     * Entry point for other screens. It ignores fast repeat taps, any type other than "1", and a
     * null userInfo. It derives relationType from UserManager's id with the same rules as
     * updateViewsByType, then fetches guardian info before anything is shown.
     */
    public static void startGuardDialog(final UserInfo userInfo, final UserGuardInfo guardInfo, final String type, final String getInfo, final Context context) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!"1".equals(type)) {
            return;
        }

        if (null != userInfo) {
            //守护天使
            String relationType;
            if (null == guardInfo) {
                if(UserManager.getInstance().getUserId().equals(userInfo.getUserid())){
                    relationType = "self_user";
                }else{
                    relationType = "other_user";
                }
            } else {
                if(UserManager.getInstance().getUserId().equals(guardInfo.getUserid())){
                    relationType = "self_guard";
                }else{
                    relationType = "other_guard";
                }
            }

            // On failure only a toast built from the error code and message appears; no screen
            // opens.
            new GuardianInfoAsyncTask(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskError(NetError netError) {
                    ToastUtils.showToast(
                            com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(
                                    AppContext.context,
                                    String.valueOf(netError.getErrorCode()),
                                    netError.getErrorMessage(),
                                    true));
                }

                @Override
                public void doAfterAscTaskSuccess(Object data) {
                    // Launches only with data and a non-null context. The extra keys match those
                    // read in readIntentExtras, and FLAG_ACTIVITY_NEW_TASK lets a context that is
                    // not an Activity start the screen.
                    GuardianInfoResult result = (GuardianInfoResult) data;
                    if (null != result && null != result.getData() && null != context) {
                        Intent intent = new Intent(context, ShowGuardDialogActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("getInfo", getInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userinfo", userInfo);
                        if (null != guardInfo) {
                            intent.putExtra("guardInfo", guardInfo);
                        }
                        intent.putExtra("guardianInfoResult", result);
                        context.startActivity(intent);
                    }
                }
            }, userInfo.getUserid(), relationType).execute(new String[0]);

        }
    }

}
