/*
 * Opens the profile of a tapped guard-list entry by copying its id, avatar and nickname into a new
 * UserBaseInfo and passing that to UserInfoDetailActivity.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.weihua.tools.SharePreferenceHelp;

class GuardListItemClickListener implements AdapterView.OnItemClickListener {
   final GuardListActivity activity;

   GuardListItemClickListener(GuardListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      UserGuardInfo guardInfo = (UserGuardInfo)parent.getItemAtPosition(position);
      UserBaseInfo userInfo = new UserBaseInfo();
      userInfo.setUserid(guardInfo.getUserid());
      userInfo.setAvatar(guardInfo.getAvatar());
      userInfo.setNickname(guardInfo.getNickname());
      // Only entries with anonymity "0", or the current user's own entry (matched against the
      // stored userid), are opened; other anonymous entries ignore the tap. getAnonymity() must
      // not return null here.
      if (guardInfo.getAnonymity().equals("0") || SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(guardInfo.getUserid())) {
         // Ids that pass the system-account check never open a profile page.
         if (!com.google.android.gms.internal.AppHelper.isSystemAccount(userInfo.getUserid())) {
            Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
            intent.putExtra("distance", userInfo.getDistance());
            intent.putExtra("userid", userInfo.getUserid());
            intent.putExtra("userInfo", userInfo);
            this.activity.startActivity(intent);
         }
      }

   }
}
