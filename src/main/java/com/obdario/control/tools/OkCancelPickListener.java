/*
 * Routes a choice in the two-button RealCheckDialog built by DialogButtonHelper.handleButtonClick,
 * where child 1 sits on the right and child 0 on the left. Ok follows child 1's tag. Set follows
 * newStyle's verify_tag when it is not blank, else child 1's tag, and every other pick follows
 * child 0's tag. Each link gets the user id appended through the owner's appendUserId. The owner's
 * listener, when set, receives the position and the chosen child in both object slots.
 */
package com.obdario.control.tools;

import android.content.Context;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.view.RealCheckDialog;

class OkCancelPickListener implements RealCheckDialog.OnPickListener {
	final DialogButtonHelper owner;
	final DialogButton button;
	final String userId;
	final Context context;
	final int position;

	OkCancelPickListener(DialogButtonHelper owner, DialogButton button, String userId, Context context, int position) {
		this.owner = owner;
		this.button = button;
		this.userId = userId;
		this.context = context;
		this.position = position;
	}

	@Override
	public void onPick(DialogEnum.DialogPick pick, RealCheckDialog dialog, Object valueOne, Object valueArray) {
		if (DialogEnum.DialogPick.ok == pick) {
			DialogButton b;
			b = button.getButton().get(1);
			DeepLinkHandler.handleUrl(owner.appendUserId(b.getTag(), userId), context);

			if (owner.listener != null) {
				owner.listener.onAction(position, b, userId, b);
			}
		} else if (DialogEnum.DialogPick.set == pick) {
			DialogButton b;
			b = button.getButton().get(1);
			if (button.getNewStyle() != null && CommonUtils.isNotBlank(button.getNewStyle().getVerify_tag())) {
				DeepLinkHandler.handleUrl(owner.appendUserId(button.getNewStyle().getVerify_tag(), userId), context);
			} else {
				DeepLinkHandler.handleUrl(owner.appendUserId(b.getTag(), userId), context);
			}

			if (owner.listener != null) {
				owner.listener.onAction(position, b, userId, b);
			}
		} else {
			DialogButton b;
			b = button.getButton().get(0);
			DeepLinkHandler.handleUrl(owner.appendUserId(b.getTag(), userId), context);

			if (owner.listener != null) {
				owner.listener.onAction(position, b, userId, b);
			}
		}
	}
}
