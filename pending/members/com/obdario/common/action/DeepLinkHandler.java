package com.obdario.common.action;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyConfig;

import org.json.JSONException;
import org.json.JSONObject;

// Members of com.obdario.common.action.DeepLinkHandler that cannot compile yet: they use
// LiveListFragment and BeautyModelDownloader, which are not in the build yet.

public class DeepLinkHandler {

    /**
     * Applies the reply of the config request (task 1000, "resultStr"): {"errno":0,"data":{
     * beautifymode, beauty, default_level, file_url, file_md5, file_expired}} becomes
     * LiveListFragment.beautyConfig, which the streaming and call screens read. With getFaceModel
     * (the streaming screens) the face model file the config names is fetched as well
     * (ACTION_FACE_MODEL "model_get"). Another errno or a reply without data leaves the config as
     * it was.
     */
    public static void applyConfigJson(String json, boolean getFaceModel) {
        applyConfigJsonWithBundles(json, getFaceModel, 0, false);
    }

    /**
     * As applyConfigJson; with checkBundles the beauty bundles are then checked after
     * delaySeconds, which downloads any that are missing or out of date.
     */
    public static void applyConfigJsonWithBundles(String json, boolean getFaceModel, int delaySeconds, boolean checkBundles) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(json);
            JSONObject data = reply.optJSONObject("data");
            if (reply.optInt("errno", -1) != 0 || data == null) {
                return;
            }
            LiveListFragment.beautyConfig = new Gson().fromJson(data.toString(), BeautyConfig.class);
        } catch (JSONException | JsonSyntaxException e) {
            Log.w(TAG, "config reply not applied", e);
            return;
        }
        if (getFaceModel) {
            Intent intent = new Intent(BroadcastActions.ACTION_FACE_MODEL);
            intent.putExtra("oprate", "model_get");
            ApplicationBase.instance.sendBroadcast(intent);
        }
        if (checkBundles) {
            if (delaySeconds > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BeautyModelDownloader.getInstance().isModelMissing();
                    }
                }, delaySeconds * 1000L);
            } else {
                BeautyModelDownloader.getInstance().isModelMissing();
            }
        }
    }
}
