/*
 * Handles the server answer to the sign sound check started by RankNormalFragment.checkAndPlay. An
 * errno of 0 plays the fragment's pending path at its pending position. Any other errno parses the
 * dialog field into a DialogButton; when one is present, it sets the playUserVoice preference to
 * false and hands the button to DialogButtonHelper. An empty result or one that parses to null
 * does nothing.
 */
package com.obdario.ranking.fragment;

import com.google.gson.Gson;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.DialogButtonHelper;
import com.weihua.tools.SharePreferenceHelp;

import java.util.Map;

import org.json.JSONObject;

/**
 * Voice signature verification callback
 */
class SignSoundCheckCallback implements ParamsCallback {

    final RankNormalFragment fragment;

    SignSoundCheckCallback(RankNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> result) {
        String resultStr = (String) result.get("result");
        // Exceptions thrown inside the try are only printed, so a bad answer does not reach the
        // caller.
        try {
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                JSONObject resultJson = CommonUtils.parseJsonObject(resultStr, false);
                if (resultJson == null) {
                    return;
                }
                // optInt returns 0 when errno is missing, so a response without errno counts as
                // success.
                if (resultJson.optInt("errno") == 0) {
                    RankNormalFragment.playCheckedSound(fragment, fragment.pendingSoundPath, fragment.pendingPosition);
                } else {
                    Gson gson = new Gson();
                    DialogButton dialogButton = gson.fromJson(resultJson.optString("dialog"), DialogButton.class);
                    if (dialogButton != null) {
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                        DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                        dialogButtonHelper.handleButtonClick(fragment.getActivity(), 0, "", dialogButton);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
