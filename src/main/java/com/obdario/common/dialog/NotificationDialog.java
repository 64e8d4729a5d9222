/*
 * Dialog that prompts the user to enable push notifications, showing the image and message from
 * the push-window entry of ApplicationBase.getAfterBean() when that entry exists. Its confirm area
 * opens the notification settings and then closes the dialog, while the close icon only closes it.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

/**
 * 引导开启推送通知的dialog
 */
public class NotificationDialog extends Dialog implements View.OnClickListener {
	private TextView descView;
	private ImageView notifyImage;
	private LinearLayout ensureLayout;
	private ImageView closeView;
	
	public NotificationDialog(Context context) {
		super(context, R.style.common_dialog);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.notification_dialog, null);
		initView(view);
		// Without a push-window entry the layout's own image and text stay. getAfterBean() is
		// called unguarded, so it must not return null here.
		if (ApplicationBase.getAfterBean().getOpen_push_window()!=null) {
			RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(),(Object) StringUtils2.emptyToDefault(ApplicationBase.getAfterBean().getOpen_push_window().getImg_url()),notifyImage,RensaVioImageLoader.placeholderRes);
			descView.setText(StringUtils2.emptyToDefault(ApplicationBase.getAfterBean().getOpen_push_window().getMsg()));
		}
		
		// The back key closes the dialog, but touches outside do not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void initView(View view) {
		descView = view.findViewById(R.id.tv_desc);
		notifyImage = view.findViewById(R.id.iv_notificatioin);
		ensureLayout = view.findViewById(R.id.ll_ensure);
		ensureLayout.setOnClickListener(this);
		closeView = view.findViewById(R.id.iv_close);
		closeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
                this.dismiss();
				break;
			case R.id.ll_ensure:
                // Settings are opened with the dialog's context before dismissing.
                DensityUtil.openNotificationSetting(getContext());
                this.dismiss();
				break;
        }
    }
}
