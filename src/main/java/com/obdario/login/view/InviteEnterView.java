/*
 * Horizontal, centered row with 10 dp padding on every side that shows an invitation entry: a text
 * label and an optional image. setConf fills both views from a RegisterInviteConf; until it is
 * called, the inflated layout shows as defined.
 */
package com.obdario.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.login.data.bean.RegisterInviteConf;
import com.weihua.tools.AppTool;

public class InviteEnterView extends LinearLayout {

    private TextView inviteText;
    private ImageView inviteImage;

    public InviteEnterView(Context context) {
        this(context, null);
    }

    public InviteEnterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteEnterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // 10 dp converted to pixels for the current screen density.
        int padding10 = AppTool.dip2px(context, 10.0F);
        setPadding(padding10, padding10, padding10, padding10);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_invite_enter, this);
        inviteText = findViewById(R.id.tv_invite);
        inviteImage = findViewById(R.id.iv_invite);
    }

    private RegisterInviteConf conf;

    public void setConf(RegisterInviteConf conf) {
        this.conf = conf;
        // A null conf is stored but leaves both views as they were.
        if (this.conf != null) {
            inviteText.setText(CommonUtils.emptyIfNull(this.conf.getInvite_button_text()));
            // The image view is shown and loaded only when the image value is not blank; otherwise
            // it is set to GONE so it takes no space in the row.
            if (CommonUtils.isNotBlank(this.conf.getInvite_button_img())) {
                inviteImage.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(inviteImage.getContext(), (Object) this.conf.getInvite_button_img(), inviteImage, 0);
            } else {
                inviteImage.setVisibility(View.GONE);
            }
        }
    }
}
