/*
 * Shows a bottom sheet of share options taken from the certificate's share configuration, laid out
 * in a single row. Each tapped option is routed by its type or tag. A save-picture entry or a
 * poster-share tag is reported to the share listener, and copy and douyin entries copy text and
 * may show a popup. Any other entry goes to DeepLinkHandler. A poster-share tag is kept in
 * posterTag so a later handlePosterShare call can parse its tips and method and start ShareHelper.
 */
package com.obdario.view.introduction;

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
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.util.ShareHelper;
import com.obdario.view.adapter.IntraductionShareAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class IntroductionShareDialog extends BaseDialog {
    @SuppressLint("InflateParams")
    public IntroductionShareDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {//给底部弹出的Dialog添加动画.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The sheet slides in with its own window animation and sits at the bottom of the
            // screen.
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_invite_friend_buttom, null);
    }

    private CommonRoundFrameLayout roundFrameLayout;

    private RecyclerView recyclerView;
    private View contentView;

    //集合列表，用于展示分享内容
    private List<DivorceCertificateBean.ShareConfBean> shareConfigs = new ArrayList<>();
    //适配器对象
    private IntraductionShareAdapter shareAdapter;

    private ChatActionListener shareListener;

    public void setShareListener(ChatActionListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Holds the last tapped poster-share tag; it is reset on every item tap and read by
     * handlePosterShare.
     */
    private String posterTag = "";

    public void handlePosterShare() {
        // Does nothing until a poster-share item has been tapped, since posterTag starts empty.
        if (CommonUtils.isBlank(posterTag)) {
            return;
        }
        // At least two "&"-separated parts are needed, and any part after the second is ignored.
        String[] parts = posterTag.split("&");
        if (parts.length > 1) {
            String tips = parts[0].replace("obdario://poster_share?tips=", "");
            try {
                // If decoding throws, tips keeps its still-encoded text.
                tips = URLDecoder.decode(tips, "utf-8");
            } catch (UnsupportedEncodingException e) {

            }
            String method = parts[1].replace("method=", "");
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.setTips(tips);
            // The activity is set only when this dialog was built with an Activity context.
            if (context instanceof Activity) {
                shareHelper.setActivity((Activity) context);
            }
            // A method that matches no case leaves this at -1, so setShareType is never called.
            int shareType = -1;
            switch (method) {
                case "weixin_timeline": {
                    shareType = 0;
                    break;
                }
                case "weixin_friend": {
                    shareType = 1;

                    break;
                }
                case "qq": {
                    shareType = 2;

                    break;
                }
                case "qzone": {
                    shareType = 3;
                    break;
                }
                case "weibo": {
                    shareType = 4;
                    break;
                }
                default:
                break;
            }
            // Remaps the method index to ShareHelper's codes: 0 to 4, 1 to 1, 2 to 2, 3 to 5 and 4
            // to 3.
            switch (shareType){
                case 0:
                    shareHelper.setShareType(4);
                    break;
                case 1:
                    shareHelper.setShareType(1);
                    break;
                case 2:
                    shareHelper.setShareType(2);
                    break;
                case 3:
                    shareHelper.setShareType(5);
                    break;
                case 4:
                    shareHelper.setShareType(3);
                    break;
                default:
                    break;
            }
            shareHelper.setSourceName("web");
            shareHelper.setWxAppId(PrefsStore.getString("wx_share_key",""));
            shareHelper.showSavedDialog("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义的布局
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping the close icon or the outer area dismisses the sheet.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.rl_view).setOnClickListener(v -> {
            dismiss();
        });

        // This empty listener takes taps on the button area so they do not reach the outer view
        // and close the sheet.
        findViewById(R.id.rl_button).setOnClickListener(v -> {
            //消耗点击事件
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_invite);
        roundFrameLayout = (CommonRoundFrameLayout) findViewById(R.id.roundFrameLayout);
        // Only the top two corners are rounded, by 19 dp each.
        roundFrameLayout.setTopLeftRadius(DensityUtil.dpToPx(context, 19.0F));
        roundFrameLayout.setTopRightRadius(DensityUtil.dpToPx(context, 19.0F));
        // The adapter gets the same list object that setShareConfigs clears and refills.
        shareAdapter = new IntraductionShareAdapter(shareConfigs);
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(position<shareConfigs.size()){
                DivorceCertificateBean.ShareConfBean configBean = shareConfigs.get(position);
                // A save-picture entry goes to the listener as action 1; with no listener set it
                // falls through to the checks below.
                if("savepic".equals(configBean.getType())){
                    if(shareListener != null) {
                        shareListener.onAction(1,configBean);
                        return;
                    }
                }
                // Cleared first so a non-poster tap cannot leave an old poster tag for
                // handlePosterShare.
                posterTag = "";
                String url = configBean.getTag();
                // A poster-share tag is only stored and reported as action 2; the share itself
                // starts when handlePosterShare is called.
                if (url != null && url.startsWith("obdario://poster_share")) {
                    posterTag = url;
                    if (shareListener != null) {
                        shareListener.onAction(2, configBean);
                    }
                } else if("copy".equals(configBean.getType())){
                    //1.复制
                    DensityUtil.copyToClipboard(context,configBean.getCopy_text());
                    //2.显示弹窗内容
                    DivorceCertificateBean.ShareConfBean.PopupInfoBean popupInfo = configBean.getPopup_info();
                    // The copy still happens when there is no popup info or the button list is
                    // empty; only the popup is skipped.
                    if (popupInfo != null && popupInfo.getButton() != null && popupInfo.getButton().size() != 0) {
                        CustomDialog customDialog = new CustomDialog(context);
                        customDialog.setTitle(popupInfo.getTitle());
                        customDialog.setMessage(popupInfo.getTitle_sub());
                        customDialog.setCancelable(true);
                        customDialog.setButtonTexts(popupInfo.getButton().get(0).getText(), null, null);
                        customDialog.setDialogTypeWithListener(DialogType.ok, (data, dialog, flag, index) -> {
                            if (DialogPick.ok.equals(data)) {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.show();
                    }
                }else if("douyin".equals(configBean.getType())) {
                    // Copies the text first, then offers to open a fixed URI from the popup's
                    // confirm button.
                    DensityUtil.copyToClipboard(context, configBean.getCopy_text());
                    //2.显示弹窗内容
                    DivorceCertificateBean.ShareConfBean.PopupInfoBean popupInfo = configBean.getPopup_info();
                    if (popupInfo != null && popupInfo.getButton() != null && popupInfo.getButton().size() != 0) {
                        CustomDialog customDialog = new CustomDialog(context);
                        customDialog.setTitle(popupInfo.getTitle());
                        customDialog.setMessage(popupInfo.getTitle_sub());
                        customDialog.setCancelable(true);
                        // With one button its text labels the OK action; with more, button 1
                        // labels OK and button 0 labels Cancel.
                        if (popupInfo.getButton().size() == 1) {
                            customDialog.setButtonTexts(popupInfo.getButton().get(0).getText(), null, null);
                            customDialog.setDialogTypeWithListener(DialogType.ok, (data, dialog, flag, index) -> {
                                if (DialogPick.ok.equals(data)) {
                                    try {
                                        Uri uri = Uri.parse("snssdk1128://home");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    customDialog.dismiss();
                                }
                            });
                        } else {
                            // Only the OK choice opens the URI, and a failure to start it is
                            // printed while the popup still closes.
                            customDialog.setButtonTexts(popupInfo.getButton().get(1).getText(), popupInfo.getButton().get(0).getText(), null);
                            customDialog.setDialogTypeWithListener(DialogType.ok_cancel, (data, dialog, flag, index) -> {
                                if (DialogPick.ok.equals(data)) {
                                    try {
                                        Uri uri = Uri.parse("snssdk1128://home");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    customDialog.dismiss();
                                }
                            });
                        }
                        customDialog.show();
                    }
                } else {
                    // Every other entry's tag is passed to DeepLinkHandler, even when it is null.
                    DeepLinkHandler.handleUrl(url,context);
                }
            }
        });
        // The span count equals the number of configs when the view is created, so every item sits
        // in one row. The list must be filled before the first show, because GridLayoutManager
        // rejects a span count below one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), shareConfigs.size()));
        recyclerView.setAdapter(shareAdapter);
    }

    //列表非空时替换当前的分享配置
    public void setShareConfigs(List<DivorceCertificateBean.ShareConfBean> shareConfigs) {
        // A null or empty list leaves the current configs as they are.
        if (shareConfigs != null && shareConfigs.size() != 0) {
            this.shareConfigs.clear();
            this.shareConfigs.addAll(shareConfigs);
        }
    }

}
