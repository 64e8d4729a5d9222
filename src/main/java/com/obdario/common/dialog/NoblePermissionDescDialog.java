/*
 * Shows one nobility privilege's explanation, with a title, an optional image, text and a single
 * button that closes the dialog. The caller sets the NobleRight before show; onCreate reads it
 * once, and if it is null the layout appears unchanged, with only the close button working.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.NobleRight;
import com.seldalia.jinzuan.R;

/**
 * 贵族特权说明弹框：特权的说明标题、说明图片、说明文字，按钮关闭
 */
public class NoblePermissionDescDialog extends Dialog implements View.OnClickListener {

    private NobleRight nobleRight;

    public NoblePermissionDescDialog(Context context) {
        super(context);
    }

    public void setNobleRight(NobleRight nobleRight) {
        this.nobleRight = nobleRight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_noble_permission_desc);
        TextView titleView = findViewById(R.id.tv_noble_permission_title);
        ImageView imageView = findViewById(R.id.iv_noble_permission_img);
        TextView textView = findViewById(R.id.tv_noble_permission_text);
        TextView buttonView = findViewById(R.id.tv_noble_permission_button);
        // The click listener is set before the null check, so the button closes the dialog even
        // when no data was given.
        buttonView.setOnClickListener(this);
        if (nobleRight == null) {
            return;
        }
        titleView.setText(nobleRight.getDesc_title());
        textView.setText(nobleRight.getDesc_text());
        // With no button text configured, the button keeps the label from the layout.
        if (!TextUtils.isEmpty(nobleRight.getDesc_button())) {
            buttonView.setText(nobleRight.getDesc_button());
        }
        if (!TextUtils.isEmpty(nobleRight.getDesc_img())) {
            RensaVioImageLoader.getInstance().loadImage(getContext(), nobleRight.getDesc_img(), imageView, RensaVioImageLoader.placeholderRes);
        } else {
            // With no image URL, the view is removed so it takes no space.
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
