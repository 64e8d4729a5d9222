/*
 * Popup offering to open cupid matching, filled from a CupidPopupInfo that setInfo must supply
 * before the dialog is first shown. The constructor only inflates the layout. onCreate attaches it
 * at screen width minus 60 dp, binds the views, fills the texts and top image from the info,
 * optionally rearranges the buttons, and starts a heartbeat animation. Accepting sends an
 * OpenCupidAsyncTask with an empty refuse value. The refuse text first asks for confirmation in a
 * second dialog, whose cancel choice sends "1". Outside touches and the back key do not close the
 * popup.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.common.entity.CupidPopupInfo;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.asynctask.OpenCupidAsyncTask;
import com.opensource.svgaplayer.SVGAImageView;

/** 邱比特 */
public class CupidDialog extends BaseDialog implements View.OnClickListener{

	private Context context;
    private TextView		closeTextView;
    private TextView		openTextView;
    private TextView		descTextView;
    private TextView		okTextView;
    private ImageView topIconView;
    private ConstraintLayout rootLayout;
    private View okButton;
    private SVGAImageView sendGiftImage;
    private CupidPopupInfo info;
    /**
     * Inflated in the constructor but only attached and bound in onCreate, so the view fields stay
     * null until the dialog is created.
     */
    View contentView;

    public CupidDialog(Context context) {
    	super(context, R.style.commonMyDialog2);
    	this.context = context;
    	if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.cupid_talking_dialog, null);
    }

    /** 屏蔽返回键 */
    @Override
	public void onBackPressed() {
	}

	/**
	 * Stops the heartbeat before closing by clearing the image's animation and resetting it to a
	 * static drawable; sendGiftImage is null if the dialog was never created.
	 */
	@Override
    public void dismiss() {
		if (sendGiftImage != null) {
			sendGiftImage.clearAnimation();
			sendGiftImage.setImageResource(R.drawable.heartbeat);

		}
        super.dismiss();
    }

    /**
     * Width used for the content view in onCreate: the screen width less the pixel size of 60 dp.
     */
    int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ok:
                // Accepting sends the request with an empty refuse value and closes the popup at
                // once, without waiting for the result, which the callback only toasts.
                new OpenCupidAsyncTask(new CupidCallback(this),"").executeTask(new String[0]);
                dismiss();
                break;
            case R.id.tv_close:
                // Nothing happens without info, since the confirmation message comes from its
                // notice text.
                if(context != null && info != null){
                    CustomDialog customDialog = new CustomDialog(context);
                    customDialog.setTitle("温馨提示");
                    customDialog.setMessage(StringUtils2.emptyToDefault(info.getNotice_msg()));
                    customDialog.setCancelable(true);
                    customDialog.setButtonTexts("接收缘分","拒绝脱单", null);
                    customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog window, Object param, Object param2) {
                            if(DialogEnum.DialogPick.ok.equals(dialogPick)){
                                openCupid("");
                            } else if(DialogEnum.DialogPick.cancel.equals(dialogPick)){
                                openCupid("1");
                                dismiss();
                            }
                        }
                    });
                    customDialog.show();
                }
                break;
        }
    }

    /**
     * Starts the request with the given refuse value and then closes the popup.
     */
    private void openCupid(String refuse) {
        new OpenCupidAsyncTask(new CupidCallback(this),refuse).executeTask(new String[0]);
        dismiss();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached here rather than in the constructor, with the computed width and a wrap-content
        // height.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout = contentView.findViewById(R.id.cl_cupid_talk);
        okButton = contentView.findViewById(R.id.ll_ok);
        okButton.setOnClickListener(this);
        closeTextView = contentView.findViewById(R.id.tv_close);
        closeTextView.setOnClickListener(this);
        topIconView = contentView.findViewById(R.id.iv_top_icon);
        openTextView = contentView.findViewById(R.id.tv_cupid_open);
        descTextView = contentView.findViewById(R.id.tv_cupid_desc);
        okTextView = contentView.findViewById(R.id.tv_ok);
        sendGiftImage = contentView.findViewById(R.id.iv_send_gift);

        // The heartbeat image is put on a hardware layer before its animation starts.
        sendGiftImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if(info != null){
            okTextView.setText(StringUtils2.emptyToDefault(info.getButton_text()));
            descTextView.setText(StringUtils2.emptyToDefault(info.getSub_title()));
            openTextView.setText(StringUtils2.emptyToDefault(info.getTitle()));
            if (context != null){
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) StringUtils2.emptyToDefault(info.getPic()), topIconView, R.drawable.qiubiteqianxian_img);
            }

            // Position "1" moves the refuse text above the OK button. The refuse text is anchored
            // under the description with a 25 dp margin, OK goes under the refuse text with 17 dp,
            // and the root padding becomes 96 dp top and 26 dp bottom. Any other value keeps the
            // layout's own order.
            if("1".equals(info.getRefuse_button_position())){
                rootLayout.setPadding(0, DensityUtil.dip2px(ApplicationBase.instance,96),0,DensityUtil.dip2px(ApplicationBase.instance,26));
                ConstraintLayout.LayoutParams okParmas = (ConstraintLayout.LayoutParams) okButton.getLayoutParams();
                okParmas.topToBottom = R.id.tv_close;
                okParmas.topMargin = DensityUtil.dip2px(ApplicationBase.instance,17);
                okButton.setLayoutParams(okParmas);

                ConstraintLayout.LayoutParams refuseParmas = (ConstraintLayout.LayoutParams) closeTextView.getLayoutParams();
                refuseParmas.topToBottom = R.id.tv_cupid_desc;
                refuseParmas.topMargin = DensityUtil.dip2px(ApplicationBase.instance,25);
                closeTextView.setLayoutParams(refuseParmas);
            }
        }

        // The animation starts even without info and is stopped again in dismiss.
        AccostManager.getInstance().playHeartbeat(sendGiftImage, true);
    }

    /**
     * Read by onCreate only on first creation, so a later call does not refill the views, though
     * the refuse confirmation uses the latest value.
     */
    public void setInfo(CupidPopupInfo info){
        this.info = info;
    }




}
