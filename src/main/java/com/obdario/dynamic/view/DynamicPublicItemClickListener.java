/*
 * Routes taps on the publish screen's tool items to Dynamic_PublicActivity. The item's string key
 * is mapped to an action code, and nested ifs then dispatch on it. Album opens the image picker,
 * camera opens the camera, and location requests a location. Emoji hides the keyboard and shows
 * the tool panel with the emoji fragment. An unknown key returns without doing anything.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.google.android.gms.internal.AppHelper;

class DynamicPublicItemClickListener implements BaseItemBinder.OnItemClickListener<String> {

   final Dynamic_PublicActivity activity;

   DynamicPublicItemClickListener(Dynamic_PublicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void OnItemClick(View view, String item) {
      byte action;
      // Switching on a null String throws NullPointerException, so the item goes through
      // emptyIfNull first and then matches no case.
      item = CommonUtils.emptyIfNull(item);
      switch(item) {
      case "album":
         action = 0;
         break;
      case "emoji":
         action = 3;
         break;
      case "location":
         action = 2;
         break;
      case "camera":
         action = 1;
         break;
      // Unknown keys get -1, which fails every check below and reaches the early return.
      default:
         action = -1;
      }

      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               if (action != 3) {
                  return;
               }

               AppHelper.hideKeyboard(this.activity, this.activity.contentEdit);
               // When currentPosition is above 0, the panel and emoji fragment are shown 100 ms
               // after the keyboard hide is requested. At 0 or below they are shown at once.
               if (this.activity.currentPosition > 0) {
                  this.activity.toolPanelLayout.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        DynamicPublicItemClickListener.this.activity.toolPanelLayout.setVisibility(View.VISIBLE);
                        Dynamic_PublicActivity.startFragmentOf(DynamicPublicItemClickListener.this.activity, EmojiFragment.class);
                     }
                  }, 100L);
               } else {
                  this.activity.toolPanelLayout.setVisibility(View.VISIBLE);
                  Dynamic_PublicActivity.startFragmentOf(this.activity, EmojiFragment.class);
               }
            } else {
               this.activity.requestLocation();
            }
         } else {
            this.activity.openCamera();
         }
      } else {
         this.activity.openImagePicker();
      }

   }
}
