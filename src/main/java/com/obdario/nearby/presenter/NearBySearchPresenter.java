/*
 * Presenter for the nearby search screens that runs background tasks and forwards their results to
 * one of two views: a search view (view) or a filter view (filterView), depending on which
 * constructor built it. The filter path starts in requestGreet: it shows the cached filter
 * definition first, then fetches a fresh one. handleSearchResult merges its hot and senior items,
 * fills defaults in prepareOptions, applies saved or returned selections, labels each item, shows
 * them and stores fresh JSON in cacheDao. start() must run before requestGreet, because cacheDao
 * is assigned only there. detach() clears both views, so late callbacks do nothing.
 */
package com.obdario.nearby.presenter;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.data.prefs.SharedPrefs;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.asynctask.AccostInfoTask;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.db.cache.NearbyJsonCache;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.model.entity.Province;
import com.obdario.nearby.asynctask.AddFriendAsyncTask;
import com.obdario.nearby.asynctask.CheckStatusAsyncTask;
import com.obdario.nearby.asynctask.CheckStatusTask;
import com.obdario.nearby.asynctask.PLSearchTask;
import com.obdario.nearby.asynctask.SearchUserListTask;
import com.obdario.nearby.entity.CheckStatusBean;
import com.obdario.nearby.entity.NearClickStatusBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.MarriageConditionsNearlist;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.nearby.model.bean.SearchUserListResult;
import com.obdario.nearby.model.bean.pl.PLSearchParameterListBean;
import com.obdario.nearby.model.bean.pl.PLSearchResult;
import com.weihua.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class NearBySearchPresenter implements NearbySearchPresenter {

    /**
     * Set only by the search-view constructor; callbacks check it for null because detach clears
     * it while tasks may still be running.
     */
    private NearbySearchView      view;
    /**
     * Set only by the filter-view constructor; it receives the filter options, the filter items
     * and the errors from requestGreet.
     */
    private SearchResultView      filterView;
    /**
     * Cache row read at the start of requestGreet; the network callback reuses the same object, so
     * a fresh result is saved back into that entity.
     */
    private AppCacheEntity        searchCache;
    /**
     * Per-user JSON cache built in start(); requestGreet and handleSearchResult use it, so neither
     * may run before start().
     */
    private NearbyJsonCache       cacheDao;
    /**
     * Serializes the default condition map in handleSearchResult before it is written to
     * preferences.
     */
    private GsonParser            gson = new GsonParser();

    /**
     * Builds a presenter for the search view and registers it with that view at once, so the view
     * can call back before any request starts; filterView stays null here.
     */
    public NearBySearchPresenter(NearbySearchView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void search(final String mid, String searchKey) {
        // Sends mid and searchKey; on success the result is cast to AddFriendResultBean and shown
        // with the same mid, so the view knows which user it belongs to.
        new AddFriendAsyncTask(new BaseRequestTask.ResultCallback() {
                    @Override
                    public void onSuccess(Object tag) {
                        AddFriendResultBean result = (AddFriendResultBean) tag;
                        if (NearBySearchPresenter.this.view != null) {
                            NearBySearchPresenter.this.view.showAddFriend(result, mid);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (NearBySearchPresenter.this.view != null) {
                            NearBySearchPresenter.this.view.onNetResult(error);
                        }
                    }
                }, mid, searchKey
        ).execute();
    }

    @Override
    public void checkInterceptClick(final String mid, final String type) {
        // The callback reads the view field directly; this method has no parameter named view to
        // shadow it.
        new CheckStatusTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                CheckStatusBean checkStatusBean = (CheckStatusBean) result;
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                // A null error is ignored, because the bean below copies its code, message and
                // tag.
                if (view != null && error != null) {
                    // Wraps the error in a NearClickStatusBean tagged with the clicked user id, so
                    // the view can tell which item's click was stopped.
                    NearClickStatusBean bean = new NearClickStatusBean();
                    bean.setCode(error.getCode());
                    bean.setMessage(error.getMessage());
                    bean.setTag(error.getTag());
                    bean.setUserId(mid);
                    view.showClickStatus(bean);
                }
            }

        }, mid, type).execute();
    }

    /**
     * Must run before requestGreet, requestDetail or requestFollow, since they read cacheDao.
     */
    @Override
    public void start() {
        // The cache is scoped to the current user's database id, so each user gets a separate
        // cached filter definition.
        cacheDao = new NearbyJsonCache(UserManager.getInstance().getDbUserId());
    }

    /**
     * Uses the same code as requestFollow: the id goes through requestGreet as the PLSearchTask
     * argument.
     */
    @Override
    public void requestDetail(String id) {
        requestGreet(id);
    }

    /**
     * Same path as requestDetail: loads the cached filter definition, then refreshes it from the
     * network.
     */
    @Override
    public void requestFollow(String id) {
        requestGreet(id);
    }

    /**
     * Returns true only when no keyword search flag is set, a saved condition JSON exists and
     * parses, and at least one of its age, height, education, income or area fields is non-blank.
     * On that path it copies each present field into device-keyed preferences as a side effect.
     */
    @Override
    public boolean isEmpty() {
        //含有关键字搜索
        if (PreferenceHelper.getInstance().getInt(AppUtils.newStringBuilder("key_is_search_").append(
                UserManager.getInstance().getUserId()).toString()) != 0) {
            return false;
        }
        // Conditions are stored as JSON under a user-scoped key; a missing or blank entry means
        // nothing to copy, so the method returns false.
        String nearbyMarriageConditionsNearlistParam = PreferenceHelper.getInstance().getString(AppUtils
                .newStringBuilder("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_").append(UserManager
                .getInstance().getUserId()).toString());
        if (CommonUtils.isBlank(nearbyMarriageConditionsNearlistParam)) {
            return false;
        }
        MarriageConditionsNearlist nearlist = 
                AppUtils.parseJsonObject(nearbyMarriageConditionsNearlistParam, MarriageConditionsNearlist.class);
        if (nearlist == null) {
            return false;
        }
        // Turns true once any field is present, even if that field's value is not written (see
        // education and income).
        boolean hasSetParam = false;
        //保存年龄参数
        if (CommonUtils.isNotBlank(nearlist.getAge())) {
            hasSetParam = true;
            if (nearlist.getAge().equals("")) {
                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_age_selected_"), SharePreferenceHelp.getInstance(ApplicationBase
                        .instance), "");
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.instance)
                        .setStringValue(AppUtils.appendDeviceIdReturn(AppUtils
                                .newStringBuilder("key_search_age_selected_")), nearlist.getAge());
            }
        }
        //保存身高参数
        if (CommonUtils.isNotBlank(nearlist.getHeight())) {
            hasSetParam = true;
            if (nearlist.getHeight().equals("")) {
                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_height_selected_"), SharePreferenceHelp.getInstance(ApplicationBase
                        .instance), "");
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.instance)
                        .setStringValue(AppUtils.appendDeviceIdReturn(AppUtils
                                .newStringBuilder("key_search_height_selected_")), nearlist.getHeight());
            }
        }

        //保存学历
        if (CommonUtils.isNotBlank(nearlist.getEducation())) {
            hasSetParam = true;
            if (nearlist.getEducation().equals("")) {
                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_education_selected_"), SharePreferenceHelp.getInstance
                        (ApplicationBase.instance), "");
                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_education_selected_name_"), SharePreferenceHelp
                        .getInstance(ApplicationBase.instance), "");
            } else {
                // Education is stored as "id|name", for example "3|Bachelor" gives id "3" and name
                // "Bachelor". A value without "|" sets hasSetParam but writes nothing.
                if (nearlist.getEducation().contains("|")) {
                    String arry[] = nearlist.getEducation().split("\\|");
                    if (CommonUtils.isNotEmpty(arry.length) && arry.length >= 2) {
                        String id = arry[0];
                        String name = arry[1];
                        AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_education_selected_"), SharePreferenceHelp
                                .getInstance(ApplicationBase.instance), id);
                        AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_education_selected_name_"),
                                SharePreferenceHelp.getInstance(ApplicationBase.instance), name);
                    }
                }
            }
        }

        //保存月薪
        if (CommonUtils.isNotBlank(nearlist.getIncome())) {
            hasSetParam = true;
            if (nearlist.getIncome().equals("")) {
                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_income_selected_"), SharePreferenceHelp.getInstance
                        (ApplicationBase.instance), "");
                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_income_selected_name_"), SharePreferenceHelp
                        .getInstance(ApplicationBase.instance), "");
            } else {
                // Income follows the same "id|name" form as education: the id and the display name
                // go into two separate preferences.
                if (nearlist.getIncome().contains("|")) {
                    String arry[] = nearlist.getIncome().split("\\|");
                    if (CommonUtils.isNotEmpty(arry.length) && arry.length >= 2) {
                        String id = arry[0];
                        String name = arry[1];
                        AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_income_selected_"), SharePreferenceHelp
                                .getInstance(ApplicationBase.instance), id);
                        AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_income_selected_name_"),
                                SharePreferenceHelp.getInstance(ApplicationBase.instance), name);
                    }
                }
            }
        }

        //保存籍贯
        if (CommonUtils.isNotBlank(nearlist.getSearch_province()) || CommonUtils.isNotBlank(nearlist.getSearch_city())) {
            hasSetParam = true;
            String search_area_selected = CommonUtils.emptyIfNull(nearlist.getSearch_province()) + "|" + CommonUtils.emptyIfNull(nearlist
                    .getSearch_city());
            AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_area_"), SharePreferenceHelp.getInstance(ApplicationBase
                    .instance), search_area_selected);
        }
        return hasSetParam;
    }

    /**
     * Fetches accost info for a user with the given flags and shows it on the search view;
     * failures go to onNetResult.
     */
    @Override
    public void searchUser(String mid, String isRecall, String appRange, String isStartChat, UserBaseInfo userBaseInfo) {

        new AccostInfoTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                AccostInfoBean accostInfoBean =
                        (AccostInfoBean) result;
                if (view != null) {
                    view.showAccostInfo(accostInfoBean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

        }, mid, isRecall, appRange, isStartChat, userBaseInfo).execute();
    }

    /**
     * The parameter named view shadows the field, so the callbacks reach the presenter's view
     * through NearBySearchPresenter.this.view.
     */
    @Override
    public void onUserItemClick(String mid, String isRecall, String appRange, String isStartChat, String mainRecall, UserBaseInfo UserBaseInfo, View view, int position) {
        // Holds the clicked row View weakly so the task does not keep it alive; ref.get() may
        // return null if the view was collected before the response.
        WeakReference<View> ref = new WeakReference<>(view);
        // Unlike searchUser, this also passes mainRecall and gives the view the user info, the row
        // view and the list position to act on the click.
        new AccostInfoTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                AccostInfoBean accostInfoBean =
                        (AccostInfoBean) result;
                if (NearBySearchPresenter.this.view != null) {
                    NearBySearchPresenter.this.view.showAccostClick(accostInfoBean, UserBaseInfo, ref.get(), position);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (NearBySearchPresenter.this.view != null) {
                    NearBySearchPresenter.this.view.onNetResult(error);
                }
            }

        }, mid, isRecall, appRange, isStartChat, UserBaseInfo, mainRecall).execute();

    }

    /**
     * Clears both view references; in-flight callbacks check for null, so they skip the UI instead
     * of touching a finished screen.
     */
    @Override
    public void detach() {
        filterView = null;
        view = null;
    }

    /**
     * Builds a presenter for the filter view; view stays null here, so search-view callbacks are
     * skipped for this instance.
     */
    public NearBySearchPresenter(SearchResultView view) {
        this.filterView = view;
        this.filterView.setPresenter(this);
    }

    /**
     * Loads the province and city list from the bundled city.json on a background thread and gives
     * the filter view two matching lists.
     */
    @Override
    public void refresh() {
        new AsyncTask<Void, Integer, AssetJsonData>() {

            @Override
            protected AssetJsonData doInBackground(Void... params) throws JSONException {
                String localCity = com.rensavio.obdario.commonlibrary.utils.CommonUtils.readAssetFile("city.json");
                // A missing or empty asset returns null, and onPostExecute then does nothing.
                if (CommonUtils.isEmpty((Object) localCity)) {
                    return null;
                }
                return AppUtils.parseJsonWithGson(localCity, AssetJsonData.class);
            }

            @Override
            protected void onPostExecute(AssetJsonData s) {

                if (s == null) {
                    return;
                }
                try {
                    List<Province> province = s.DATA;
                    if (CommonUtils.isNotEmpty(province)) {
                        ArrayList<String> provinceArrayList = new ArrayList<String>();
                        ArrayList<List<String>> cityArrayList = new ArrayList<List<String>>();

                        // A blank province with a single blank city goes first, so index 0 means
                        // no region chosen and provinces and cities stay aligned by index.
                        Province mProvince = new Province();
                        mProvince.setProvince("");
                        List<String> mCityArray = new ArrayList<>();
                        mCityArray.add("");
                        mProvince.setCityArray((ArrayList<String>) mCityArray);

                        provinceArrayList.add(mProvince.getProvince());
                        cityArrayList.add(mProvince.getCityArray());

                        if (CommonUtils.isNotEmpty(province)) {
                            // Province i+1 in provinceArrayList pairs with cityArrayList entry
                            // i+1; for example, the first province in the asset lands at index 1
                            // after the blank entry.
                            for (Province mItem : province) {
                                provinceArrayList.add(mItem.state);
                                cityArrayList.add(mItem.cities);
                            }
                        }

                        if (filterView != null) {
                            filterView.showOptions(provinceArrayList, cityArrayList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Cache then network: a parsable cached result is shown at once with content=true, then
     * PLSearchTask loads a fresh one that is shown again, saved and cached.
     */
    @Override
    public void requestGreet(String sortType) {
        // Needs cacheDao, which start() creates. The key is the one handleSearchResult writes
        // under.
        searchCache = cacheDao.getJsonData("KEY_SEARCH_PARMEAR_PL");
        if (searchCache != null) {
            PLSearchResult cacheResult = AppUtils.parseJsonObject(searchCache.getJson(), PLSearchResult.class);
            if (cacheResult != null) {
                handleSearchResult(searchCache, cacheResult, true);
            }
            Logger.debug("NearBySearchPresenter", AppUtils.newStringBuilder("").append(searchCache.getJson()).toString());
        } else {
            Logger.debug("NearBySearchPresenter", "");
        }
        Logger.debug("NearBySearchPresenter", "");
        new PLSearchTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object object) {
                PLSearchResult plResult = (PLSearchResult) object;
                // A result with null data is dropped without reaching the view, so the cached
                // display stays.
                if (plResult != null && plResult.data != null) {
                    Logger.debug("NearBySearchPresenter", "网络请求成功");
                    // Passes the shared searchCache so the fresh JSON overwrites the same cache
                    // entry instead of adding a second one.
                    handleSearchResult(searchCache, plResult, false);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                Logger.debug("NearBySearchPresenter", "");
                // Only the filter view learns of network errors here; the cached result, if any,
                // has already been shown.
                if (filterView != null) {
                    filterView.onNetResult(netError);
                }
            }

        }, sortType).execute();
    }

    /**
     * Runs a status check for an action; success just tells the search view the search is
     * finished, while an error is shown split into code, message and tag.
     */
    @Override
    public void searchWithFilter(String action, String mid, String searchKey) {
        new CheckStatusAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                CheckStatusBean checkStatusBean = (CheckStatusBean) result;
                if (view != null) {
                    view.onSearchFinished();
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    // error is not checked for null here, unlike in checkInterceptClick.
                    view.showError(error.getCode(), error.getMessage(), error.getTag());
                }
            }
        }, action, mid, searchKey).execute();
    }

    /**
     * Passes the query map, type, sort and click arguments to SearchUserListTask and hands the
     * resulting user list to the search view.
     */
    @Override
    public void loadList(Map<String, Object> parems, int type, int sort, String interclick_args) {
        new SearchUserListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object object) {
                SearchUserListResult searchUserListResult = (SearchUserListResult) object;
                if (view != null) {
                    view.showSearchResult(searchUserListResult);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (view != null) {
                    view.onNetResult(netError);
                }
            }

        }, parems, type, sort, interclick_args).execute();
    }

    /**
     * Writes the selected values from condition_info into each entity and gives each a fresh
     * selectOption list, which the labelling switch in handleSearchResult appends to. An empty or
     * null map returns early, leaving the entities untouched.
     */
    private void applyConditionValues(List<SearchParameterEntity> searchParameterEntityList, HashMap<String, String> condition_info) {
        if (condition_info == null || !DisplayUtils.hasContent((Object) condition_info)) {
            return;
        }
        for (SearchParameterEntity entity : searchParameterEntityList) {
            String value;
            List<SearchParameterEntity.OptionsSelectEntity> selectOption = new ArrayList<>();
            // Only entities that carry a verify field read the extra "<key>_verify" entry; "1"
            // adds a "verify" chip and marks the entity, any other value or a missing one resets
            // it to "0".
            if (CommonUtils.isNotBlank(entity.getVerify())) {
                value = condition_info.get(entity.getKey() + "_verify");
                if ("1".equals(value)) {
                    SearchParameterEntity.OptionsSelectEntity entity1 = new SearchParameterEntity.OptionsSelectEntity();
                    entity1.setName("");
                    entity1.setValue("verify");
                    selectOption.add(entity1);
                    entity.setVerify("1");
                } else {
                    entity.setVerify("0");
                }
            }
            // A blank or missing value clears the entity's value to "". A non-blank value takes
            // the name of the first option with an equal value string; with no match the old name
            // is kept.
            value = condition_info.get(entity.getKey());
            if (CommonUtils.isNotBlank(value) && value != null) {
                entity.setValue(value);
                if (DisplayUtils.isNotEmpty(entity.getOptions())) {
                    for (SearchParameterEntity.OptionsEntity temp : entity.getOptions()) {
                        if (value.equals(temp.getValue())) {
                            entity.setName(temp.getName());
                            break;
                        }
                    }
                }
            } else {
                entity.setValue("");
            }
            entity.setSelectOption(selectOption);
        }

        // Second pass for the location item: with no selection it falls back to the stored search
        // position, or "" if none. The switch needs every key to be non-null, since switching on a
        // null String throws.
        for (SearchParameterEntity entity : searchParameterEntityList) {
            String key = entity.getKey();
            switch (key) {
                case "location":
                    if (CommonUtils.isBlank(entity.getValue())) {
                        String position = CommonUtils.emptyIfNull(CommonUtils2.getSearchPosition());
                        entity.setValue(position);
                    }
                    break;
            }
        }
    }

    /**
     * 解析范围条件: age, height
     */
    private void setRangeName(SearchParameterEntity entity, String defaultMin, String defaultMax) {

        if (entity == null) {
            return;
        }

        // Values without "|" are left as they are, with no name change and no chip.
        if (CommonUtils.isNotBlank(entity.getValue()) && entity.getValue().contains("|")) {
            String valueMin = "";
            String valueMax = "";

            String[] values = entity.getValue().split("\\|");
            if (CommonUtils.isNotEmpty(values) && values.length >= 2) {
                valueMin = StringUtils2.emptyToDefault(values[0]);
                valueMax = StringUtils2.emptyToDefault(values[1]);
            }

            String unit = "";

            // A section with at least two parts replaces the passed defaults, so "18" and "80" or
            // "150" and "200" apply only when the entity has no usable section. Its third part
            // becomes the unit.
            if (CommonUtils.isNotBlank(entity.getSection()) && entity.getSection().contains("|")) {
                String[] sections = entity.getSection().split("\\|");
                if (CommonUtils.isNotEmpty(sections) && sections.length >= 2) {
                    defaultMin = StringUtils2.emptyToDefault(sections[0]);
                    defaultMax = StringUtils2.emptyToDefault(sections[1]);
                    if (sections.length >= 3) {
                        unit = StringUtils2.emptyToDefault(sections[2]);
                    }
                }
            }

            // An empty lower bound or a range equal to the defaults counts as no filter, so the
            // name is cleared and no chip is added.
            if ("".equals(valueMin) ||
                    (defaultMin.equals(valueMin) && defaultMax.equals(valueMax))) {
                entity.setName("");
            } else {
                if (valueMin.equals(valueMax)) {
                    entity.setName(valueMin + unit);
                    entity.getSelectOption().add(CommonUtils2.createOptionsSelect(entity.getName(), entity.getValue()));
                } else {
                    entity.setName(valueMin + "~" + valueMax + unit);
                    entity.getSelectOption().add(CommonUtils2.createOptionsSelect(entity.getName(), entity.getValue()));
                }
            }
        }
    }

    /**
     * 处理搜索返回结果
     *
     * @param cache
     * @param result
     * @param content 是否是缓存
     */
    private void handleSearchResult(AppCacheEntity cache, PLSearchResult result, boolean content) {
        if (result == null) {
            return;
        }
        if (result.data == null) {
            return;
        }

        List<SearchParameterEntity> itemList = new ArrayList<>();
        //组合首页和二页的数据
        if (DisplayUtils.isNotEmpty(result.data.hot)) {
            for (SearchParameterEntity item : result.data.hot) {
                item.setHotOrOther("1");
            }
            itemList.addAll(result.data.hot);
        }

        if (DisplayUtils.isNotEmpty(result.data.senior)) {
            for (SearchParameterEntity item : result.data.senior) {
                item.setHotOrOther("2");
            }
            itemList.addAll(result.data.senior);
        }

        // Must run before the selections are applied: it replaces range-type options with
        // generated number options, which the value-to-name lookups below match against.
        prepareOptions(itemList);

        // A fresh network result carries the user's selection, so it is saved as the current
        // condition set. When rendering from cache, the selection saved by an earlier network call
        // is used.
        if (!content) {
            HashMap<String, String> selectedMap = result.data.condition_info;
            CommonUtils2.saveSearchCondition(selectedMap);
            // The default conditions are saved as JSON under a device-keyed preference, separate
            // from the selected conditions.
            PreferenceHelper.getInstance().setString(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("nearby_KEY_SEARCH_DEFAULT_CONDITION_")),
                    gson.toJson(result.data.condition_info_default));

            if (selectedMap != null && DisplayUtils.hasContent((Object) selectedMap)) {
                applyConditionValues(itemList, selectedMap);
            }
        } else {
            HashMap<String, String> selectedMap = CommonUtils2.getSearchCondition();
            if (selectedMap != null && DisplayUtils.hasContent((Object) selectedMap)) {
                applyConditionValues(itemList, selectedMap);
            }
        }

        // Gives each item its display name and adds chips for active selections. This relies on
        // applyConditionValues having set up the selectOption lists.
        for (SearchParameterEntity entity : itemList) {
            switch (StringUtils2.emptyToDefault(entity.getKey())) {
                case "age": {//年龄
                    if (!StringUtils2.isEmpty(entity.getValue())) {
                        // Bounds 18 and 80 apply only if the entity's section does not give its
                        // own; see setRangeName.
                        setRangeName(entity, "18", "80");
                    }
                }
                break;
                case "height": {//身高
                    if (CommonUtils.isNotBlank(entity.getValue())) {
                        setRangeName(entity, "150", "200");
                    }
                }
                break;
                // The value is "province|city". For example "Guangdong|Shenzhen" gives name
                // "Shenzhen" and chip "Guangdong Shenzhen". When the city equals the province, the
                // chip shows the name once.
                case "hometown": {//籍贯
                    String value = entity.getValue();
                    if (!StringUtils2.isNullOrEmpty(value)) {
                        String[] arry = value.split("\\|");
                        if (CommonUtils.isNotEmpty(arry) && arry.length >= 2) {
                            String mProvice = arry[0];
                            String mCity = arry[1];
                            if ("".equals(mCity)) {
                                mCity = mProvice;
                            }
                            entity.setName(mCity);
                            entity.setValue(value);
                            if (!"".equals(mCity)) {
                                if (CommonUtils.emptyIfNull(mCity).equals(mProvice)) {
                                    entity.getSelectOption().add(CommonUtils2.createOptionsSelect(mCity, value));
                                } else {
                                    entity.getSelectOption().add(CommonUtils2.createOptionsSelect(mProvice + " " + mCity, value));
                                }
                            }
                        }
                    } else {
                        entity.setName("");
                        entity.setValue("");
                    }
                }
                break;
                // Same "province|city" handling as hometown. A blank location was already replaced
                // by the stored search position in applyConditionValues.
                case "location": {//工作地
                    String value = entity.getValue();
                    if (!StringUtils2.isNullOrEmpty(value)) {
                        String[] arry = value.split("\\|");
                        if (CommonUtils.isNotEmpty(arry) && arry.length >= 2) {
                            String mProvice = arry[0];
                            String mCity = arry[1];
                            if ("".equals(mCity)) {
                                mCity = mProvice;
                            }
                            entity.setName(mCity);
                            entity.setValue(value);
                            if (!"".equals(mCity)) {
                                if (CommonUtils.emptyIfNull(mCity).equals(mProvice)) {
                                    entity.getSelectOption().add(CommonUtils2.createOptionsSelect(mCity, value));
                                } else {
                                    entity.getSelectOption().add(CommonUtils2.createOptionsSelect(mProvice + " " + mCity, value));
                                }
                            }
                        }
                    }
                }
                break;
                // Job has no option list: the raw value is both the name and the value (null
                // becomes the default from emptyToDefault), and a non-blank value adds one chip.
                case "job": {//工作
                    String value = entity.getValue();
                    entity.setName(StringUtils2.emptyToDefault(value));
                    entity.setValue(StringUtils2.emptyToDefault(value));
                    if (CommonUtils.isNotBlank(value)) {
                        entity.getSelectOption().add(CommonUtils2.createOptionsSelect(value, value));
                    }
                }
                break;
                case "avatar_verify": {//头像
                    // Compared as integers through parseIntSafe, so the matching does not depend
                    // on how the numbers are written. The first matching option supplies both name
                    // and value.
                    int value = StringUtils2.parseIntSafe(entity.getValue());
                    if (CommonUtils.isNotEmpty(entity.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity temp : entity.getOptions()) {
                            if (value == StringUtils2.parseIntSafe(temp.getValue())) {
                                entity.setName(temp.getName());
                                entity.setValue(temp.getValue());
                                entity.getSelectOption().add(CommonUtils2.createOptionsSelect(temp.getName(), temp.getValue()));
                                break;
                            }
                        }
                    }
                }
                break;
                default: {
                    String value = entity.getValue();
                    // General case: an exact string match on option value sets the name and value.
                    // Options with an empty name, such as the "no limit" entry, add no chip.
                    if (CommonUtils.isNotEmpty(entity.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity temp : entity.getOptions()) {
                            if (StringUtils2.emptyToDefault(value).equals(temp.getValue())) {
                                entity.setName(temp.getName());
                                entity.setValue(temp.getValue());
                                if (!"".equals(temp.getName())) {
                                    entity.getSelectOption().add(CommonUtils2.createOptionsSelect(temp.getName(), temp.getValue()));
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }

        // The dialog settings and labelled items go to the filter view both for the cached and the
        // fresh result, so the screen is updated twice per requestGreet.
        if (filterView != null) {
            filterView.showDialogButtons(result.data.dialog, itemList);
        }

        // Cached results are only shown; writing them back would store the same JSON again.
        if (content) {
            return;
        }

        if (cache == null) {
            cache = new AppCacheEntity();
        }

        cache.setKey("KEY_SEARCH_PARMEAR_PL");
        cache.setJson(result.jsonData);
        // A blank jsonData is not stored, so the previous cached JSON remains.
        if (CommonUtils.isNotBlank(result.jsonData)) {
            cacheDao.saveJsonData(cache);
        }
    }

    /**
     * 筛选条件赋值
     *
     * @param searchParameterEntityList
     */
    public void prepareOptions(List<SearchParameterEntity> searchParameterEntityList) {
        for (SearchParameterEntity searchParameterEntity : searchParameterEntityList) {
            Logger.debug("NearBySearchPresenter", AppUtils.newStringBuilder("for searchParameterEntity:").append(searchParameterEntity.getKey())
                    .toString());
            if (CommonUtils.isNotEmpty(searchParameterEntity.getOptions())) {//从这里拿到内容
                // The first option is the default unless gender or avatar_verify picks another one
                // below.
                String value = searchParameterEntity.getOptions().get(0).getName();
                String defaultValue = searchParameterEntity.getOptions().get(0).getValue();
                searchParameterEntity.setNameDefault(value);
                searchParameterEntity.setValueDefault(defaultValue);

                // The gender default is the first option with a non-empty name whose value differs
                // from the user's own gender. If none qualifies, the first option stays.
                if ("gender".equals(searchParameterEntity.getKey())) {
                    // 自己的性别
                    final String value1 = ApplicationBase.getUserInfo().getGender();
                    for (SearchParameterEntity.OptionsEntity temp : searchParameterEntity.getOptions()) {
                        if (!CommonUtils.emptyIfNull(temp.getValue()).equals(value1)) {
                            if (!"".equals(temp.getName())) {
                                value = temp.getName();
                                defaultValue = temp.getValue();
                                break;
                            }
                        }
                    }
                } else if ("avatar_verify".equals(searchParameterEntity.getKey())) {
                    //头像认证状态
                    final int value2 = CommonUtils2.getAvatarVerifyDefault();
                    for (SearchParameterEntity.OptionsEntity temp : searchParameterEntity.getOptions()) {
                        if (CommonUtils.emptyIfNull(temp.getValue()).equals(value2 + "")) {
                            value = temp.getName();
                            defaultValue = temp.getValue();
                            break;
                        }
                    }
                }
                searchParameterEntity.setNameDefault(value);
                searchParameterEntity.setValueDefault(defaultValue);
                continue;
            } else {
                // Entities without options start with empty defaults. Only age may get a stored
                // range as its default here.
                searchParameterEntity.setNameDefault("");
                searchParameterEntity.setValueDefault("");
                if ("age".equals(searchParameterEntity.getKey())) {
                    // "18|80" is both the fallback and the value meaning no custom age limit, so
                    // only a different stored limit changes the default.
                    String ageNew = AppUtils.getStoredString(AppUtils.newStringBuilder("key_search_age_limit_"), PreferenceHelper.getInstance(), "18|80");
                    if (!ageNew.equals("18|80")) {
                        searchParameterEntity.setValueDefault(ageNew);
                        String unit = "";
                        if (CommonUtils.isNotBlank(searchParameterEntity.getSection())) {
                            String arry[] = searchParameterEntity.getSection().split("\\|");
                            if (CommonUtils.isNotEmpty(arry) && arry.length == 3) {
                                unit = arry[2];
                            }
                        }
                        // valueMin holds the whole section string. A stored limit it starts with,
                        // such as "18|80" for section "18|80|u", shows as no name.
                        String valueMin = searchParameterEntity.getSection();
                        String defaultValueShow = "";
                        if (!StringUtils2.isEmpty(ageNew)) {
                            String[] arry = ageNew.split("\\|");
                            if (CommonUtils.isNotEmpty(arry) && arry.length == 2) {
                                String nearbySearchValueStart = StringUtils2.emptyToDefault(arry[0]);
                                String nearbySearchValueEnd = StringUtils2.emptyToDefault(arry[1]);
                                if (CommonUtils.isBlank(valueMin)) {
                                    valueMin = "";
                                }
                                if ("".equals(nearbySearchValueStart) ||
                                        CommonUtils.emptyIfNull(valueMin).startsWith(nearbySearchValueStart + "|" + nearbySearchValueEnd)) {
                                    defaultValueShow = "";
                                } else {
                                    // For example, limit "25|30" with unit "u" is joined from
                                    // "25", "u", "~", "30", "u". A single age "25|25" is joined
                                    // from "25" and "u". The unit follows each number, unlike
                                    // setRangeName.
                                    if (nearbySearchValueStart.equals(nearbySearchValueEnd)) {
                                        defaultValueShow = AppUtils.concatTwo(nearbySearchValueStart, unit);
                                    } else {
                                        defaultValueShow = AppUtils.joinFiveStrings(nearbySearchValueStart, unit, "~",
                                                nearbySearchValueEnd, unit);
                                    }
                                }
                            }
                        }
                        searchParameterEntity.setNameDefault(defaultValueShow);
                    }
                }
            }
            // Reached only for entities without server options. A section "min|max|unit" generates
            // one option per integer, and both numbers must be valid integers or Integer.parseInt
            // throws.
            if (CommonUtils.isNotBlank(searchParameterEntity.getSection())) {//从这里拿到内容
                List<SearchParameterEntity.OptionsEntity> options = new ArrayList<>();
                // Age and height get a leading option with empty name and value, the no-limit
                // entry, before the numbers.
                if ("age".equals(searchParameterEntity.getKey()) || "height".equals(searchParameterEntity.getKey())) {
                    SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                    optionsEntity.setName("");
                    optionsEntity.setValue("");
                    options.add(optionsEntity);
                }
                String[] arry = searchParameterEntity.getSection().split("\\|");
                if (CommonUtils.isNotEmpty(arry) && arry.length == 3) {
                    int minValue = Integer.parseInt(arry[0]);
                    int maxValue = Integer.parseInt(arry[1]);
                    String unit = arry[2];
                    searchParameterEntity.setUnit(unit);
                    // Example: section "150|152|cm" gives "150cm", "151cm" and "152cm" with values
                    // "150", "151" and "152", that is max-min+1 entries. Nothing is added if min
                    // is greater than max.
                    for (int i = minValue; i <= maxValue; i++) {
                        SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                        optionsEntity.setName(i + "" + unit);
                        optionsEntity.setValue(String.valueOf(i));
                        options.add(optionsEntity);
                    }
                    // Age default value
                    if (!"age".equals(searchParameterEntity.getKey())) {
                        searchParameterEntity.setValueDefault(minValue + "|" + maxValue);
                    } else {
                        if ("".equals(searchParameterEntity.getValueDefault())) {
                            searchParameterEntity.setValueDefault(minValue + "|" + maxValue);
                        }
                    }
                }
                // A section without exactly three parts still replaces the options, leaving only
                // the no-limit entry for age or height, or an empty list otherwise.
                searchParameterEntity.setOptions(options);
            }
        }
    }

    /**
     * 存储筛选参数缓存
     *
     * @param searchParameterEntityList
     */
    @Override
    public void setSearchParams(List<SearchParameterEntity> searchParameterEntityList) {
        for (SearchParameterEntity entity : searchParameterEntityList) {
            SharedPrefs.getInstance().putString(UserManager.getInstance().getUserId(), AppUtils.concatThree("KEY_NEARBY_", entity.getKey(), "_NAME"), entity.getName());
            SharedPrefs.getInstance().putString(UserManager.getInstance().getUserId(), AppUtils.concatThree("KEY_NEARBY_", entity.getKey(), "_VALUE"), entity.getValue());
        }
    }
}
