/*
 * Shows a centred, full-screen popup after a successful daily sign-in, built from the popup_info
 * of a SignSuccessResultBean. The constructor styles the window, inflates the layout, keeps the
 * result and wires the two buttons. onCreate then sets the content and fills the image, title,
 * description and button text. The close button only dismisses the dialog. The sign button
 * dismisses it and, when popup info exists, hands the popup's tag to DeepLinkHandler.
 */
package com.obdario.daily.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.daily.data.SignPopupInfoBean;
import com.obdario.daily.data.SignSuccessResultBean;

/**
 * 每日签到弹窗
 */
public class SignSuccessDialog extends BaseDialog {

    private ImageView closeButton;
    private ImageView image;
    private TextView titleText;
    private TextView descText;
    private TextView signButton;

    private SignSuccessResultBean successResult;
    private SignPopupInfoBean popupInfo;

    /**
     * context, window and contentView are fields inherited from BaseDialog; the window is styled
     * only if the base dialog has already created one.
     */
    public SignSuccessDialog(@NonNull Context context, SignSuccessResultBean result) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        // Inflated with a null parent because the layout params are supplied later, in
        // setContentView in onCreate.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null);
        successResult = result;
        initViews();
    }

    protected void initViews() {
        closeButton = contentView.findViewById(R.id.imageClose);
        image = contentView.findViewById(R.id.image);
        titleText = contentView.findViewById(R.id.textTitle);
        descText = contentView.findViewById(R.id.textViewDesc);
        signButton = contentView.findViewById(R.id.textViewSign);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // popupInfo is assigned only in onCreate, so a tap that finds no popup info simply closes
        // the dialog.
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != popupInfo) {
                    DeepLinkHandler.handleUrl(popupInfo.getTag(), getContext());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is given the screen width, and the window is then stretched to fill the
        // screen in both directions, so the transparent background covers the whole display.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (successResult != null) {
            popupInfo = successResult.getPopup_info();
            if (null != popupInfo) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) popupInfo.getImg_url_o(), image, -1);
                titleText.setText(popupInfo.getMessage());
                // A blank description leaves the text from the layout unchanged, rather than
                // setting an empty string.
                if(CommonUtils.isNotBlank(popupInfo.getDouble_desc())) {
                    descText.setText(Html.fromHtml(popupInfo.getDouble_desc()));
                }
                signButton.setText(popupInfo.getTag_text());
            }
        }
    }

}
