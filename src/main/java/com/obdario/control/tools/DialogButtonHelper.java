/*
 * Turns a DialogButton, which holds a status, a deep-link tag, message content and a list of child
 * buttons, into a dialog and routes the user's choice. handleButtonClick is the entry point. A
 * button with popup_style "1" and a newStyle gets a RealCheckDialog wired to OkPickListener or
 * OkCancelPickListener. Otherwise showButtonDialog shows a ListDialog for more than two children
 * or a CustomDialog for up to two. A chosen child goes through handleButtonResult, which either
 * opens a further dialog from that child's own children or follows its tag with the user id
 * appended. The package-private listener is shared with the three listener classes, which report
 * actions to it.
 */
package com.obdario.control.tools;

import android.content.Context;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.view.RealCheckDialog;

import java.util.ArrayList;

/**
 * 功能：根据按钮配置弹出对应的弹窗，并处理按钮点击跳转
 */

public class DialogButtonHelper {
	/**
	 * Last CustomDialog built by showButtonDialog. Its callbacks read this field at click time,
	 * both as a fallback source for the clicked button and as the dialog that handleButtonResult
	 * dismisses.
	 */
	public CustomDialog dialog;
	/**
	 * Optional ChatActionListener told about each handled choice. ListItemClickListener,
	 * OkPickListener and OkCancelPickListener read it directly, and it stays null until
	 * setListener is called.
	 */
	ChatActionListener listener = null;

	/**
	 * 点击弹窗按钮跳转
	 */
	public boolean handleButtonClick(Context context, int position, String userId, DialogButton dialogButton) {

		// Returns false without doing anything when the button is null, its status is null or
		// empty, or the status is "0". Every other input returns true, whether or not a dialog
		// appears.
		if (dialogButton == null || !StringUtils2.isNotNullOrEmpty(dialogButton.getStatus()) || "0".equals(dialogButton.getStatus())) {
			return false;
		}

		boolean ret = true;
		// A dialog is built only when DeepLinkHandler.handleUrl returns true for the button's own
		// tag, which it receives before any dialog exists.
		if (DeepLinkHandler.handleUrl(dialogButton.getTag(), context)) {
			// This path needs a non-null newStyle and popup_style exactly "1". With two children,
			// the right side gets child 1 and the left side child 0, matching
			// OkCancelPickListener, which follows child 1 on ok and child 0 otherwise. Any other
			// child count leaves the buttons unset before show.
			if (dialogButton.getNewStyle() != null && CommonUtils.isNotBlank(dialogButton.getPopup_style()) && "1".equals(dialogButton.getPopup_style())) {
				RealCheckDialog realCheckDialog = new RealCheckDialog(context);
				realCheckDialog.bindButton(dialogButton);
				if (dialogButton.getButton() != null) {
					int btnSize = dialogButton.getButton().size();
					switch (btnSize) {
						// One child: its text and color go on the right button, and the left text
						// is empty.
						case 1:
							realCheckDialog.setButtonTexts(dialogButton.getButton().get(0).getText(), "");
							realCheckDialog.setRightButtonBackground(dialogButton.getButton().get(0).getColor());
							realCheckDialog.setButtonType(DialogEnum.DialogType.ok, new OkPickListener(this, dialogButton, userId, context, position));
							break;
						case 2:
							realCheckDialog.setButtonTexts(dialogButton.getButton().get(1).getText(), dialogButton.getButton().get(0).getText());
							realCheckDialog.setLeftButtonStyle(dialogButton.getButton().get(0).getColor());
							realCheckDialog.setRightButtonBackground(dialogButton.getButton().get(1).getColor());
							realCheckDialog.setButtonType(DialogEnum.DialogType.ok_cancel, new OkCancelPickListener(this, dialogButton, userId, context, position));
							break;
						default:
							break;
					}
				}
				realCheckDialog.show();
			} else {
				showButtonDialog(context, position, dialogButton.getContent(), userId, dialogButton.getButton());
			}
		}
		return ret;
	}

	public void showButtonDialog(final Context context,
	                             final int position, String content, final String userId,
	                             final ArrayList<DialogButton> buttons) {
		// A null child list shows a data-error toast carrying the position and builds no dialog.
		if (null == buttons) {
			AppHelper.showToast("数据错误(" + position + ")");
			return;
		}

		int size = buttons.size();
		//按钮大于2调用列表dialog
		if (size > 2) {
			final ListDialog listDialog = new ListDialog(context);
			ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<ListDialogBinder.ListDialogBean>();
			int buttonSize = buttons.size();
			boolean hasClose = false;
			if (buttonSize > 0) {
				// Each non-null child becomes a row whose menu id is its index in buttons. Null
				// children are skipped but keep their index, so ids still map back into the list
				// in ListItemClickListener.
				for (int index = 0; index < buttonSize; index++) {
					DialogButton button = buttons.get(index);
					if (button != null) {
						items.add(new ListDialogBinder.ListDialogBean(index, button.getText()));
						if (button.getTag() != null && "obdario://close".equals(button.getTag())) {
							hasClose = true;
						}
					}
				}
				// A cancel row with id -1000 is appended unless some child already carries the
				// close tag, so a close option does not appear twice.
				if (!hasClose) {
					items.add(new ListDialogBinder.ListDialogBean(-1000, "取消"));

				}

				listDialog.setItems(items);
				listDialog.setTitleText(StringUtils2.isNotNullOrEmpty(content) ? content : "请选择");
				// Row taps go to ListItemClickListener, which passes the chosen child to
				// handleButtonResult with no dialog to dismiss.
				listDialog.setItemClickListener(new ListItemClickListener(this, buttons, context, userId, position));

				listDialog.show();
			}
		} else {//不大于2,调用原来的CustomDialog

			// The new dialog replaces the field before its callbacks are set, so those callbacks
			// see this dialog unless a later call on the same helper replaces the field again.
			dialog = new CustomDialog(context);
			dialog.setTitle("温馨提示");
			if (StringUtils2.isNotNullOrEmpty(content)) {
				dialog.setMessage(content);
			} else {
				dialog.setMessage("操作失败,权限不足");
			}
			dialog.setCancelable(true);

			// Label fallbacks: an empty ok label shows 送礼物, and an empty cancel label shows 取消.
			// With zero children, no texts or listener are set before show.
			DialogButton okButton = null;
			DialogButton cancleButton = null;
			String label_ok = null, label_no = null;
			String btn1 = "送礼物", btn2 = "取消";
			int buttonSize = buttons.size();
			if (buttonSize > 0) {
				okButton = buttons.get(0);
				label_ok = okButton.getText();
				if (buttonSize == 1) {
					dialog.setOkButton(okButton);
					dialog.setButtonTexts(StringUtils2.isNotNullOrEmpty(label_ok) ? label_ok : btn1, null, null);
					// One child becomes the ok button, and the callback reacts only to ok. The
					// clicked button is taken from getTag2 of the callback's dialog, then from the
					// field's dialog. A failed cast leaves null, which handleButtonResult ignores,
					// but the listener is still told, with that possibly null button.
					dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok,
							new CustomDialog.DialogEventListener() {
								@Override
								public void EventActivated(DialogEnum.DialogPick button,
								                           CustomDialog dialogInstace,
								                           Object valueOne, Object valueArray) {
									AppLogs.logWarn("EventActivated==1");
									if (DialogEnum.DialogPick.ok.equals(button)) {
										DialogButton doButton = null;
										try {
											doButton = (DialogButton) dialogInstace.getTag2();
										} catch (Exception e) {
										}
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialog.getTag2();
											} catch (Exception e) {
											}
										}
										handleButtonResult(context, dialog, position, userId, doButton);

										if (listener != null) {
											listener.onAction(position, dialog, userId, doButton);
										}
									}
								}
							});
				}
			}

			// Two children: with buttons [A, B], B gets the ok slot and A the cancel slot, and
			// empty labels fall back as described above.
			if (buttonSize > 1) {
				//第一个按钮作为取消按钮，第二个按钮作为确定按钮
				cancleButton = okButton;
				label_no = label_ok;
				okButton = buttons.get(1);
				label_ok = okButton.getText();
				if (buttonSize == 2) {
					dialog.setOkButton(okButton);
					dialog.setCancelButton(cancleButton);
					dialog.setButtonTexts(StringUtils2.isNotNullOrEmpty(label_ok) ? label_ok
							: btn1, StringUtils2.isNotNullOrEmpty(label_no) ? label_no
							: btn2, null);
					dialog.setDialogTypeWithListener(
							DialogEnum.DialogType.ok_cancel,
							new CustomDialog.DialogEventListener() {
								@Override
								public void EventActivated(
										DialogEnum.DialogPick button,
										CustomDialog dialogInstace,
										Object valueOne, Object valueArray) {
									AppLogs.logWarn("EventActivated==2");

									if (DialogEnum.DialogPick.ok.equals(button)) {
										// The ok button comes from valueOne first, then from
										// getTag2 of the callback's dialog, then from the field's
										// dialog.
										DialogButton doButton = (DialogButton) valueOne;
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialogInstace.getTag2();
											} catch (Exception e) {
											}
										}
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialog.getTag2();
											} catch (Exception e) {
											}
										}
										handleButtonResult(context, dialog, position, userId, doButton);

										if (listener != null) {
											listener.onAction(position, dialog, userId, doButton);
										}
									}
									if (DialogEnum.DialogPick.cancel.equals(button)) {
										// The cancel button comes from valueArray first, then from
										// getExtra on the callback's dialog and on the field's
										// dialog. It takes the same handleButtonResult path as ok,
										// so a cancel child can also open a link or a further
										// dialog.
										DialogButton doButton = (DialogButton) valueArray;
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialogInstace.getExtra();
											} catch (Exception e) {
											}
										}
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialog.getExtra();
											} catch (Exception e) {
											}
										}
										handleButtonResult(context, dialog, position, userId, doButton);

										if (listener != null) {
											listener.onAction(position, dialog, userId, doButton);
										}
									}
								}
							});
				}
			}

			if (buttonSize > 2) {
				DialogButton button_other = buttons.get(2);
				String label_other = button_other.getText();
				if (buttonSize >= 3) {
					dialog.setOkButton(okButton);
					dialog.setCancelButton(cancleButton);
					dialog.setButtonTexts(StringUtils2.isNotNullOrEmpty(label_ok) ? label_ok
							: btn1, StringUtils2.isNotNullOrEmpty(label_no) ? label_no
							: btn2, label_other);
					dialog.setDialogTypeWithListener(
							DialogEnum.DialogType.ok_cancel_retry,
							new CustomDialog.DialogEventListener() {
								@Override
								public void EventActivated(DialogEnum.DialogPick button,
								                           CustomDialog dialogInstace,
								                           Object valueOne, Object valueArray) {

									AppLogs.logWarn("EventActivated==3");
									if (DialogEnum.DialogPick.ok.equals(button)) {
										DialogButton doButton = (DialogButton) valueOne;
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialogInstace.getTag2();
											} catch (Exception e) {
											}
										}
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialog.getTag2();
											} catch (Exception e) {
											}
										}
										handleButtonResult(context, dialog, position, userId, doButton);

										if (listener != null) {
											listener.onAction(position, dialog, userId, doButton);
										}
									}

									if (DialogEnum.DialogPick.cancel.equals(button)) {
										DialogButton doButton = (DialogButton) valueArray;
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialogInstace.getExtra();
											} catch (Exception e) {
											}
										}
										if (doButton == null) {
											try {
												doButton = (DialogButton) dialog.getExtra();
											} catch (Exception e) {
											}
										}
										handleButtonResult(context, dialog, position, userId, doButton);

										if (listener != null) {
											listener.onAction(position, dialog, userId, doButton);
										}
									}
								}
							});
				}
			}

			// Shown even when no children were configured, leaving just the title and the message.
			dialog.show();
		}
	}

	/**
	 * Null does nothing. A child whose status is non-empty and not "0" dismisses the given dialog,
	 * if any, and recurses into showButtonDialog with its own content and children, so dialogs can
	 * nest several levels deep. A null, empty or "0" status follows the tag instead, with the user
	 * id appended.
	 */
	public void handleButtonResult(Context context, CustomDialog dialog, final int position, final String userId, DialogButton dialogButton) {
		if (dialogButton == null) {
			return;
		}
		String status = dialogButton.getStatus();
		String tag = dialogButton.getTag();
		String content = dialogButton.getContent();
		// 功能：弹出提示内容，然后根据按钮的点击事件跳转响应页面
		ArrayList<DialogButton> buttons = dialogButton.getButton();
		if (StringUtils2.isNotNullOrEmpty(status) && !"0".equals(status)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showButtonDialog(context, position, content, userId, buttons);
		} else {
			DeepLinkHandler.handleUrl(appendUserId(tag, userId), context);
		}
	}

	/**
	 * 链接加用户ID
	 *
	 * @param linkUrl 原链接
	 * @param userId  用户ID
	 * @return 链接
	 */
	public String appendUserId(String linkUrl, String userId) {
		if (StringUtils2.isNotNullOrEmpty(linkUrl) && StringUtils2.isNotNullOrEmpty(userId)) {
			if (linkUrl.indexOf("userid") == -1) {
				if (linkUrl.indexOf("?") == -1) {
					linkUrl += "?userid=" + userId;
				} else {
					linkUrl += "&userid=" + userId;
				}
			}
		}
		return linkUrl;
	}

	/**
	 * Replaces any earlier listener; passing null stops the notifications, because every caller
	 * checks for null first.
	 */
	public void setListener(ChatActionListener listener) {
		this.listener = listener;
	}
}
