/*
 * Handles the confirm button of a chat tips dialog shown before a gift is sent from the dynamic
 * list. On confirm it dismisses the dialog, records for the current user that the tips were shown,
 * and then asks the list fragment's presenter to send the gift with the accost info, source tag
 * and source id captured at construction. Cancel does nothing.
 */
package com.obdario.dynamic.view;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.dynamic.view2.BlogPresenter;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatTipsFragmentDialog;

class AccostTipsDialogListener implements ChatTipsFragmentDialog.DialogCallback {

   final ChatTipsFragmentDialog dialog;
   final AccostInfo accostInfo;
   final String sourceId;
   final String sourceTag;
   final DynamicListFragmentNew listFragment;

   AccostTipsDialogListener(DynamicListFragmentNew listFragment, ChatTipsFragmentDialog dialog, AccostInfo accostInfo, String sourceTag, String sourceId) {
      this.listFragment = listFragment;
      this.dialog = dialog;
      this.accostInfo = accostInfo;
      this.sourceTag = sourceTag;
      this.sourceId = sourceId;
   }

   @Override
   public void cancel() {}

   @Override
   public void onEnsure(String text) {
      this.dialog.dismiss();
      // The key joins a fixed prefix with the current user id, so each account on the device keeps
      // its own flag.
      PrefsStore.saveBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), true);
      // The flag is saved even when the fragment has no activity; in that case no gift is sent.
      // The presenter is cast to BlogPresenter, so any other presenter type would throw
      // ClassCastException.
      if(this.listFragment.getActivity() != null) {
         ((BlogPresenter)this.listFragment.presenter).sendGift(this.listFragment.getActivity(), this.accostInfo, this.sourceTag, this.sourceId);
      }

   }
}
