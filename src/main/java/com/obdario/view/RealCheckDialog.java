/*
 * Shows a centered verification prompt with a title, a header image, an SVGA animation, a
 * four-column grid of benefit items and up to two buttons. The constructor inflates the layout and
 * wires the grid. bindButton fills texts, images and grid items from a DialogButton and starts the
 * animation, and setButtonType decides which buttons show and which DialogPick each click reports
 * to the OnPickListener. The animation comes either from SvgaCacheManager's cache or through
 * loadImage, whose GlideSvgaListener and SvgaDrawableSetter hand the drawable back to svgaImage on
 * the main thread.
 */
package com.obdario.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.DialogNewTipsBean;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.view.adapter.binder.RealCheckBinder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 认证提示弹窗
 */
@SuppressLint("NewApi")
public class RealCheckDialog extends BaseDialog {
    /**
     * Set to true whenever a click is reported to the pick listener; it stays false while the
     * listener is null.
     */
    boolean actionTaken;
    private ImageView topBackImage = null;
    /**
     * Package-visible so GlideSvgaListener and SvgaDrawableSetter can reach it; stays null when
     * the dialog was built without a context.
     */
    SVGAImageView svgaImage = null;
    private RensaVioEmojiTextView leftButton = null;//取消
    private RensaVioEmojiTextView rightButton = null;//同意
    private TextView titleText = null;// Title
    private View middleSpace = null;// 按钮间的距离
    private View lastSpace = null;// 按钮与手机边界的距离
    private DialogButton dialogButton;// 弹窗数据
    private OnPickListener pickListener = null;
    private RecyclerView recyclerView = null;
    /**
     * The adapter holds popupList itself, so items added to or cleared from the list appear after
     * notifyDataSetChanged.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private List<DialogNewTipsBean.PopupBean> popupList = new ArrayList<>();
    private ConstraintLayout contentView51 = null;

    /**
     * 对话框监听器
     */
    public interface OnPickListener {
        /**
         * pick is set for the animation, cancel for the left button and ok for the right button;
         * both extras are null in every call this class makes.
         */
        void onPick(DialogEnum.DialogPick pick, RealCheckDialog dialog, Object extra1, Object extra2);
    }

    /**
     * Nothing in this class sets it to false, so every click closes the dialog.
     */
    private boolean dismissOnClick = true;// 点击后关闭对话框

    public RealCheckDialog(Context context) {
        super(context, R.style.commonMyDialog);
        this.context = context;
        this.window = getWindow();
        // contentView51 is always null at this point, so the views are inflated whenever a context
        // is given; with a null context every view field stays null, which is why the other
        // methods check them.
        if (this.contentView51 == null && this.context != null) {
            this.contentView51 = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.dialog_realcheck_layout, null);
            this.recyclerView = (RecyclerView) contentView51.findViewById(R.id.recycle_view);
            this.leftButton = ((RensaVioEmojiTextView) this.contentView51.findViewById(R.id.left_bnt));
            this.rightButton = ((RensaVioEmojiTextView) this.contentView51.findViewById(R.id.right_bnt));
            this.titleText = ((TextView) this.contentView51.findViewById(R.id.title_content));
            this.svgaImage = (SVGAImageView) this.contentView51.findViewById(R.id.svga_image);//svga动画
            this.topBackImage = ((ImageView) this.contentView51.findViewById(R.id.topback_image));
            this.lastSpace = this.contentView51.findViewById(R.id.last_space);
            this.middleSpace = this.contentView51.findViewById(R.id.middle_space);
            // Four columns, and each built-in scene below adds four items, so one scene fills
            // exactly one row.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            adapter.register(DialogNewTipsBean.PopupBean.class, new RealCheckBinder(context));
            adapter.setItems(popupList);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(adapter);
            // The back key and outside taps cannot close the dialog; only the click handlers do.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        // Uses the window taken from getWindow() just above.
        setupWindow();
    }

    /**
     * The scene's animation settings are stored in preferences as JSON under
     * "common_key_svga_json_" plus the scene name. When the cache manager reports that bean as
     * cached, the animation is parsed from the cache; otherwise the URL, if there is one, is
     * loaded through Glide.
     */
    private void loadSvga(String sceneName) {
        SvgaListBean bean = new Gson().fromJson(PreferenceHelper.getInstance().getString("common_key_svga_json_" + sceneName), SvgaListBean.class);
        boolean isPreload = false;//本地已缓存该动画
        String url = "";
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            url = bean.getUrl();
        }
        // A cache lookup needs a non-empty scene name and a bean with both a name and a URL;
        // otherwise isPreload stays false.
        if (!CommonUtils.isEmpty(sceneName) && bean != null && !TextUtils.isEmpty(bean.getName()) && !TextUtils.isEmpty(bean.getUrl())) {
            isPreload = SvgaCacheManager.getInstance().isBeanCached(bean);
        }
        if (isPreload) {//已缓存时，从缓存解析SVG
            SvgaCacheManager.getInstance().playGift(this.context, sceneName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The parse may finish after inflation failed or with nothing parsed, and both
                    // cases leave the view untouched.
                    if (RealCheckDialog.this.svgaImage == null) {
                        return;
                    }
                    if (videoItem == null) {
                        return;
                    }
                    RealCheckDialog.this.svgaImage.setVideoItem(videoItem);//播放动画
                    // Moves to frame 0 and starts playback from there.
                    RealCheckDialog.this.svgaImage.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                }
            });
        } else if (!CommonUtils.isEmpty(url)) {
            // The callback only logs; the drawable itself is applied through GlideSvgaListener.
            loadImage(this.context, url, new SvgaCacheManager.SvgaLoadCallback() {
                public void onError() {
                    com.rensavio.android.sdk.utils.log.Logger.log("RealCheckDialogs", "加载失败");
                }

                public void onSuccess() {
                    com.rensavio.android.sdk.utils.log.Logger.log("RealCheckDialogs", "加载成功");
                }
            });
        }
    }

    public void setupWindow() {
        // Full opacity and centered gravity, with the window background cleared so only the
        // layout's own background shows.
        android.view.WindowManager.LayoutParams layoutParams = this.window.getAttributes();
        layoutParams.alpha = 1.0F;
        // The transparent window background leaves only the layout's own background visible.
        layoutParams.gravity = Gravity.CENTER;
        this.window.setBackgroundDrawableResource(android.R.color.transparent);
        applyAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog spans the window width and sizes to its content.
        super.setContentView(this.contentView51, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Style "2" selects the purple background; any other value, including null, selects the green
     * one.
     */
    public void setRightButtonBackground(String style) {
        if (this.rightButton != null) {
            if ("2".equals(style)) {
                this.rightButton.setBackgroundResource(R.drawable.purple_gran_shape);
            } else {
                this.rightButton.setBackgroundResource(R.drawable.green_gran_shape);
            }
        }
    }

    /**
     * Builds the grid in one of two ways. Server popup items get the style's icon prefix
     * prepended; when there are none, a fixed set of four items is chosen by the scenes string.
     * The title, header image and animation then come from the same style, and the grid is
     * refreshed. A null button changes no views.
     */
    public void bindButton(DialogButton dialogButton) {
        this.dialogButton = dialogButton;
        if (this.dialogButton != null) {
            if (this.dialogButton.getNewStyle() != null) {
                String iconPrefix = "";
                if (this.dialogButton.getNewStyle().getPopup() != null && this.dialogButton.getNewStyle().getPopup().size() > 0) {
                    if (!CommonUtils.isEmpty(this.dialogButton.getNewStyle().getIcon())) {
                        iconPrefix = this.dialogButton.getNewStyle().getIcon();
                    }
                    // Each bean is changed in place and appended to whatever popupList already
                    // holds, so prefix "p" and icon "x" give the icon "px".
                    for (DialogNewTipsBean.PopupBean popupBean : this.dialogButton.getNewStyle().getPopup()) {
                        popupBean.setIcon(new StringBuilder().append(iconPrefix).append(popupBean.getIcon()).toString());
                        this.popupList.add(popupBean);
                    }
                } else if (!CommonUtils.isEmpty(this.dialogButton.getNewStyle().getScenes())) {
                    String scenes = this.dialogButton.getNewStyle().getScenes();
                    if (!CommonUtils.isEmpty(scenes)) {
                        // The scene path clears the list first; an unknown scene string stays at
                        // -1, so the grid ends up empty.
                        this.popupList.clear();
                        int scene = -1;
                        // Scene strings map to the numbers 0 to 5, which the next switch turns
                        // into item sets; for example "send_gift" gives 4.
                        switch (scenes) {
                            case "voice_match_award":
                                scene = 1;
                                break;
                            case "start_live":
                                scene = 5;
                                break;
                            case "send_gift":
                                scene = 4;
                                break;
                            case "voice_match":
                                scene = 0;
                                break;
                            case "reply_message":
                                scene = 3;
                                break;
                            case "video_match":
                                scene = 2;
                                break;
                            default:
                                break;
                        }
                        switch (scene) {
                            case 0:
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_voice_icon", "语音速配"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_official_icon", "官方认证"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_profit_icon", "收益翻倍"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_money_icon", "现金奖励"));
                                break;
                            case 1:
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_voice_icon", "语音速配"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_upgrade_icon_new", "魅力升级"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_profit_icon", "收益翻倍"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_money_icon", "现金奖励"));
                                break;
                            case 2:
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_video_icon", "视频速配"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_official_icon", "官方认证"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_profit_icon", "收益翻倍"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_money_icon", "现金奖励"));
                                break;
                            case 3:
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_information_icon", "回复消息"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_official_icon", "官方认证"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_profit_icon", "收益翻倍"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_withdrawal_icon", "提现权益"));
                                break;
                            case 4:
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_give_icon", "赠送礼物"));
                                // The greeting label depends on AccostManager's button style flag.
                                if (AccostManager.getInstance().isAccostButtonStyleAlt()) {
                                    this.popupList.add(new DialogNewTipsBean.PopupBean("popup_accost_icon", "主动打招呼"));
                                } else {
                                    this.popupList.add(new DialogNewTipsBean.PopupBean("popup_accost_icon", "主动搭讪"));
                                }
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_official_icon", "官方认证"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_information_icon", "回复消息"));
                                break;
                            case 5:
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_live_icon", "开启直播"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_hot_icon", "上热门"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_official_icon", "官方认证"));
                                this.popupList.add(new DialogNewTipsBean.PopupBean("popup_income_icon", "礼物收益"));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            if (this.dialogButton.getNewStyle() != null) {
                if (CommonUtils.isNotEmpty(dialogButton.getNewStyle().getContent()) && this.titleText != null) {
                    this.titleText.setText(dialogButton.getNewStyle().getContent());
                }
                String verifyType = dialogButton.getNewStyle().getVerify_type();
                if (this.topBackImage != null) {
                    // verify_type "1" selects the autograph header and the "voice_verify"
                    // animation; any other value selects the real-verify header and "real_verify".
                    if ("1".equals(verifyType)) {
                        this.topBackImage.setImageResource(R.drawable.popup_autograph_bg);
                    } else {
                        this.topBackImage.setImageResource(R.drawable.popup_real_bg);
                    }
                }
                verifyType = dialogButton.getNewStyle().getVerify_type();
                dialogButton.getNewStyle().getVerify_svg();
                if (this.svgaImage != null) {
                    if ("1".equals(verifyType)) {
                        loadSvga("voice_verify");
                    } else {
                        loadSvga("real_verify");
                    }
                }
            }
            // Needed because popupList was changed directly, not through the adapter.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The right text is applied only when non-empty, but the left text only has to be non-null, so
     * an empty string clears the left button's text.
     */
    public void setButtonTexts(String rightText, String leftText) {
        if (!TextUtils.isEmpty(rightText) && this.rightButton != null) {
            this.rightButton.setRensaVioText(rightText);
        }
        if (leftText != null && this.leftButton != null) {
            this.leftButton.setRensaVioText(leftText);
        }
    }

    /**
     * Style "1" gives grey text and a grey outline; any other value gives green ones.
     */
    public void setLeftButtonStyle(String style) {
        if (this.leftButton != null) {
            if ("1".equals(style)) {
                this.leftButton.setTextColor(Color.parseColor("#AAAAAA"));
                this.leftButton.setBackgroundResource(R.drawable.gray_line_shape);
            } else {
                this.leftButton.setTextColor(Color.parseColor("#46C9AD"));
                this.leftButton.setBackgroundResource(R.drawable.green_line_shape);
            }
        }
    }

    /**
     * Destroyed or finishing activities are skipped, since Glide refuses to start requests for
     * them. submit() runs the request without a view target, so the result reaches the dialog only
     * through the listener; exceptions thrown while starting the request are logged.
     */
    public void loadImage(Context context, String url, SvgaCacheManager.SvgaLoadCallback callback) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        try {
            Glide.with(context).load(url).listener(new GlideSvgaListener(this, callback)).submit();
            SvgaCacheManager.getInstance().notifyLoadStarted();
        } catch (Exception e) {
            com.rensavio.android.sdk.utils.log.Logger.log("RealCheckDialogs", e.getMessage());
        }
    }

    /**
     * Hides both buttons, then shows them by the ordinal of dialogType: ordinals 0, 2 and 3 show
     * the right button and make the animation clickable, and 1, 2 and 3 show the left one. i
     * counts the shown buttons, where one selects the outer spacing and two the spacing between
     * them, so ordinal 2 shows both buttons and the middle space. Without inflated views nothing
     * changes, and None returns right after hiding both.
     */
    public void setButtonType(DialogEnum.DialogType dialogType, OnPickListener listener) {
        int i = 0;
        if (contentView51 != null) {
            this.pickListener = listener;
            if (this.leftButton != null) {
                this.leftButton.setVisibility(View.GONE);
            }

            if (this.rightButton != null) {
                this.rightButton.setVisibility(View.GONE);
            }
        } else {
            return;
        }
        if (dialogType == DialogEnum.DialogType.None) {
            return;
        }

        switch (dialogType.ordinal()) {
            case 0:
            case 2:
            case 3:
                if (this.rightButton != null) {
                    this.rightButton.setVisibility(View.VISIBLE);
                    this.rightButton.setOnClickListener(this.clickListener);
                    this.rightButton.setOnClickListener(this.clickListener);
                }
                if (this.svgaImage != null) {
                    this.svgaImage.setOnClickListener(this.clickListener);
                }
                ++i;
                break;
        }
        switch (dialogType.ordinal()) {
            case 1:
            case 2:
            case 3:
                if (this.leftButton != null) {
                    this.leftButton.setVisibility(View.VISIBLE);
                    this.leftButton.setOnClickListener(this.clickListener);
                }
                ++i;
                break;
        }
        if (i > 0) {
            switch (i) {
                case 1:
                    if (this.lastSpace != null) {
                        this.lastSpace.setVisibility(View.VISIBLE);
                    }

                    if (this.middleSpace != null) {
                        this.middleSpace.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (this.lastSpace != null) {
                        this.lastSpace.setVisibility(View.GONE);
                    }

                    if (this.middleSpace != null) {
                        this.middleSpace.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Reports the pick by the clicked view's id. Because dismissOnClick is true, it then stops
        // the animation, cancels the dialog and drops the listener, so later clicks report
        // nothing.
        public void onClick(View view) {
            if (RealCheckDialog.this.pickListener != null) {
                switch (view.getId()) {
                    case R.id.svga_image:
                        RealCheckDialog.this.actionTaken = true;
                        RealCheckDialog.this.pickListener.onPick(DialogEnum.DialogPick.set, RealCheckDialog.this, null, null);
                        break;
                    case R.id.left_bnt:
                        RealCheckDialog.this.actionTaken = true;
                        RealCheckDialog.this.pickListener.onPick(DialogEnum.DialogPick.cancel, RealCheckDialog.this, null, null);
                        break;
                    case R.id.right_bnt:
                        RealCheckDialog.this.actionTaken = true;
                        RealCheckDialog.this.pickListener.onPick(DialogEnum.DialogPick.ok, RealCheckDialog.this, null, null);
                        break;
                }
            }
            // Runs even without a pick listener, so clicks still close the dialog.
            if (RealCheckDialog.this.dismissOnClick) {
                if (RealCheckDialog.this.svgaImage != null) {
                    RealCheckDialog.this.svgaImage.clear();
                    RealCheckDialog.this.svgaImage.clearAnimation();
                }
                RealCheckDialog.this.cancel();
                RealCheckDialog.this.pickListener = null;
            }
        }
    };
}
