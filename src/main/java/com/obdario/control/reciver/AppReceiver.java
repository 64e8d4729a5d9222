/*
 * Dispatches system broadcasts by action. Media mounting reports true to MediaManager, while any
 * of ten removal, scan or error actions reports false. On screen-on it logs the IM user back in
 * when the type check passes and no login exists. Unless the needInitWeihua flag is still set, it
 * then rebuilds SIP when the user is unregistered. On screen-off it logs and publishes an event.
 */
package com.obdario.control.reciver;

import android.content.Context;
import android.content.Intent;

import app.log.AppUtils;

import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.weihua.contants.Constants;
import com.calmevik.sip.SipManager;

/**
 * 接收Android系统广播。 <br>
 * 1、存储卡挂载状态变化。 <br>
 * 2、亮屏时恢复IM登录及SIP注册。 <br>
 * 3、息屏时上报事件
 */
public class AppReceiver extends ReceiverBase {
	static {
		Boolean.valueOf(false);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Close-system-dialogs is matched first and falls into an empty branch, so it triggers
		// nothing.
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {

		} else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			MediaManager.onMountChanged(true);

		} else if (Intent.ACTION_MEDIA_EJECT.equals(action)
				|| Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
				|| Intent.ACTION_MEDIA_REMOVED.equals(action)
				|| Intent.ACTION_MEDIA_CHECKING.equals(action)
				|| Intent.ACTION_MEDIA_UNMOUNTABLE.equals(action)
				|| Intent.ACTION_MEDIA_SHARED.equals(action)
				|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
				|| Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)
				|| Intent.ACTION_MEDIA_NOFS.equals(action)
				|| Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
			MediaManager.onMountChanged(false);
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {// 亮屏
			AppLogs.logWarnWithTag("Ryan", "ACTION_SCREEN_ON");
			if (IMManager.getInstance().ensureYunxinType()) {
				if (!IMManager.getInstance().isLoggedIn()) {
					IMManager.getInstance().loginIMDefault(true);
				}
			}
			// An absent flag counts as true, so the SIP steps below stay skipped until the flag is
			// saved as false.
			if (PrefsStore.getBoolean("needInitWeihua",true)){
				return;
			}
			if (ApplicationBase.instance!=null){
				if(!Constants.getM_pjSipHelper().isUserRegistered()){
					// SIP is torn down before init and login, so each screen-on without a
					// registration starts a fresh session.
					SipManager.getInstance().unInit();
					SipManager.getInstance().initSip(Constants.getM_pjSipHelper());
					SipManager.getInstance().loginSip();
				}
			}

		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			AppLogs.logWarnWithTag("Ryan", "ACTION_SCREEN_OFF");
			AppUtils.sendEventText("EVENT_CODE_0018", "PATH_OTHER",
					EventPublisher.getInstance());
		}
	}


}
