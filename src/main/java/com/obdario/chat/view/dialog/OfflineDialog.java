/*
 * A full-screen two-button dialog with a tip text and an avatar. bindContent takes the first two
 * entries of a DialogButton as cancel and ok. Each button passes its tag to dialogClick, which
 * handles the tag as a deep link unless it is blank or starts with the close prefix, and then
 * dismisses. Tapping the backdrop outside the card also dismisses.
 */
package com.obdario.chat.view.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;

public class OfflineDialog extends BaseDialog {
    private TextView tipsText;
    private TextView okText;
    private TextView cancelText;
    private ImageView avatarImage;
    private View rootView;
    private View cardView;

    public OfflineDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_audiovideo_offline, null);

        tipsText = rootView.findViewById(R.id.tv_tips);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        okText = rootView.findViewById(R.id.tv_ok);
        avatarImage = rootView.findViewById(R.id.iv_avatar);
        cardView = rootView.findViewById(R.id.cardView);
        // onCreate sizes the root to the whole screen, so any tap outside the card lands here.
        rootView.setOnClickListener(v ->dismiss());
        cardView.setOnClickListener(v -> {
            // 拦截点击，避免点击卡片时关闭弹窗
        });
    }

    private void dialogClick(String url) {
        // A blank tag, or one starting with the close prefix, only dismisses. Any other tag is
        // handled first, and then the dialog dismisses.
        if (CommonUtils.isNotBlank(url) && !url.startsWith("obdario://close")) {
            DeepLinkHandler.handleUrl(url, context);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth,
                ApplicationBase.screenHeight));
    }

    public boolean bindContent(DialogButton dialogButton, String imageUrl) {
        // Needs at least two buttons. With fewer, or a null argument, it returns false and binds
        // nothing. Entries past index 1 are ignored. It never shows the dialog; the caller must do
        // that.
        if (dialogButton == null || dialogButton.getButton().size() < 2) {
            return false;
        }
        final DialogButton cancel = dialogButton.getButton().get(0);
        final DialogButton ok = dialogButton.getButton().get(1);
        cancelText.setText(cancel.getText());
        cancelText.setOnClickListener(v -> dialogClick(cancel.getTag()));
        okText.setText(ok.getText());
        okText.setOnClickListener(v -> dialogClick(ok.getTag()));
        tipsText.setText(dialogButton.getContent());
        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) imageUrl, avatarImage, RensaVioImageLoader.placeholderRes);
        return true;
    }
}
