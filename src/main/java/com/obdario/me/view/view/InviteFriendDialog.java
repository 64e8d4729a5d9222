/*
 * Bottom-anchored dialog that shows a four-column grid of invite share options and acts on the one
 * the user taps. The layout is inflated in the constructor, but the grid and its adapter are built
 * in onCreate, so setShareList works whether it is called before or after the dialog is first
 * shown. The adapter's item clicks go to an InviteShareItemClickListener built with this dialog.
 * onShareItemClick routes a tapped item by its tag and type: poster-share tags configure a
 * ShareHelper, copy-type items copy text and may show a popup, another type copies text and can
 * open a fixed URI, and any other tag goes to DeepLinkHandler.
 */
package com.obdario.me.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.PrefsStore;
import com.obdario.me.model.bean.InviteFriendShareBean;
import com.obdario.me.view.adapter.InviteFriendShareAdapter;
import com.obdario.more.util.ShareHelper;
import com.obdario.ring.entity.PopupInfo;
import com.obdario.view.activity.InviteFriendActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class InviteFriendDialog extends BaseDialog {

    private TextView                inviteCodeTitleTv;
    private Context                 context;
    /**
     * Held so that the adapter created later in onCreate starts with it; it stays null if
     * setShareList is never called.
     */
    private List<InviteFriendShareBean> shareList;
    private RecyclerView            shareRecycler;
    private InviteFriendShareAdapter shareAdapter;
    private View                    contentView;
    ItemClickListener itemClickListener;
    public InviteFriendDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        // Inflated here rather than in onCreate, so onCreate and the delayed copy task in
        // onShareItemClick both have the view as soon as the dialog exists.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_invite_friend, null);
    }

    public void setShareList(List<InviteFriendShareBean> shareList) {
        // A null list is ignored and the previous list is kept.
        if (shareList == null) {
            return;
        }
        this.shareList        = shareList;
        // Before onCreate the adapter does not exist yet, and the stored list is passed to it when
        // it is created.
        if (shareAdapter != null) {
            shareAdapter.setNewData(shareList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content spans the full screen width and wraps its height.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.findViewById(R.id.navigationView);
        shareRecycler = (RecyclerView) contentView.findViewById(R.id.share_rv);
        inviteCodeTitleTv = (TextView) this.contentView.findViewById(R.id.invite_code_title_tv);
        this.contentView.findViewById(R.id.close_iv).setOnClickListener(new InviteShareCloseListener(this));
        // Four share options per row.
        shareRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        DisplayUtils.setGradientColors(inviteCodeTitleTv, R.color.common_c_fdefd0, R.color.common_c_ffcc5a);
        // The adapter is built from whatever shareList holds at this point.
        shareAdapter = new InviteFriendShareAdapter(R.layout.adapter_invite_friend_dialog_share, shareList);
        shareAdapter.bindToRecyclerView(shareRecycler);
        shareAdapter.setOnItemClickListener(new InviteShareItemClickListener(this));
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Poster-share tags are checked first, then the item type, and any other tag goes to the
     * deep-link handler; a null item does nothing.
     */
    void onShareItemClick(final InviteFriendShareBean bean) {
        if (bean == null) {
            return;
        }
        String binginListener = bean.getTag();
        if (binginListener.startsWith("obdario://poster_share")) {
            // tag format: obdario://poster_share?tips=...&method=...&...
            String[] arrUrl = binginListener.split("&");
            // For tips=Hi%20there&method=qq the split gives two parts: the first loses its prefix
            // and decodes to "Hi there", and the second gives "qq". A tag with no & does nothing,
            // and any parameters after method are ignored.
            if(arrUrl.length > 1){
                String tips  =  arrUrl[0].replace("obdario://poster_share?tips=","");
                try {
                    // If decoding throws, the still-encoded text is kept.
                    tips = URLDecoder.decode(tips,"utf-8");
                }catch (UnsupportedEncodingException e){}

                String method = arrUrl[1].replace("method=","");
                ShareHelper sharePopupWindow = new ShareHelper();
                sharePopupWindow.setTips(tips);
                // The context must be an Activity here, or the cast fails.
                sharePopupWindow.setActivity((Activity) context);
                // Each known method maps to a share type code, so "qq" gives 2. An unknown method
                // leaves the type unset on the helper.
                switch (method) {
                    case "weixin_timeline":
                        sharePopupWindow.setShareType(4);
                        break;
                    case "weixin_friend":
                        sharePopupWindow.setShareType(1);
                        break;
                    case "qq":
                        sharePopupWindow.setShareType(2);
                        break;
                    case "qzone":
                        sharePopupWindow.setShareType(5);
                        break;
                    case "weibo":
                        sharePopupWindow.setShareType(3);
                        break;
                }
                sharePopupWindow.setSourceName(InviteFriendActivity.class.getName());
                sharePopupWindow.setWxAppId(PrefsStore.getString("wx_share_key",""));
                sharePopupWindow.showSavedDialog("");
            }
        } else if ("copy".equals(bean.getType())) {
            if (contentView != null) {
                // The copy and the popup run 400 ms later, posted on the content view, not at
                // once.
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bean == null) {
                            return;
                        }
                        DensityUtil.copyToClipboard(context, bean.getCopy_text());
                        PopupInfo.PopupInfoBean popupInfoBean = bean.getPopup_info();
                        // With no popup info or an empty button list, only the text is copied.
                        if (popupInfoBean == null || popupInfoBean.getButton().size() == 0) {
                            return;
                        }
                        CustomDialog customDialog = new CustomDialog(context);
                        customDialog.setTitle(popupInfoBean.getTitle());
                        customDialog.setMessage(popupInfoBean.getTitle_sub());
                        customDialog.setCancelable(true);
                        // Only the first button's text is used, as a single OK button that just
                        // closes the popup.
                        customDialog.setButtonTexts(popupInfoBean.getButton().get(0).getText(), null, null);
                        customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, (pick, dialog, data, extra) -> {
                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.show();
                    }
                }, 400L);
            }

        }else if("douyin".equals(bean.getType())){
            // Unlike the copy type, the text is copied at once, with no delay.
            DensityUtil.copyToClipboard(context, bean.getCopy_text());
            PopupInfo.PopupInfoBean popupInfoBean = bean.getPopup_info();
            if (popupInfoBean == null || popupInfoBean.getButton().size() == 0) {
                return;
            }
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.setTitle(popupInfoBean.getTitle());
            customDialog.setMessage(popupInfoBean.getTitle_sub());
            customDialog.setCancelable(true);
            // One button gives a single OK button. Two or more pass button 1's text as the first
            // label and button 0's as the second, with OK and cancel choices.
            if(popupInfoBean.getButton().size()==1){
                customDialog.setButtonTexts(popupInfoBean.getButton().get(0).getText(), null, null);
                customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, (pick, dialog, data, extra) -> {
                    if (DialogEnum.DialogPick.ok.equals(pick)) {
                        try {
                            // Only the OK pick opens the fixed URI. If starting the activity
                            // throws, for example when nothing can handle it, the error is printed
                            // and the popup is still dismissed.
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
                customDialog.show();
            }else{
                customDialog.setButtonTexts(popupInfoBean.getButton().get(1).getText(), popupInfoBean.getButton().get(0).getText(), null);
                customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, (pick, dialog, data, extra) -> {
                    if (DialogEnum.DialogPick.ok.equals(pick)) {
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
                customDialog.show();
            }
        } else {
            DeepLinkHandler.handleUrl(binginListener, context);
        }
    }

    public void setResultListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Callback shaped like the adapter's item click: the adapter, the tapped view and its
     * position.
     */
    public interface ItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
