package com.obdario.common.action;

// Members of com.obdario.common.action.DeepLinkHandler that cannot compile yet: they use
// com.obdario.more.entity.Upgrade, which is not in the build yet. Move each member into
// src/main/java's DeepLinkHandler once Upgrade is in the build.

import com.obdario.more.entity.Upgrade;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkHandler {

    /**
     * Reads an upgrade check reply ({"errno":0,"data":{upgrade, description, download, title,
     * version}}) into the static Upgrade fields, as UpgradeCheckTask does; the callers (HttpNet,
     * SetAboutActivity) then read Upgrade.update. A non-zero errno or a reply without data sets
     * update to 0; a key missing from data keeps the value of an earlier check.
     */
    public void parseUpgradeInfo(String body) {
        try {
            JSONObject inf = new JSONObject(body);
            if (inf.has("errno") && inf.getInt("errno") == 0 && inf.has("data")) {
                JSONObject jo = inf.getJSONObject("data");
                if (jo.has("upgrade")) {
                    Upgrade.update = jo.getInt("upgrade");
                }
                if (jo.has("description")) {
                    Upgrade.update_desc = jo.getString("description");
                }
                if (jo.has("download")) {
                    Upgrade.downurl = jo.getString("download");
                }
                if (jo.has("title")) {
                    Upgrade.title = jo.getString("title");
                }
                if (jo.has("version")) {
                    Upgrade.version = jo.getString("version");
                }
            } else {
                Upgrade.update = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
