/*
 * Wraps AlertDialog so callers choose an icon and a set of buttons by enum value and get one
 * callback for either button. setButtonType turns the type into one or two addButton calls. Each
 * button's handler closes the dialog before it reports which button was picked.
 */
package com.obdario.control.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 通用提示框：标题、内容、图标，以及按类型给出的确定/取消按钮，点按钮时回调所选的按钮
 */
public class CommonDialog extends AlertDialog {

	/** 按钮的回调：pick 为所点的按钮 */
	public interface DialogClickListener {
		void onDialogClick(DialogEnum.DialogPick pick, CommonDialog dialog, Object param, Object param2);
	}

	public CommonDialog(Context context) {
		super(context);
	}

	/** 图标：Logo 为应用图标，None 不显示 */
	public void setIcon(DialogEnum.DialogsIco ico) {
		// Any value other than Logo, None included, leaves the icon as it was. This line calls the
		// int overload inherited from AlertDialog.
		if (ico == DialogEnum.DialogsIco.Logo) {
			setIcon(getContext().getApplicationInfo().icon);
		}
	}

	/** 按类型放确定、取消按钮，点任一按钮先关闭提示框再回调 */
	public void setButtonType(DialogEnum.DialogType type, final DialogClickListener listener) {
		switch (type) {
			case ok:
				addButton(BUTTON_POSITIVE, android.R.string.ok, DialogEnum.DialogPick.ok, listener);
				break;
			case cancel:
				addButton(BUTTON_NEGATIVE, android.R.string.cancel, DialogEnum.DialogPick.cancel, listener);
				break;
			case ok_cancel:
				addButton(BUTTON_POSITIVE, android.R.string.ok, DialogEnum.DialogPick.ok, listener);
				addButton(BUTTON_NEGATIVE, android.R.string.cancel, DialogEnum.DialogPick.cancel, listener);
				break;
			// Any other type adds no buttons at all.
			default:
				break;
		}
	}

	private void addButton(int which, int textId, final DialogEnum.DialogPick pick, final DialogClickListener listener) {
		setButton(which, getContext().getString(textId), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closed and may show another one straight away.
				dismiss();
				if (listener != null) {
					// The two extra parameters are always null from this dialog; the listener
					// learns only the pick and the dialog.
					listener.onDialogClick(pick, CommonDialog.this, null, null);
				}
			}
		});
	}
}
