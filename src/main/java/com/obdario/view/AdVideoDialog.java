/*
 * Shows a centered reward dialog whose texts come from an AdVideoBean. bindAdVideo stores the bean
 * and passes its fields through the individual setters. The confirm text opens the bean's tag as a
 * deep link and then closes the dialog. The constructor inflates the layout and looks up its
 * views, so the setters can be called before the dialog is shown, and onCreate later attaches that
 * same view at full screen width.
 */
package com.obdario.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.view.model.bean.AdVideoBean;

/**
 * 广告视频奖励弹窗
 */
public class AdVideoDialog extends BaseDialog {
    private TextView rewardText;
    private TextView typeText;
    private TextView okText;
    private TextView unitText;
    private AdVideoBean adVideo;

    public AdVideoDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // The window is only styled when the base dialog supplies one; the transparent background
        // leaves the layout's own shape visible.
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setGravity(Gravity.CENTER);
        }
        this.contentView = LayoutInflater.from(context).inflate(R.layout.ms_ad_tt_dialog, null);
        initViews();
    }

    /**
     * Empty text is ignored, so the layout's default reward text stays in place.
     */
    public void setReward(String text) {
        if (CommonUtils.isNotEmpty(text)) {
            this.rewardText.setText(text);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Unlike the other setters, empty text hides the title row instead of keeping the old text.
     */
    public void setTitle(String text) {
        if (CommonUtils.isNotEmpty(text)) {
            this.typeText.setText(text);
            this.typeText.setVisibility(View.VISIBLE);
            return;
        }
        this.typeText.setVisibility(View.GONE);
    }

    public void setUnit(String text) {
        if (CommonUtils.isNotEmpty(text)) {
            this.unitText.setText(text);
        }
    }

    protected void initViews() {
        this.typeText = ((TextView) this.contentView.findViewById(R.id.textViewType));
        this.rewardText = ((TextView) this.contentView.findViewById(R.id.textViewReward));
        this.okText = ((TextView) this.contentView.findViewById(R.id.textViewOk));
        this.unitText = ((TextView) this.contentView.findViewById(R.id.textViewUnit));
        this.okText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // adVideo stays null until bindAdVideo receives a non-null bean; without it the
                // click only closes the dialog.
                if (AdVideoDialog.this.adVideo != null) {
                    DeepLinkHandler.handle(AdVideoDialog.this.adVideo.tag, AdVideoDialog.this.getContext());
                }

                dismiss();
            }
        });
        // A tap on the root view, outside children that handle their own clicks, also closes the
        // dialog.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdVideoDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this.contentView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOkText(String text) {
        if (CommonUtils.isNotEmpty(text)) {
            this.okText.setText(text);
        }
    }

    /**
     * A null bean closes the dialog at once and keeps any bean bound earlier.
     */
    public void bindAdVideo(AdVideoBean adVideoBean) {
        if (adVideoBean == null) {
            dismiss();
            return;
        }
        this.adVideo = adVideoBean;

        setOkText(adVideoBean.button_desc);
        setUnit(adVideoBean.unit);
        setReward(adVideoBean.complete_income);
        setTitle(adVideoBean.title);
    }
}
