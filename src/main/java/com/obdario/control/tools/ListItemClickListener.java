/*
 * Handles a row tap in the list dialog built by DialogButtonHelper.showButtonDialog. The row's
 * menu id is used as an index into the captured raw buttons list. The child found there goes to
 * the owner's handleButtonResult with no dialog and with the menu id as its position. The owner's
 * listener, when set, then receives the original position, the menu id and the child.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.chat.entity.DialogButton;

import java.util.ArrayList;

class ListItemClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
	final DialogButtonHelper owner;
	final ArrayList buttons;
	final Context context;
	final String userId;
	final int position;

	ListItemClickListener(DialogButtonHelper owner, ArrayList buttons, Context context, String userId, int position) {
		this.owner = owner;
		this.buttons = buttons;
		this.context = context;
		this.userId = userId;
		this.position = position;
	}

	@Override
	public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
		DialogButton button = (DialogButton) buttons.get(item.getMenuId());
		if (button != null) {
			owner.handleButtonResult(context, null, item.getMenuId(), userId, button);
			if (owner.listener != null) {
				owner.listener.onAction(position, item.getMenuId(), userId, button);
			}
		}
	}
}
