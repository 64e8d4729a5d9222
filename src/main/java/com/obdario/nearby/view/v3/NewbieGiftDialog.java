/*
 * Shows a newbie gift dialog whose images, two side-by-side content cards, description and button
 * text all come from a NewbieGiftBean. setGiftBean must be called before bindGift, which looks up
 * the views, loads every image, fills the text and wires the clicks; while the bean is null,
 * bindGift returns without changes. A tap anywhere on the root dismisses, and the close image
 * first follows its deep link when one is set.
 */
package com.obdario.nearby.view.v3;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.nearby.model.bean.NewbieGiftBean;

public class NewbieGiftDialog extends BaseDialog implements View.OnClickListener{
    private View rootView;

    private NewbieGiftBean giftBean;
    private Window window;

    public NewbieGiftDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_newbie_gift, null);

        // Back presses and outside touches both dismiss this dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        // getWindow can return null, so gravity and size are applied only when a window exists.
        // The window then wraps its content and sits centred vertically.
        if(window != null) {
            window.setGravity(Gravity.CENTER_VERTICAL);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Views are looked up on every call, so calling it again after setGiftBean rebinds the same
     * views with the new data and replaces their listeners.
     */
    public void bindGift() {
        if(rootView == null) {
            return;
        }
        if(giftBean == null) {
            return;
        }
        ImageView bgImage = rootView.findViewById(R.id.iv_bg);
        ImageView headerImage = rootView.findViewById(R.id.iv_title);
        ImageView closeImage = rootView.findViewById(R.id.iv_close);
        ImageView leftBgImage = rootView.findViewById(R.id.iv_left_bg);
        ImageView leftIconImage = rootView.findViewById(R.id.iv_icon);
        ImageView rightBgImage = rootView.findViewById(R.id.iv_right_bg);
        ImageView rightIconImage = rootView.findViewById(R.id.iv_icon_right);
        ImageView btnBg = rootView.findViewById(R.id.iv_bottom);
        ImageView bgBtnBgImg = rootView.findViewById(R.id.iv_bnt_bg);
        TextView titleDescView = rootView.findViewById(R.id.tv_tips_content);
        TextView leftTransDesc = rootView.findViewById(R.id.tv_desc_content);
        TextView leftTransInfo = rootView.findViewById(R.id.tv_info_content);
        TextView rightTransDesc = rootView.findViewById(R.id.tv_desc_content_right);
        TextView rightTransInfo = rootView.findViewById(R.id.tv_info_content_right);
        TextView bgBtnText = rootView.findViewById(R.id.tv_bnt);
        // Only the background gets a placeholder drawable; the other images pass -1.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(rootView.getContext(), (Object) giftBean.getBg_img(), bgImage, R.drawable.newbe_bg);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(rootView.getContext(), (Object) giftBean.getTitle_img(), headerImage, -1);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(rootView.getContext(), (Object) giftBean.getButton_img(), bgBtnBgImg, -1);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(rootView.getContext(), (Object) giftBean.getButton_bg_img(), btnBg, -1);
        // Either card may be absent. A missing content item or side leaves that side's views as
        // inflated, with no images loaded and no text set.
        if(giftBean.getContent_item() != null) {
            if(giftBean.getContent_item().getLeft() != null) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(rootView.getContext(), (Object) giftBean.getContent_item().getLeft().getIcon(), leftIconImage, -1);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(rootView.getContext(), (Object) giftBean.getContent_item().getLeft().getImages(), leftBgImage, -1);
                // Card text and content are parsed as HTML, and null is shown as empty.
                leftTransDesc.setText(Html.fromHtml(CommonUtils.emptyIfNull(giftBean.getContent_item().getLeft().getText())));
                leftTransInfo.setText(Html.fromHtml(CommonUtils.emptyIfNull(giftBean.getContent_item().getLeft().getContent())));
            }
            if(giftBean.getContent_item().getRight() != null) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(rootView.getContext(), (Object) giftBean.getContent_item().getRight().getIcon(), rightIconImage, -1);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(rootView.getContext(), (Object) giftBean.getContent_item().getRight().getImages(), rightBgImage, -1);
                rightTransDesc.setText(Html.fromHtml(CommonUtils.emptyIfNull(giftBean.getContent_item().getRight().getText())));
                rightTransInfo.setText(Html.fromHtml(CommonUtils.emptyIfNull(giftBean.getContent_item().getRight().getContent())));
            }
        }
        bgBtnText.setText(CommonUtils.emptyIfNull(giftBean.getButton_text()));
        // A blank description makes the view INVISIBLE rather than GONE, so it keeps its space and
        // the layout below does not shift.
        if(CommonUtils.isBlank(giftBean.getDesc())) {
            titleDescView.setVisibility(View.INVISIBLE);
        } else {
            titleDescView.setVisibility(View.VISIBLE);
            titleDescView.setText(giftBean.getDesc());
        }
        // A tap on the root dismisses. Children with their own click listener, such as the close
        // image, handle their taps themselves.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // giftBean is read when the close image is tapped, not when it is bound. A blank
                // close tag just dismisses; otherwise the tag is first passed to DeepLinkHandler
                // as a URL.
                if(CommonUtils.isBlank(giftBean.getClose_tag())) {
                    dismiss();
                } else {
                    DeepLinkHandler.handleUrl(giftBean.getClose_tag(), v.getContext());
                    dismiss();
                }
            }
        });
    }

    /**
     * Only stores the bean; nothing is shown until bindGift runs.
     */
    public void setGiftBean(NewbieGiftBean giftBean) {
        this.giftBean = giftBean;
    }
}
