/*
 * Serves two screens through one class: a marriage info form that needs city options and a submit
 * call, and a divorce certificate screen. Each constructor binds one view field and leaves the
 * other null, so results meant for the unbound view are dropped. City options come from a bundled
 * JSON asset, parsed in the task's background step and reshaped into parallel province and city
 * lists that start with a placeholder entry.
 */
package com.obdario.view.presenter;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.google.gson.Gson;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.model.entity.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.async.tasks.DivorceCertificateTask;
import app.async.tasks.StoryInfoUpdateTask;

public class MarriagePresenterImpl implements MarriageBasePresenter {

    private GsonParser           jsonHelper = new GsonParser();
    /**
     * Only one of these two view fields is set by construction; each callback null-checks its own
     * target.
     */
    private MarriageInfoView     infoView;
    private DivorceCertificateView divorceView;


    public MarriagePresenterImpl(MarriageInfoView infoView) {
        this.infoView = infoView;
        this.infoView.setPresenter(this);
    }

    /**
     * Built this way, loadCityData and submitMarriageInfo still run but reach no view, because
     * infoView stays null.
     */
    public MarriagePresenterImpl(DivorceCertificateView divorceView) {
        this.divorceView = divorceView;
        this.divorceView.setPresenter(this);
    }

    @Override
    public void detach() {
        // Clears both fields because either constructor may have been used.
        infoView = null;
        divorceView = null;
    }

    public void loadCityData() {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] voids) throws JSONException {
                // Reads the bundled city.json; an empty read returns null, and onPostExecute then
                // does nothing.
                String jsonStr = com.rensavio.obdario.commonlibrary.utils.CommonUtils.readAssetFile("city.json");
                if (CommonUtils.isEmpty((Object) jsonStr)) {
                    return null;
                }

                // Gson maps the file into AssetJsonData; a parse failure is raised here, outside
                // the try block in onPostExecute.
                return new Gson().fromJson(jsonStr, AssetJsonData.class);
            }

            @Override
            protected void onPostExecute(Object o) {
                AssetJsonData data = (AssetJsonData) o;
                if (data != null) {
                    try {
                        List<Province> provinces = data.DATA;
                        List<String> provinceList;
                        List<List<String>> cityList;
                        // If the province list is null or empty, the view is never called and the
                        // picker gets no options.
                        if (CommonUtils.isNotEmpty(provinces)) {

                            provinceList = new ArrayList<>();
                            cityList = new ArrayList<>();

                            // "No limit" entry always comes first
                            Province all = new Province();
                            all.setProvince("不限");
                            ArrayList<String> str = new ArrayList<>();
                            str.add("不限");
                            all.setCityArray(str);

                            // Index 0 of both lists holds the placeholder, so picker index i
                            // selects provinceList[i] with cityList[i]. For example, provinces A
                            // [a1,a2] and B [b1] give [placeholder, A, B] and
                            // [[placeholder],[a1,a2],[b1]].
                            provinceList.add(all.getProvince());
                            cityList.add(all.getCityArray());

                            if (CommonUtils.isNotEmpty(provinces)) {
                                for (Province next : provinces) {
                                    // Reads the state and cities fields directly and keeps
                                    // provinces in source order.
                                    provinceList.add(next.state);
                                    cityList.add(next.cities);
                                }
                            }

                            if (infoView != null) {
                                infoView.showCityOptions(provinceList, cityList);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while building the lists is printed and swallowed, and the
                        // view gets no options.
                        e.printStackTrace();
                    }
                }
            }

        }.execute(new Void[0]);
    }

    public void submitMarriageInfo(String marriage, String nickname, String avatarId, String bgColor, String coverId) {
        // The task receives its arguments in its own order, with avatarId ahead of nickname,
        // unlike this method's parameter order.
        StoryInfoUpdateTask task = new StoryInfoUpdateTask(marriage, avatarId, nickname, bgColor, coverId, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError err) {
                if (infoView != null) {
                    infoView.showSubmitError(err);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                // Cast without inspection; the view gets whatever the task delivered.
                BaseBean resultBean = (BaseBean) result;
                if (infoView != null) {
                    infoView.showSubmitResult(resultBean);

                }
            }
        });
        // No execute arguments are needed, because all inputs went to the constructor.
        task.execute(new String[0]);
    }

    public void requestDivorceCertificate(String marriage) {
        // Results go only to divorceView, so a presenter built for MarriageInfoView shows nothing
        // from this call.
        DivorceCertificateTask task = new DivorceCertificateTask(marriage, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError err) {
                if (divorceView != null) {
                    divorceView.showError(err);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                DivorceCertificateBean resultBean = (DivorceCertificateBean) result;
                if (divorceView != null) {
                    divorceView.showDivorceCertificate(resultBean);

                }
            }
        });
        task.execute(new String[0]);
    }

}
