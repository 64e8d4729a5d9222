/*
 * Runs a nearby-user search and hands the raw reply text to the listener under the key resultStr.
 * The filters are split between constructor fields and positional String arguments. The
 * constructor fixes the user and the profile filters, while execute supplies gender, location,
 * paging and up to nine optional filters by position. doInBackground returns the body of a
 * successful HTTP 200 reply, or an empty string otherwise.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.callback.ParamsCallback;
import app.log.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 附近用户查询接口
 */
@Deprecated
public class NearbySearchTask extends AsyncTask {
    private ParamsCallback listener = null;
    private int requestCode;

    public NearbySearchTask(ParamsCallback listener, int requestCode,String userid, String sage,
                            String sgender, String sheight, String seducation, String sincome,
                            String smarriage, String soccupation, String sarea, String sjson) {
        super();
        this.listener = listener;
        this.requestCode = requestCode;
        // userid may be blank; doInBackground replaces a blank id with an empty string before
        // sending the request.
        this.userId = userid;
        this.sage = sage;
        this.sgender = sgender;
        this.sheight = sheight;
        this.seducation = seducation;
        this.sincome = sincome;
        this.smarriage = smarriage;
        this.soccupation = soccupation;
        this.sarea = sarea;
        this.sjson = sjson;
    }

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户年龄
     */
    private String sage;
    /**
     * 用户性别
     */
    private String sgender;
    /**
     * 用户身高
     */
    private String sheight;

    private String seducation;

    private String sincome;
    /**
     * 用户婚姻状况
     */
    private String smarriage;
    /**
     * 用户职业
     */
    private String soccupation;
    /**
     * 所在城市
     */
    private String sarea;
    /* 更多条件JSON */
    private String sjson;

    @Override
    protected Object doInBackground(Object... arrayOfParams) throws JSONException {
        // The varargs array must be a String[] with at least five elements: gender, latitude,
        // longitude, page and page size.
        String[] nearbySearch = (String[]) arrayOfParams;
        String nearbySearchStr = "";
        if (CommonUtils.isBlank(userId)) {
            userId = "";
        }
        // A gender that parseInteger reads as -1 becomes 0, so "-1" sends 0 and "2" sends 2.
        int gender = StringUtils2.parseInteger(nearbySearch[0]).intValue() == -1 ? 0 : StringUtils2.parseInteger(nearbySearch[0]).intValue();
        // Double.parseDouble and Integer.parseInt throw NumberFormatException on text that is not
        // a number, which fails the task.
        Double latitude = Double.parseDouble(nearbySearch[1]);
        Double longitude = Double.parseDouble(nearbySearch[2]);
        int page = Integer.parseInt(nearbySearch[3]);
        int pageSize = Integer.parseInt(nearbySearch[4]);
        // Indexes 5 to 13 are optional and default to an empty string when the array is shorter.
        // For example, a seven-element array supplies beginAge and endAge only.
        String beginAge = nearbySearch.length > 5 ? nearbySearch[5] : "";
        String endAge = nearbySearch.length > 6 ? nearbySearch[6] : "";
        String online = nearbySearch.length > 7 ? nearbySearch[7] : "";
        String sortOption = nearbySearch.length > 8 ? nearbySearch[8] : "";
        String latest = nearbySearch.length > 9 ? nearbySearch[9] : "";
        String vip = nearbySearch.length > 10 ? nearbySearch[10] : "";
        String datecount = nearbySearch.length > 11 ? nearbySearch[11] : "";
        String bailangyin = nearbySearch.length > 12 ? nearbySearch[12] : "";
        String newly_date = nearbySearch.length > 13 ? nearbySearch[13] : "";
        // Positional values and constructor fields are interleaved in getNearList's fixed
        // parameter order, starting with sortOption. Reordering them would send values under the
        // wrong parameters.
        HttpResult result = ApiRequests.getNearList(sortOption, Integer.valueOf(gender), latitude, longitude, userId, Integer.valueOf(page),
                Integer.valueOf(pageSize), beginAge, endAge, online, latest, vip, sage, sgender, sheight, seducation, sincome, smarriage,
                soccupation, sarea,sjson, datecount, bailangyin, newly_date);
        if (result.success && result.code == 200) {
            nearbySearchStr = result.body;
        } else {
            nearbySearchStr = null;
        }
        return !StringUtils2.isNullOrEmpty(nearbySearchStr) ? nearbySearchStr : "";
    }

    @Override
    protected void onPostExecute(Object result) {
        // The reply string goes under resultStr, together with the constructor's request code.
        HashMap map = AppUtils.mapOfStringPair("resultStr", (String) result);
        if (this.listener != null) {
            this.listener.onResult(this.requestCode, map);
        }
    }
}
