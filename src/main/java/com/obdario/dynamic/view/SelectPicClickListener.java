/*
 * Toggles selection of the picture currently shown in Multipic_LookBigImage and broadcasts the
 * change. A selected picture has flag 1; tapping it clears the flag, lowers chooseSize and sends
 * ACTION_SELECT_PIC with event_tag 2. Tapping an unselected picture is refused with a toast once 9
 * are chosen. Otherwise it sets the flag, raises chooseSize and sends event_tag 1. Both branches
 * pass the save name as pic_path and then refresh the choose state.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.ResourceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;

class SelectPicClickListener implements View.OnClickListener {

   final Multipic_LookBigImage image;

   SelectPicClickListener(Multipic_LookBigImage image) {
      this.image = image;
   }

   @Override
   public void onClick(View view) {
      if(this.image.currentAlbumInfo != null) {
         String saveName;
         Intent intent;
         // Any flag other than 1 counts as unselected and takes the select branch.
         if(this.image.currentAlbumInfo.flag == 1) {
            this.image.currentAlbumInfo.flag = 0;
            --this.image.chooseSize;
            saveName = this.image.currentAlbumInfo.m_saveName;
            intent = new Intent(BroadcastActions.ACTION_SELECT_PIC);
            intent.putExtra("pic_path", saveName);
            intent.putExtra("event_tag", 2);
            ApplicationBase.instance.sendBroadcast(intent);
         } else {
            // The cap is checked before the increment, so with 8 chosen a ninth is allowed and a
            // tenth is refused.
            if(this.image.chooseSize >= 9) {
               ToastUtils.show(ResourceUtils.getStringRes(R.string.dynampic_pic_max));
               return;
            }

            this.image.currentAlbumInfo.flag = 1;
            ++this.image.chooseSize;
            saveName = this.image.currentAlbumInfo.m_saveName;
            intent = new Intent(BroadcastActions.ACTION_SELECT_PIC);
            intent.putExtra("pic_path", saveName);
            intent.putExtra("event_tag", 1);
            ApplicationBase.instance.sendBroadcast(intent);
         }

         // Not reached when selection is refused, because that path returns early.
         this.image.refreshChooseState();
      }

   }
}
