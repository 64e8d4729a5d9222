/*
 * Shows a bottom sheet of share options, one grid cell per ShareConfigBean, and acts on the option
 * that is tapped. Callers fill the list with setShareConfigs before the first show. onCreate then
 * builds the adapter over that same list object and fixes the grid's column count from its size. A
 * tap is dispatched first by the item's tag and then by its type. Poster-share deep links are
 * parsed into tips and a share method for ShareHelper. Copy items put text on the clipboard and
 * may show a notice. The other typed item copies text and offers to open an external app. Any
 * other tag goes to DeepLinkHandler.
 */
package com.obdario.view.custom.invite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.util.ShareHelper;
import com.obdario.ring.entity.PopupInfo;
import com.obdario.view.activity.InviteFriendActivity;
import com.obdario.view.adapter.InviteFriendShareAdapter;
import com.obdario.view.model.bean.InviteFriendBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

//底部的分享dialog
public class InviteFriendShareDialog extends BaseDialog {
    private InviteFriendShareAdapter shareAdapter;
    private RecyclerView recyclerView;
    private CommonRoundFrameLayout roundFrameLayout;
    /**
     * Shared by reference with the adapter, so setShareConfigs refills it in place rather than
     * replacing it.
     */
    private List<InviteFriendBean.DataBean.ShareConfigBean> shareConfigs = new ArrayList<>();

    private View contentView;

    /**
     * Slides in from the bottom using the regular animation style.
     */
    @SuppressLint("InflateParams")
    public InviteFriendShareDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_invite_friend_buttom, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spans the full screen width, with the height wrapping the option grid.
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        // 最外层布局，点击关闭弹框
        findViewById(R.id.rl_view).setOnClickListener(v -> {
            dismiss();
        });

        // 空的点击事件，防止点击下方按钮的时候关闭弹框
        findViewById(R.id.rl_button).setOnClickListener(v -> {

        });

        recyclerView = findViewById(R.id.rv_invite);
        roundFrameLayout = findViewById(R.id.roundFrameLayout);
        // Only the top two corners are rounded, 19dp each, so the sheet sits flush against the
        // bottom edge.
        roundFrameLayout.setTopLeftRadius(DensityUtil.dpToPx(context, 19.0F));
        roundFrameLayout.setTopRightRadius(DensityUtil.dpToPx(context, 19.0F));

        shareAdapter = new InviteFriendShareAdapter(shareConfigs);
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions at or beyond the list size are ignored.
            if (position < shareConfigs.size()) {
                InviteFriendBean.DataBean.ShareConfigBean shareConfigBean = shareConfigs.get(position);
                String deepLinkUrl = shareConfigBean.getTag();
                if (deepLinkUrl.startsWith("obdario://poster_share")) {
                    String[] items = deepLinkUrl.split("&");
                    // Only the first two '&' parts (tips, method) are read.
                    if (items.length > 1) {
                        // Stripping the literal prefix leaves just the encoded tips value. If tips
                        // is not the first parameter, the prefix is not found and the whole first
                        // part is kept as the text.
                        String tips = items[0].replace("obdario://poster_share?tips=", "");
                        try {
                            // The catch is empty, so on a decoding failure the still-encoded text
                            // is used as the tips.
                            tips = URLDecoder.decode(tips, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        // Parts after the second '&' are never read, so extra parameters do not
                        // affect the method.
                        String method = items[1].replace("method=", "");

                        ShareHelper shareHelper = new ShareHelper();
                        shareHelper.setTips(tips);
                        // The Activity is passed only when the dialog was built with an Activity
                        // context; otherwise ShareHelper gets none.
                        if (this.context instanceof Activity) {
                            shareHelper.setActivity((Activity) this.context);
                        }
                        // Five method names map to share type numbers. Any other value, such as
                        // "x" in the example above, matches no case, leaves the type unset, and
                        // the share dialog still opens.
                        switch (method) {
                            case "weixin_friend":
                                shareHelper.setShareType(1);
                                break;
                            case "weixin_timeline":
                                shareHelper.setShareType(4);
                                break;
                            case "qq":
                                shareHelper.setShareType(2);
                                break;
                            case "qzone":
                                shareHelper.setShareType(5);
                                break;
                            case "weibo":
                                shareHelper.setShareType(3);
                                break;
                        }
                        // Records the invite activity's class name as the share source, unlike the
                        // poster dialog, which passes "web".
                        shareHelper.setSourceName(InviteFriendActivity.class.getName());
                        // The app id is read from preferences under "wx_share_key". An empty
                        // string is passed if it was never stored.
                        String wxInviteShareKey = PrefsStore.getString("wx_share_key", "");
                        shareHelper.setWxAppId(wxInviteShareKey);
                        shareHelper.showSavedDialog("");
                    }
                } else if ("copy".equals(shareConfigBean.getType())) {
                    DensityUtil.copyToClipboard(context, shareConfigBean.getCopy_text());
                    PopupInfo.PopupInfoBean popupInfoBean = shareConfigBean.getPopup_info();
                    // The notice appears only when popup info has at least one button. Only the
                    // first button's text is used, as a single OK button that just closes the
                    // notice.
                    if (popupInfoBean != null && popupInfoBean.getButton().size() != 0) {
                        final CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitle(popupInfoBean.getTitle());
                        dialog.setMessage(popupInfoBean.getTitle_sub());
                        dialog.setCancelable(true);
                        dialog.setButtonTexts(popupInfoBean.getButton().get(0).getText(), null, null);
                        dialog.setDialogTypeWithListener(DialogType.ok, (pick, dialog2, position2, values) -> {
                            if (DialogPick.ok.equals(pick)) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                } else if ("douyin".equals(shareConfigBean.getType())) {
                    DensityUtil.copyToClipboard(context, shareConfigBean.getCopy_text());
                    PopupInfo.PopupInfoBean popupInfoBean = shareConfigBean.getPopup_info();
                    if (popupInfoBean != null && popupInfoBean.getButton().size() != 0) {
                        final CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitle(popupInfoBean.getTitle());
                        dialog.setMessage(popupInfoBean.getTitle_sub());
                        dialog.setCancelable(true);
                        // With exactly one button, it becomes the OK button. With two or more,
                        // entry 1 gives the OK text and entry 0 the second button's text, and
                        // later entries are ignored.
                        if (popupInfoBean.getButton().size() == 1) {
                            // 跳转抖音
                            dialog.setButtonTexts(popupInfoBean.getButton().get(0).getText(), null, null);
                            dialog.setDialogTypeWithListener(DialogType.ok, (pick, dialog2, position2, values) -> {
                                if (DialogPick.ok.equals(pick)) {
                                    try {
                                        // Launched as an implicit VIEW intent. If no installed app
                                        // handles the scheme, startActivity throws and the
                                        // exception is only logged.
                                        Uri uri = Uri.parse("snssdk1128://home");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The notice is dismissed whether or not the launch succeeded.
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            dialog.setButtonTexts(popupInfoBean.getButton().get(1).getText(), popupInfoBean.getButton().get(0).getText(), null);
                            // Only the OK pick is handled here; other picks are left to
                            // CustomDialog's own behaviour.
                            dialog.setDialogTypeWithListener(DialogType.ok_cancel, (pick, dialog2, position2, values) -> {
                                if (DialogPick.ok.equals(pick)) {
                                    try {
                                        Uri uri = Uri.parse("snssdk1128://home");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    }

                } else {
                    // Tags that are not poster-share links, on items of neither special type, are
                    // handed to the general deep-link handler.
                    DeepLinkHandler.handleUrl(deepLinkUrl, context);
                }
            }
        });

        // One column per item keeps all options in a single row. The count is taken when onCreate
        // runs, so items set later do not change it.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), shareConfigs.size()));
        recyclerView.setAdapter(shareAdapter);


    }

    /**
     * A null or empty list is ignored and the previous items are kept; otherwise the contents are
     * replaced. The adapter is not notified here, so call this before the first show.
     */
    public void setShareConfigs(List<InviteFriendBean.DataBean.ShareConfigBean> configBeans) {
        if (null != configBeans && configBeans.size() != 0) {
            shareConfigs.clear();
            shareConfigs.addAll(configBeans);
        }
    }

    /**
     * Same setup as the one-argument constructor, but with the slower window animation style.
     */
    @SuppressLint("InflateParams")
    public InviteFriendShareDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog_slow);
            window.setGravity(Gravity.BOTTOM);
        }
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_invite_friend_buttom, null);
    }

}
