/*
 * Fetches a user's photo album in the background and turns each photo entry with a positive id
 * into a DragUserAlbumInfo. Each entry is saved through AlbumDao, and afterwards the stored albums
 * that the reply no longer lists are deleted. doInBackground expects a String[] whose first
 * element is the user name. It fills an ActivityEvent with the outcome and either the parsed list
 * or an error text, and it writes the reply's avatar_share value into
 * AccostAlbumView.defaultShareNum. onPostExecute then reports the request code to the listener if
 * the listener is still reachable, passing null as data.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.entity.CheckRule;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.view.AccostAlbumView;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.network.api.HttpNet.ParsedResult;
import com.obdario.callback.ParamsCallback;
import com.obdario.db.album.AlbumDao;
import com.obdario.control.event.ActivityEvent;
import com.google.android.gms.internal.AppHelper;
import com.rensavio.android.sdk.utils.log.Logger;
import app.log.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相册接口
 */
public class DragUserAlbumTask extends AsyncTask {

    /** 宿主 */
    private WeakReference<ParamsCallback> listenerRef;
    /** 请求码 */
    private int requestCode;

    public DragUserAlbumTask(ParamsCallback listener, int requestCode) {
        super();
        // The listener is held weakly so a pending task does not keep it alive. Once it has been
        // collected, onPostExecute skips the callback.
        this.listenerRef = new WeakReference<ParamsCallback>(listener);
        this.requestCode = requestCode;
    }

    @Override
    protected Object doInBackground(Object... object) throws JSONException {
        // The varargs array is cast to String[], so the task must be executed with String
        // arguments or the cast throws ClassCastException. Element 0 is the user name. It is used
        // for the request, for the avatar album id and for every row's m_rensavioName.
        String rensaVioName = ((String[]) object)[0];
        // The event starts as failed and is marked successful only when the server errno is 0.
        ActivityEvent evt = new ActivityEvent(false);
        HttpResult httpResult = ApiRequests.getPhotoList(rensaVioName);
        // Three outcomes set the event data: the album list when errno is 0, the server message
        // when errno is nonzero, and the raw body when the HTTP request itself failed.
        if (httpResult.success) {
            ParsedResult parsedResult = ParsedResult.parse(httpResult.body, 0);
            if (parsedResult.errno == 0) {
                evt.setSuccess(true);
                // 远程请求成功，才操作数据库
                String result = httpResult.body;
                // Collects the ids of every accepted photo in reply order, comma separated, for
                // example "12,340,57". This list decides which stored albums survive the delete
                // below.
                StringBuilder albumId = new StringBuilder();
                DragUserAlbumInfo dragUserAlbumInfo = null;
                // Holds only the entries that AlbumDao reported as saved, so it can be shorter
                // than the photos array.
                ArrayList<DragUserAlbumInfo> dataList = new ArrayList<DragUserAlbumInfo>();
                if (!StringUtil2.isEmpty(result)) {
                    // When AppHelper.parseJson returns null, dataList becomes null and nothing is stored or
                    // deleted.
                    JSONObject json = AppHelper.parseJson(result, false);
                    if (json == null) {
                        dataList = null;
                    } else {
                        JSONArray jsonArray = null;
                        try {
                            // getString throws when avatar_share is missing. The catch below then
                            // skips the whole photos array and every delete, leaving dataList
                            // empty.
                            AccostAlbumView.defaultShareNum = json.getString("avatar_share");
                            jsonArray = json.getJSONArray("photos");
                            JSONObject jsonObject = null;
                            for (int i = 0; i < jsonArray.length(); i++) {

                                jsonObject = (JSONObject) jsonArray.get(i);
                                dragUserAlbumInfo = new DragUserAlbumInfo();
                                // getInt throws when an entry has no id, which ends the loop.
                                // Entries already saved stay saved, and no delete runs.
                                dragUserAlbumInfo.m_id = jsonObject.getInt("id");
                                // Entries with an id of 0 or less are skipped entirely: they are
                                // not saved, not listed and not added to albumId. The index i
                                // still counts them, so m_ord keeps each entry's position in the
                                // reply array, for example 0, 2, 3 when the second entry has id 0.
                                if (dragUserAlbumInfo.m_id > 0) {
                                    if (dragUserAlbumInfo.m_id == 1) {
                                        // Id 1 is replaced by the id that AppHelper.avatarAlbumId
                                        // returns for this user name. Both the stored row and
                                        // albumId use the replaced value.
                                        dragUserAlbumInfo.m_id = AppHelper.avatarAlbumId(rensaVioName);
                                    }
                                    dragUserAlbumInfo.m_ord = i;
                                    if (jsonObject.has("egg")) {
                                        // egg and praise arrive as strings. A non-numeric value
                                        // throws NumberFormatException, which the JSONException
                                        // catch below does not handle.
                                        dragUserAlbumInfo.m_treadCount = Long.parseLong(jsonObject.getString("egg"));
                                    }
                                    if (jsonObject.has("praise")) {
                                        dragUserAlbumInfo.m_praiseCount = Long.parseLong(jsonObject.getString("praise"));
                                    }
                                    if (jsonObject.has("thumb")) {
                                        dragUserAlbumInfo.m_icoNetWorkUrl = jsonObject.getString("thumb");
                                    }
                                    if (jsonObject.has("large")) {
                                        dragUserAlbumInfo.m_imageNetWorkUrl = jsonObject.getString("large");
                                    }
                                    if (jsonObject.has("description")) {
                                        dragUserAlbumInfo.m_desc = jsonObject.getString("description");
                                    }
                                    dragUserAlbumInfo.m_rensavioName = rensaVioName;
                                    if (jsonObject.has("share")) {
                                        dragUserAlbumInfo.share = jsonObject.getString("share");
                                    }
                                    if (jsonObject.has("price")) {
                                        dragUserAlbumInfo.price = jsonObject.getString("price");
                                    }
                                    if (jsonObject.has("is_praise")) {
                                        dragUserAlbumInfo.is_praise = jsonObject.getString("is_praise");
                                    }
                                    if (jsonObject.has("unlock_times")) {
                                        dragUserAlbumInfo.unlock_times = jsonObject.getString("unlock_times");
                                    }
                                    if (jsonObject.has("status")) {
                                        dragUserAlbumInfo.status = jsonObject.getString("status");
                                    }
                                    // 图片大小
                                    if (jsonObject.has("width")) {
                                        dragUserAlbumInfo.width = jsonObject.getInt("width");
                                    }
                                    if (jsonObject.has("height")) {
                                        dragUserAlbumInfo.height = jsonObject.getInt("height");
                                    }
                                    // image_rule is copied into a CheckRule key by key, and absent
                                    // keys leave those fields unset. If image_rule is not a JSON
                                    // object, getJSONObject throws and parsing of the array stops.
                                    if (jsonObject.has("image_rule")) {
                                        CheckRule image_rule = new CheckRule();
                                        JSONObject checkRule = jsonObject.getJSONObject("image_rule");
                                        if (checkRule.has("is_check")) {
                                            image_rule.setIs_check(checkRule.getString("is_check"));
                                        }
                                        if (checkRule.has("tip")) {
                                            image_rule.setTip(checkRule.getString("tip"));
                                        }
                                        if (checkRule.has("button")) {
                                            image_rule.setButton(checkRule.getString("button"));
                                        }
                                        if (checkRule.has("button_tag")) {
                                            image_rule.setButton_tag(checkRule.getString("button_tag"));
                                        }
                                        dragUserAlbumInfo.image_rule = image_rule;
                                    }
                                    // 可以保存数据到数据库
                                    if (AlbumDao.saveAlbumWithSize(dragUserAlbumInfo)) {
                                        dataList.add(dragUserAlbumInfo);
                                    }
                                    // The comma goes before every id except the first.
                                    if (albumId.length() > 0) {
                                        albumId.append(",");
                                    }
                                    albumId.append(dragUserAlbumInfo.m_id);
                                }
                            }

                            // When at least one id was accepted, the other stored albums of this
                            // user are removed through deleteOtherAlbums. When none was accepted,
                            // rows are cleared only if the photos array is empty, so a reply whose
                            // entries all have ids of 0 or less keeps the stored albums.
                            if (albumId.length() > 0) {
                                AlbumDao.deleteOtherAlbums(rensaVioName, albumId.toString());
                            } else {
                                if (jsonArray.length() <= 0) {
                                    AlbumDao.deleteAlbumsForUser(rensaVioName);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are logged and swallowed. The event still receives
                            // dataList holding whatever was saved before the failure.
                            Logger.logError(AppUtils.newStringBuilder("ERROR==").append(e.getLocalizedMessage()).toString());
                            AppLogs.logException(e);
                        }
                    }
                }

                // An empty body skips parsing and leaves an empty list here.
                evt.setData(dataList);

            } else {
                // 网络请求出错
                evt.setData(parsedResult.message);
            }
        } else {
            // 网络请求失败
            evt.setData(httpResult.body);
        }

        // onPostExecute does not read the task result, so null is returned.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (this.listenerRef != null) {
            ParamsCallback listener = this.listenerRef.get();
            if (listener != null) {
                // Only the request code is passed back; the data argument is null whatever the
                // outcome.
                listener.onResult(requestCode, null);
            }
        }
    }
}
