/*
 * Each call starts one new thread that fetches the ids one after another. Each answer only
 * refreshes a row that already exists; no row is inserted. The style, src, show_front, href, times
 * and ad_tag come from the answer, while id and timestamp are left as stored.
 */
package com.obdario.advert.service;

import android.content.Context;

import com.obdario.ad.entity.AdInfo;
import com.obdario.advert.dao.AdInfoDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取广告的内容（webad ad.php?adid=）并写进本地广告表。The ads stand in the shared database
 * ("1000000000"), where the login answer has put their ids and datelines.
 */
public class AdInfoService {

    private Context context;

    public AdInfoService(Context context) {
        this.context = context;
    }

    /** 在后台线程依次请求每个广告，成功的写回它在表里的那一行 */
    public void requestAdInfo(final String[] ids) {
        new Thread("requestAdInfo") {
            @Override
            public void run() {
                // The DAO is made inside the thread, so every database write happens off the
                // caller's thread.
                AdInfoDao dao = new AdInfoDao(UserDatabaseManager.getInstance().getDatabase("1000000000"), context);
                for (String id : ids) {
                    // Each request blocks until it finishes, so ads are handled strictly in array
                    // order.
                    HttpNet.HttpResult result = ApiRequests.getAd2(id);
                    // A failed transport, a status other than 200 or an empty body skips this id
                    // and goes on to the next.
                    if (!result.success || result.code != 200 || StringUtils2.isNullOrEmpty(result.body)) {
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(result.body);
                        JSONObject data = json.optJSONObject("data");
                        // A missing errno counts as -1, so only an explicit 0 with a data object
                        // goes on.
                        if (json.optInt("errno", -1) != 0 || data == null) {
                            continue;
                        }
                        AdInfo info = dao.findById(id);
                        if (info == null) {
                            continue;
                        }
                        // opt getters return "" or 0 for absent keys, so a field missing from the
                        // answer overwrites the stored value with a blank or zero.
                        info.setStyle(data.optString("style"));
                        info.setSrc(data.optString("src"));
                        info.setShow_front(data.optString("show_front"));
                        info.setHref(data.optString("href"));
                        info.setStart_time(data.optLong("start_time"));
                        info.setEnd_time(data.optLong("end_time"));
                        info.setAd_tag(data.optInt("ad_tag"));
                        dao.update(info);
                    } catch (JSONException e) {
                        // a malformed answer leaves the row as it was
                    }
                }
            }
        }.start();
    }
}
