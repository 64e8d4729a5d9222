/*
 * Shows a full-screen, title-less screen. When launched with showindex 0, which is also the
 * default, it parses the red packet JSON passed in the sipMessage extra and hosts a
 * LiveRedPacketShowFragment for it. onCreate reads the extras, builds the fragment and registers a
 * receiver. The receiver finishes the screen on an ACTION_FINISH broadcast with index 9. onDestroy
 * unregisters the receiver and clears the static currentInstance.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveRedPacket;

import org.json.JSONObject;

import app.log.AppUtils;

public class showAppActivity extends FragmentActivity implements View.OnClickListener {
   /**
    * Static handle to the live instance: set in onCreate and reset to null in onDestroy.
    */
   public static showAppActivity currentInstance;
   private int showIndex;
   /**
    * Replaced in onCreate with the sipMessage extra, which may be null if the extra is absent.
    */
   private String sipMessage = "";
   private FragmentManager fragmentManager;
   /**
    * Stays null unless the JSON has errno 0 and a data object that Gson can map.
    */
   private LiveRedPacket redPacket = null;
   private BroadcastReceiver finishReceiver;
   private RelativeLayout redPacketRoot;

   public showAppActivity() {
      new Handler();
      // Built in the constructor so it exists before onCreate registers it. Broadcasts with any
      // index other than 9, including a missing index read as 0, are ignored.
      this.finishReceiver = new BroadcastReceiver() {
         public void onReceive(Context context, Intent intent) {
            if (intent != null) {
               if (intent.getAction().equals(BroadcastActions.ACTION_FINISH)) {
                  if (intent.getIntExtra("index", 0) == 9) {
                     showAppActivity.this.finish();
                  }

               }
            }
         }
      };
   }

   protected void onCreate(Bundle savedInstanceState) {
      com.rensavio.obdario.commonlibrary.utils.CommonUtils.unlockOrientation(this);
      // Must come before any content is set, since window features cannot be requested afterwards.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      currentInstance = this;
      Intent intent = this.getIntent();
      this.fragmentManager = this.getSupportFragmentManager();
      this.sipMessage = intent.getStringExtra("sipMessage");
      this.showIndex = intent.getIntExtra("showindex", 0);
      // Only index 0 inflates the red packet layout; other values skip straight to registering the
      // receiver.
      if (this.showIndex == 0) {
         this.setContentView(R.layout.activity_show_for_app_redpacket);
         this.redPacketRoot = (RelativeLayout)this.findViewById(R.id.activity_show_for_app_red);
         FrameLayout showLayout = (FrameLayout)this.findViewById(R.id.fl_redpacket_show);
         this.redPacketRoot.setOnClickListener(this);
         // Parsing is skipped when the extra is missing or empty.
         if (!StringUtils2.isEmpty(this.sipMessage)) {
            JSONObject json = CommonUtils.parseJSONObject(this.sipMessage, false);
            // optInt returns 0 for a missing key, so JSON with a data object but no errno is
            // accepted like errno 0.
            if (json != null && json.optInt("errno") == 0) {
               json = json.optJSONObject("data");
               if (json != null) {
                  this.redPacket = ImageLoaderManager.gson.fromJson(json.toString(), LiveRedPacket.class);
                  AppLogs.log(AppUtils.newStringBuilder("==全局=redPacket===").append(this.redPacket).toString());
                  if (this.redPacket != null) {
                     FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                     Fragment fragment = new LiveRedPacketShowFragment();
                     Bundle arguments = new Bundle();
                     arguments.putSerializable("redPacket", this.redPacket);
                     arguments.putSerializable("showindex", 1);
                     arguments.putSerializable("shareReslut", 2);
                     arguments.putInt("apiIndex", 2);
                     fragment.setArguments(arguments);
                     // The tag and the back stack name are the same string, so the fragment can be
                     // found by tag and popped by name.
                     transaction.add(R.id.fl_redpacket_show, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                     // commitAllowingStateLoss avoids the exception a plain commit throws after
                     // state is saved. executePendingTransactions then attaches the fragment at
                     // once rather than on a later pass.
                     transaction.commitAllowingStateLoss();
                     this.fragmentManager.executePendingTransactions();
                  }
               }
            }
         }
      }

      // Registered for every showindex, so the unregister in onDestroy is valid in all cases.
      IntentFilter filter = new IntentFilter();
      filter.addAction(BroadcastActions.ACTION_FINISH);
      this.registerReceiver(this.finishReceiver, filter);
   }

   public void onClick(View view) {
      switch(view.getId()) {
      }

   }

   /**
    * Requests are dropped while needsOrientationFix reports true, leaving the orientation as
    * unlocked in onCreate.
    */
   public void setRequestedOrientation(int requestedOrientation) {
      if (!com.rensavio.obdario.commonlibrary.utils.CommonUtils.needsOrientationFix(this)) {
         super.setRequestedOrientation(requestedOrientation);
      }
   }

   public void onDestroy() {
      super.onDestroy();
      // Clearing the field after unregistering keeps a repeated call from unregistering twice,
      // which Android rejects with IllegalArgumentException.
      if (this.finishReceiver != null) {
         this.unregisterReceiver(this.finishReceiver);
         this.finishReceiver = null;
      }

      currentInstance = null;
   }
}
