/*
 * Shows a one-page search form: a list of search-condition rows that the user edits, plus a search
 * box that looks up a single user. The presenter delivers the rows through showDialogButtons. Each
 * row's name and value are then filled from conditions persisted per user id in
 * SharePreferenceHelp, and the rows are shown through one shared list that the adapter renders.
 * Row edits come back through showInputDialog, showOptionsPicker and onActivityResult, which all
 * write into currentEntity at selectedPosition and refresh that adapter item. SearchConditions
 * holds the working values and SavedSearchState a snapshot for change detection. The search button
 * runs UserInfoQueryTask, whose callbacks dismiss the wait dialog and either report the error or
 * open the user's detail page.
 */
package com.obdario.nearby.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.nearby.adapter.NearBySearchParameterAdapter;
import com.obdario.nearby.asynctask.UserInfoQueryTask;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.presenter.NearbySearchPresenter;
import com.obdario.nearby.presenter.SearchResultView;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.NetworkUtil;
import com.obdario.pickerview.pick2.OptionsPickerView;
import com.obdario.user.model.UserInfo;
import com.weihua.tools.SharePreferenceHelp;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 单页样式搜索
 */
@EventMarker
public class SearchSampleFragmentNew extends BaseLazyFragment implements SearchResultView, View.OnClickListener, AsyncTaskCallback {

    /**
     * Set by casting the context in onAttach and cleared in onDetach. Callbacks that may arrive
     * after detach check it for null before touching UI.
     */
    NearBySearchActivity activity;
    /**
     * Assigned only through setPresenter and dereferenced without null checks in onCreate,
     * onViewCreated and applyParameters; onDetach is the one place that checks it.
     */
    private NearbySearchPresenter presenter;
    EditText searchEditText;
    TextView searchButton;
    /**
     * Adapter position of the row being edited; every edit path passes it to notifyItemChanged, so
     * it must match currentEntity's position.
     */
    int selectedPosition;
    private RecyclerView recyclerView;
    NearBySearchParameterAdapter parameterAdapter;
    /**
     * The adapter holds this exact instance, so showDialogButtons refills it in place with clear
     * and addAll instead of assigning a new list.
     */
    List<SearchParameterEntity> parameters = new ArrayList<>();

    /**
     * Row being edited. showInputDialog, showOptionsPicker and onActivityResult dereference it
     * without a null check, so it must be set before any of them runs.
     */
    SearchParameterEntity currentEntity;

    /**
     * 当前选中的值状态
     */
    SearchConditions conditions = new SearchConditions();

    /**
     * 保存的值状态
     */
    SavedSearchState savedState = new SavedSearchState();

    /**
     * Last value passed to showDialogButtons; hasNoDialogButtons and submitSearch read it.
     */
    DialogButton selectedButton;
    /**
     * Option entities for picker types "1" and "2"; findOptionIndex searches them by name.
     */
    List<SearchParameterEntity.OptionsEntity> firstLevelOptions;
    /**
     * Rebuilt from firstLevelOptions on every type "2" picker call, so anything stored here before
     * is discarded.
     */
    List<List<SearchParameterEntity.OptionsEntity>> secondLevelOptions;

    /**
     * Region names from showOptions. Picker types "4" and "6" add and remove entries in place, so
     * its contents depend on which picker ran last.
     */
    List<String> firstLevelNames;
    /**
     * Parallel to firstLevelNames: index i holds the child names of first-level entry i, and every
     * edit keeps the two lists aligned.
     */
    List<List<String>> secondLevelNames;
    private TextView resetButton;
    private TextView completeButton;
    /**
     * Created on each search click and dismissed by whichever task callback runs first.
     */
    private WaitDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        // the presenter hands itself over through setPresenter
        new NearBySearchPresenter(this);
        // presenter.start() dereferences the field, so the presenter constructor on the previous
        // line must already have called setPresenter. Otherwise this throws a
        // NullPointerException.
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootView across view recreations, so views, adapter and
        // listeners are wired only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ms_fragment_search_sample_new, container, false);
            searchButton = rootView.findViewById(R.id.tv_search);
            searchButton.setOnClickListener(this);
            searchEditText = rootView.findViewById(R.id.et_search);
            searchEditText.addTextChangedListener(new SearchSampleNewTextWatcher(this));
            recyclerView = rootView.findViewById(R.id.recyclerView);
            resetButton = rootView.findViewById(R.id.textViewReset);
            completeButton = rootView.findViewById(R.id.textViewComplete);


            // Wraps the shared parameters list itself, so later in-place changes show up after a
            // notify call.
            parameterAdapter = new NearBySearchParameterAdapter(parameters);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(parameterAdapter);

            resetButton.setOnClickListener(new ResetSearchClickListener(this));
            completeButton.setOnClickListener(new ConfirmSearchClickListener(this));

            parameterAdapter.setOnItemClickListener(new SearchItemClickListener2(this));
        } else {
            // A reused rootView may still be attached to its previous container; it is detached
            // here so the framework can add it again without an "already has a parent" error.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onLazyLoadVisible() {
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate has started the presenter, so presenter is non-null here. This asks
        // the presenter for data each time the view is created.
        presenter.requestDetail("1");
        presenter.refresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling activity makes doAfterAscTaskError, doAfterAscTaskSuccess and the static host
        // helpers skip their work once the fragment is detached.
        activity = null;
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        "EVENT_CODE_0005".equals(event.getEventCode());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: any host other than NearBySearchActivity throws ClassCastException at
        // attach time.
        activity = (NearBySearchActivity) context;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 判断当前搜索是否同性搜索
     */
    final boolean isSameGender() {
        // Reads the logged-in user's own gender; when it is blank the method returns false before
        // looking at any row.
        String currentGender = ApplicationBase.getUserInfo().getGender();
        Logger.debug("SearchLevelFragment", "用户自己性别:" + currentGender);
        if (CommonUtils.isBlank(currentGender)) {
            return false;
        }
        boolean isSame = false;
        for (SearchParameterEntity object : parameters) {
            // A gender row counts as same-gender if its value equals the user's gender or its name
            // is "不限". For example, own gender "1" and a row value "1" give true. The loop stops
            // at the first matching gender row.
            if ("gender".equals(object.getKey()) && (object.getValue().equals(currentGender) || "不限".equals(object.getName()))) {
                Logger.debug("SearchLevelFragment", "目前选择的性别是是:" + object.getValue());
                isSame = true;
                break;
            }
        }
        Logger.debug("SearchLevelFragment", "目前选择是同性吗:" + isSame);
        return isSame;
    }

    final void submitSearch() {
        Gson gson = new Gson();
        FragmentActivity activity = getActivity();
        gson.toJson(selectedButton);
        // Passes getActivity(), which is null when the fragment is detached.
        CommonUtils2.showPaymentList(activity);
    }

    /**
     * Finishes the host only while attached; after onDetach the field is null and the call does
     * nothing.
     */
    static void finishHostActivity(SearchSampleFragmentNew fragment) {
        NearBySearchActivity hostActivity = fragment.activity;
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * True when there is no DialogButton or its getButton() is empty according to
     * CommonUtils.isNotEmpty.
     */
    static boolean hasNoDialogButtons(SearchSampleFragmentNew fragment) {
        DialogButton button = fragment.selectedButton;
        return button == null || !CommonUtils.isNotEmpty(button.getButton());
    }

    /**
     * Sets the host's result only while attached; otherwise resultCode and data are dropped.
     */
    static void setHostResult(SearchSampleFragmentNew fragment, int resultCode, Intent data) {
        NearBySearchActivity hostActivity = fragment.activity;
        if (hostActivity != null) {
            hostActivity.setResult(resultCode, data);
        }
    }

    public void applyParameters() {
        // Hands over the live shared list, including the trailing view-type-3 row that
        // showDialogButtons appends.
        presenter.setSearchParams(parameters);
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        // The wait dialog is dismissed before the attachment check, so it closes even when the
        // fragment has already detached.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (activity == null) {
            return;
        }
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setTitle("温馨提示");
        // A missing error message is shown as an empty body instead of "null".
        customDialog.setMessageText(TextUtils.isEmpty(error.getErrorMessage()) ? "" : error.getErrorMessage());
        customDialog.setDialogType(DialogEnum.DialogType.ok);
        customDialog.setButtonText("知道了", "", "");
        customDialog.show();
    }

    @Override
    public void doAfterAscTaskSuccess(Object pReturnObj) {
        // Only a UserInfo with errno 0 acts. Any other result leaves the wait dialog in place and
        // opens nothing.
        if (pReturnObj instanceof UserInfo) {
            UserInfo info = (UserInfo) pReturnObj;
            if (info.getErrno() == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (activity == null) {
                    return;
                }
                // Accounts that AppHelper.isSystemAccount reports are not opened in the detail
                // page.
                if (AppHelper.isSystemAccount(info.getUserid())) {
                    return;
                }
                // The detail activity receives the looked-up user id under the "userid" extra.
                Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", info.getUserid());
                startActivity(intent);
            }
        }
    }

    @Override
    public void setPresenter(NearbySearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError pError) {
        // Delegates to the base class's handleErrorAction.
        handleErrorAction(pError);
    }

    @Override
    public void showDialogButtons(DialogButton pTitle, List<SearchParameterEntity> parameters) {
        // A fresh SearchConditions re-reads every persisted value, so each row below reflects what
        // is currently stored, not earlier edits left in memory.
        this.conditions = new SearchConditions();
        // Hometown is saved aside and cleared, then restored only when a "hometown" row is
        // present. Without such a row conditions.hometown stays "".
        String hometown = this.conditions.hometown;
        this.conditions.hometown = "";

        for (SearchParameterEntity parameterEntity : parameters) {
            // The key goes through emptyToDefault before the String switch, which would throw on a
            // null String.
            String key = StringUtils2.emptyToDefault(parameterEntity.getKey());
            switch (key) {
                // Copies name and value from the option whose value parses, via parseIntSafe, to
                // the stored avatar status. If no option matches, the row keeps what the presenter
                // sent.
                case "avatar_verify":
                    int avatarVerify = this.conditions.avatarStatus;
                    if (CommonUtils.isNotEmpty(parameterEntity.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity optionsEntity : parameterEntity.getOptions()) {
                            if (avatarVerify == StringUtils2.parseIntSafe(optionsEntity.getValue())) {
                                parameterEntity.setName(optionsEntity.getName());
                                parameterEntity.setValue(optionsEntity.getValue());
                                break;
                            }
                        }
                    }
                    break;
                // Selects the option whose value equals the stored gender, compared as a String.
                // No match leaves the row unchanged.
                case "gender":
                    String gender = this.conditions.getGender3();
                    if (CommonUtils.isNotEmpty(parameterEntity.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity optionsEntity : parameterEntity.getOptions()) {
                            if (StringUtils2.emptyToDefault(gender).equals(optionsEntity.getValue())) {
                                parameterEntity.setName(optionsEntity.getName());
                                parameterEntity.setValue(optionsEntity.getValue());
                                break;
                            }
                        }
                    }
                    break;
                // Income has no option lookup: the stored display name and value are copied
                // straight into the row.
                case "income":
                    String income = this.conditions.income;
                    parameterEntity.setName(this.conditions.incomeName);
                    parameterEntity.setValue(income);
                    break;
                // The row shows the stored university name and carries the stored university
                // value, which onActivityResult sets to the university id.
                case "school":
                    parameterEntity.setName(StringUtils2.emptyToDefault(this.conditions.universityName));
                    parameterEntity.setValue(StringUtils2.emptyToDefault(this.conditions.university));
                    break;
                case "age":
                    // Stored ages use the form "min|max". "18|80" or a "不限" minimum displays "不限".
                    // With unit U, "20|30" becomes "20U-30U" and "25|25" becomes "25U". Only the
                    // name is changed, and strings without exactly two parts leave the row
                    // untouched.
                    String age = this.conditions.age;
                    if (!StringUtils2.isEmpty(age)) {
                        String[] split = age.split("\\|");
                        if (CommonUtils.isNotEmpty(split) && split.length == 2) {
                            String min = StringUtils2.emptyToDefault(split[0]);
                            String max = StringUtils2.emptyToDefault(split[1]);
                            // The full default range 18 to 80 counts as no limit.
                            if (!"不限".equals(min) && (!"18".equals(min) || !"80".equals(max))) {
                                if (min.equals(max)) {
                                    parameterEntity.setName(min + parameterEntity.getUnit());
                                } else {
                                    parameterEntity.setName(min + parameterEntity.getUnit() + "-" + max + parameterEntity.getUnit());
                                }
                            } else {
                                parameterEntity.setName("不限");
                            }
                        }
                    }
                    break;
                case "height":
                    // Same formatting as age, with "150|200" as the no-limit range: "160|170"
                    // shows "160U-170U" for unit U.
                    String height = this.conditions.height;
                    if (CommonUtils.isNotBlank(height)) {
                        String[] split = height.split("\\|");
                        if (split.length == 2) {
                            String min = StringUtils2.emptyToDefault(split[0]);
                            String max = StringUtils2.emptyToDefault(split[1]);
                            if (!"不限".equals(min) && (!"150".equals(min) || !"200".equals(max))) {
                                if (min.equals(max)) {
                                    parameterEntity.setName(min + parameterEntity.getUnit());
                                } else {
                                    parameterEntity.setName(min + parameterEntity.getUnit() + "-" + max + parameterEntity.getUnit());
                                }
                            } else {
                                parameterEntity.setName("不限");
                            }
                        }
                    }
                    break;
                case "job":
                    String job = this.conditions.job;
                    parameterEntity.setName(StringUtils2.emptyToDefault(job));
                    parameterEntity.setValue(StringUtils2.emptyToDefault(job));
                    break;
                case "education":
                    // Education is read directly from preferences rather than from conditions,
                    // though both use the same keys and default.
                    String education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), "不限");
                    String educationName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_name_" + UserManager.getInstance().getUserId(), "不限");
                    parameterEntity.setName(educationName);
                    parameterEntity.setValue(education);
                    break;
                case "constellation":
                    // Selects the option whose value equals the stored constellation; no match
                    // leaves the row as sent.
                    String constellation = this.conditions.constellation;
                    if (CommonUtils.isNotEmpty(parameterEntity.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity optionsEntity : parameterEntity.getOptions()) {
                            if (StringUtils2.emptyToDefault(constellation).equals(optionsEntity.getValue())) {
                                parameterEntity.setName(optionsEntity.getName());
                                parameterEntity.setValue(optionsEntity.getValue());
                                break;
                            }
                        }
                    }
                    break;
                case "location":
                    // The stored area has the form "first|second" and needs at least two parts.
                    // The row shows the second part, or the first when the second is "不限": "P|不限"
                    // shows "P". The value keeps the whole string.
                    String district = this.conditions.area;
                    if (!StringUtils2.isNullOrEmpty(district)) {
                        String[] split = district.split("\\|");
                        if (CommonUtils.isNotEmpty(split) && split.length >= 2) {
                            String first = split[0];
                            String second = split[1];
                            // Falling back to the first part keeps the row from showing only "不限"
                            // when just a first-level area is chosen.
                            if ("不限".equals(second)) {
                                second = first;
                            }
                            parameterEntity.setName(second);
                            parameterEntity.setValue(district);
                        }
                    }
                    break;
                case "hometown":
                    // Puts back the hometown captured before the loop; it is parsed like location
                    // below.
                    this.conditions.hometown = hometown;
                    if (!StringUtils2.isNullOrEmpty(hometown)) {
                        String[] split = hometown.split("\\|");
                        if (CommonUtils.isNotEmpty(split) && split.length >= 2) {
                            String first = split[0];
                            String second = split[1];
                            if ("不限".equals(second)) {
                                second = first;
                            }
                            parameterEntity.setName(second);
                            parameterEntity.setValue(hometown);
                        }
                    } else {
                        // An empty stored hometown is shown and carried as "不限" in both name and
                        // value.
                        parameterEntity.setName("不限");
                        parameterEntity.setValue("不限");
                    }
                    break;
                default:
                    break;
            }
        }

        this.selectedButton = pTitle;

        // Refills the shared list in place so the adapter, which holds the same instance, sees the
        // new rows.
        this.parameters.clear();
        this.parameters.addAll(parameters);

        // The extra entry has view type 3 and no key; the adapter renders it as the final row.
        // isSameGender and the switch above skip it because its key matches nothing.
        SearchParameterEntity btnEntity = new SearchParameterEntity();
        btnEntity.setViewType(3);
        this.parameters.add(btnEntity);

        this.parameterAdapter.notifyDataSetChanged();
        HashMap<String, String> autoMap = new HashMap<>();
        // This loop reads the method argument, which shadows the field, so the appended
        // view-type-3 row is never included.
        for (SearchParameterEntity entity : parameters) {
            // Rows flagged is_auto "1" are recorded as key-to-value pairs in
            // savedState.autoValues, which SavedSearchState.isChanged compares against
            // currentValues.
            if ("1".equals(entity.getIs_auto())) {
                autoMap.put(entity.getKey(), entity.getValue());
            }
        }
        this.savedState.autoValues = autoMap;
    }

    @Override
    public void showOptions(List<String> names1, List<List<String>> names2) {
        // Drops the first entry of each list before storing. The caller's lists are changed, and
        // the same instances are kept and later edited by picker types "4" and "6".
        if (CommonUtils.isNotEmpty(names1)) {
            names1.remove(0);
        }
        if (CommonUtils.isNotEmpty(names2)) {
            names2.remove(0);
        }
        this.firstLevelNames = names1;
        this.secondLevelNames = names2;
    }

    /**
     * 保存的搜索状态
     */
    public static class SavedSearchState {
        /**
         * Snapshot of persisted values. A null field is skipped by isChanged, while avatarStatus,
         * an int, is always compared.
         */
        String age;
        String height;
        String job;
        String university;
        String constellation;
        String income;
        String education;
        String sex;
        int avatarStatus;
        String area;
        String hometown;

        /**
         * Values of rows flagged is_auto "1", keyed by row key and written by showDialogButtons.
         */
        HashMap<String, String> autoValues;
        HashMap<String, String> currentValues;

        /**
         * Compares each non-null snapshot field with the value stored now, using the same keys and
         * defaults as loadSaved, and stops checking once one differs. For example, age "20|30"
         * against a stored "18|80" returns true.
         */
        public boolean isChanged() {
            boolean flag = false;
            if (age != null && !age.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80"))) {
                flag = true;
            }
            if (!flag && height != null && !height.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), "150|200"))) {
                flag = true;
            }
            if (!flag && job != null && !job.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), "不限"))) {
                flag = true;
            }
            if (!flag && university != null && !university.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), "不限"))) {
                flag = true;
            }
            if (!flag && constellation != null && !constellation.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), "不限"))) {
                flag = true;
            }
            if (!flag && income != null && !income.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), "不限"))) {
                flag = true;
            }
            if (!flag && education != null && !education.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), "不限"))) {
                flag = true;
            }
            if (!flag && sex != null && !sex.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchGenderDefault())))) {
                flag = true;
            }
            // The avatar status key has no user id suffix, unlike the other keys, so it is shared
            // by every account on the device.
            if (!flag && avatarStatus != SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", CommonUtils2.getAvatarVerifyDefault())) {
                flag = true;
            }
            if (!flag && area != null && !area.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchPosition())))) {
                flag = true;
            }
            if (!flag && hometown != null && !hometown.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), ""))) {
                flag = true;
            }
            // The auto-value check runs only when both maps are non-empty. A key counts as changed
            // only when both its values are non-blank and unequal, so a key missing from
            // currentValues never triggers a change.
            if (!flag && CommonUtils.isNotEmpty(autoValues) && CommonUtils.isNotEmpty(currentValues)) {
                Iterator<Map.Entry<String, String>> iterator = autoValues.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String autoValue = entry.getValue();
                    String currentValue = currentValues.get(entry.getKey());
                    if (CommonUtils.isNotBlank(autoValue) && CommonUtils.isNotBlank(currentValue) && !autoValue.equals(currentValue)) {
                        flag = true;
                        break;
                    }
                }
            }
            return flag;
        }

        /**
         * Reads the same keys and defaults that isChanged compares against, so right after this
         * call none of the per-field checks report a change.
         */
        public void loadSaved() {
            age = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80");
            height = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), "150|200");
            job = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), "不限");
            university = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), "不限");
            constellation = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), "不限");
            income = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), "不限");
            education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), "不限");
            sex = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchGenderDefault()));
            avatarStatus = SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", CommonUtils2.getAvatarVerifyDefault());
            area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchPosition()));
            hometown = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), "");
        }
    }

    /**
     * 当前搜索条件
     */
    public static class SearchConditions {

        /**
         * Read in the constructor like the other fields. showDialogButtons clears it and then
         * restores it only when a hometown row is present.
         */
        String hometown;

        /**
         * Logs the old and new gender before replacing the value.
         */
        public void setGender(String gender) {
            Logger.debug("SearchLevelFragment", "gender---2---" + this.gender);
            Logger.debug("SearchLevelFragment", "gender---3---" + gender);
            this.gender = gender;
        }

        /**
         * Logs the current gender and returns it unchanged.
         */
        public String getGender3() {
            Logger.debug("SearchLevelFragment", "gender---1---" + gender);
            return gender;
        }

        String age;
        String height;
        String job;
        String university;
        String universityName;
        String constellation;
        String income;
        String incomeName;
        String education;
        String educationName;
        String gender;
        int avatarStatus;
        String area;

        /**
         * Reads every condition from preferences for the current user id. The "不限" defaults,
         * "18|80" and "150|200" apply when nothing is stored yet.
         */
        public SearchConditions() {
            age = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80");
            height = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), "150|200");
            job = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), "不限");
            university = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), "不限");
            universityName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_name_" + UserManager.getInstance().getUserId(), "不限");
            constellation = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), "不限");
            incomeName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_name_" + UserManager.getInstance().getUserId(), "不限");
            income = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), "不限");
            education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), "不限");
            educationName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_name_" + UserManager.getInstance().getUserId(), "不限");
            gender = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchGenderDefault()));
            avatarStatus = SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", CommonUtils2.getAvatarVerifyDefault());
            area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchPosition()));
            hometown = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), "");
        }

        /**
         * 重置到默认值状态
         */
        public void resetToDefaults() {
            // Each default is written to memory and to preferences together, so a later
            // SearchConditions or SavedSearchState read sees the reset values.
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
            // The age reset uses the limit stored in PreferenceHelper under a separate key, not
            // the hard "18|80", which is only the fallback.
            age = preferenceHelper.getValue("key_search_age_limit_" + UserManager.getInstance().getUserId(), "18|80");
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), age);
            height = "150|200";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), height);
            // The area key is removed instead of written. Later reads fall back to
            // getSearchPosition(), the same value set here in memory.
            area = CommonUtils2.getSearchPosition();
            SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("key_search_area_" + UserManager.getInstance().getUserId());
            hometown = "";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), hometown);
            avatarStatus = CommonUtils2.getAvatarVerifyDefault();
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", avatarStatus);
            // Unlike saveConditions, the default gender is stored as returned, without passing
            // through emptyToDefault.
            gender = CommonUtils2.getSearchGenderDefault();
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("sex" + UserManager.getInstance().getUserId(), gender);
            income = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), income);
            incomeName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + UserManager.getInstance().getUserId(), incomeName);
            education = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), education);
            educationName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + UserManager.getInstance().getUserId(), educationName);
            constellation = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), constellation);
            job = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), job);
            university = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), university);
            universityName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_name_" + UserManager.getInstance().getUserId(), universityName);
        }

        /**
         * 保存搜索条件
         */
        public void saveConditions() {
            // Each field goes through emptyToDefault before it is written, so a null field is not
            // stored as null.
            Logger.debug("SearchLevelFragment", "GENDER__" + gender);
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("sex" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(gender));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", avatarStatus);
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(income));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(incomeName));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(education));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(educationName));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(constellation));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(age));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(height));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(job));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(university));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_name_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(universityName));
            // An area equal to the current search position removes the key rather than storing it,
            // so readers fall back to getSearchPosition() as it is at read time.
            String tempArea = StringUtils2.emptyToDefault(area);
            if (tempArea.equals(CommonUtils2.getSearchPosition())) {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("key_search_area_" + UserManager.getInstance().getUserId());
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_area_" + UserManager.getInstance().getUserId(), tempArea);
            }
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(hometown));
        }
    }

    //----------------------------------------------------------------------------------------------

    LiveTipsFragmentDialog inputDialog = null;

    /**
     * 显示根据输入条件显示对话框
     */
    final void showInputDialog() {
        // A new dialog is built on every call and kept in inputDialog. Its title and hint come
        // from currentEntity, which must be non-null.
        inputDialog = new LiveTipsFragmentDialog();
        inputDialog.setTitleText("请输入您要搜索的" + currentEntity.getTitle());
        inputDialog.setMode("INPUT");
        inputDialog.setCancelText("取消");
        inputDialog.setConfirmText("确定");
        inputDialog.setContentTextColor(Color.parseColor("#000000"));
        // Input is limited to 10 characters by the dialog.
        inputDialog.setMaxInputLength(10);
        inputDialog.setHint(currentEntity.getHintString());
        inputDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void onConfirm(String inputContent) {
                // Non-empty input becomes both the row's name and value; "abc" shows and sends
                // "abc".
                if (!StringUtils2.isNullOrEmpty(inputContent)) {
                    SearchSampleFragmentNew.this.currentEntity.setName(inputContent);
                    SearchSampleFragmentNew.this.currentEntity.setValue(inputContent);
                    SearchSampleFragmentNew.this.parameterAdapter.notifyItemChanged(SearchSampleFragmentNew.this.selectedPosition);
                } else {
                    // Empty input clears the row: the name shows "不限" while the value becomes "",
                    // not "不限".
                    SearchSampleFragmentNew.this.currentEntity.setName("不限");
                    SearchSampleFragmentNew.this.currentEntity.setValue("");
                    SearchSampleFragmentNew.this.parameterAdapter.notifyItemChanged(SearchSampleFragmentNew.this.selectedPosition);
                }
                // Moves focus to the complete button after each confirm.
                SearchSampleFragmentNew.this.completeButton.setFocusable(true);
                SearchSampleFragmentNew.this.completeButton.setFocusableInTouchMode(true);
                SearchSampleFragmentNew.this.completeButton.requestFocus();
            }

            @Override
            public void cancel() {

            }
        });
        // Without an activity there is no fragment manager, so the dialog is built but never
        // shown.
        if (getActivity() == null) {
            return;
        }
        inputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * 显示选项选择器
     *
     * @param type         位置类型，不同类型有不同默认值
     * @param indexContent 当前选中的名称
     * @param pickerType   "1" 单列，"2" 两级范围，"4" / "6" 两级地区
     */
    static void showOptionsPicker(SearchSampleFragmentNew fragment, int type, String indexContent, String pickerType) {
        // leftName starts as the whole current name. Range and region pickers below replace it
        // with the part before the separator.
        String leftName = indexContent;
        if (fragment.getActivity() != null && fragment.getActivity().getWindow() != null) {
            AppHelper.hideKeyboard(ApplicationBase.instance, fragment.searchEditText);
            OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(fragment.getActivity(),
                    new PickerOptionListener(fragment, pickerType), fragment.getActivity().getWindow());
            // Starting index for the single-column picker. The range and region branches compute
            // their own.
            int firstIndex = fragment.findOptionIndex(type, indexContent);
            int secondIndex = 0;
            // Type "2" is a range picker such as min and max age.
            if ("2".equals(pickerType) && CommonUtils.isNotEmpty(fragment.firstLevelOptions)) {
                // each first-level option is followed by itself and every later option
                fragment.secondLevelOptions = new ArrayList<>();
                // For options [不限, 18, 19, 20], index 1 gets children [18, 19, 20] and index 3
                // gets [20]. The second column can therefore never be below the first, and "不限" is
                // paired only with itself.
                for (int i = 0; i < fragment.firstLevelOptions.size(); i++) {
                    List<SearchParameterEntity.OptionsEntity> children = new ArrayList<>();
                    if ("不限".equals(fragment.firstLevelOptions.get(i).getName())) {
                        children.add(fragment.firstLevelOptions.get(i));
                    } else {
                        for (int j = i; j < fragment.firstLevelOptions.size(); j++) {
                            children.add(fragment.firstLevelOptions.get(j));
                        }
                    }
                    fragment.secondLevelOptions.add(children);
                }
                String rightName;
                // A range name such as "20U-25U" splits into left "20U" and right "25U". The unit
                // is added to the left only when missing, so a left part "20" becomes "20U" to
                // match option names.
                if (indexContent.contains("-")) {
                    String[] split = indexContent.split("-");
                    leftName = split[0];
                    rightName = split[1];
                    Logger.debug("SearchLevelFragment", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + fragment.currentEntity.getUnit());
                    if (!leftName.contains(fragment.currentEntity.getUnit())) {
                        leftName = leftName + fragment.currentEntity.getUnit();
                    }
                } else {
                    rightName = "";
                }
                firstIndex = fragment.findOptionIndex(type, leftName);
                Logger.debug("SearchLevelFragment", "二级联动 第一项 最终Index:" + firstIndex);
                Logger.debug("SearchLevelFragment", "listWheelChild size:" + fragment.secondLevelOptions.size());
                Logger.debug("SearchLevelFragment", "listWheel size:" + fragment.firstLevelOptions.size());
                // firstIndex here is never -1, because the type "2" branch requires non-empty
                // options and findOptionIndex returns at least 0 for them. The second index stays
                // 0 when the right name matches no child.
                for (int i = 0; i < fragment.secondLevelOptions.get(firstIndex).size(); i++) {
                    if (rightName.equals(fragment.secondLevelOptions.get(firstIndex).get(i).getName())) {
                        secondIndex = i;
                        break;
                    }
                }
            } else if ("4".equals(pickerType)) {
                // Type "4" region picker: expects names "first|second" and needs both name lists.
                if (fragment.firstLevelNames != null && fragment.secondLevelNames != null) {
                    builder.setCyclic(false);
                    String rightName;
                    if (indexContent.contains("|")) {
                        String[] split = indexContent.split("\\|");
                        leftName = split[0];
                        rightName = split[1];
                        Logger.debug("SearchLevelFragment", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + fragment.currentEntity.getUnit());
                    } else {
                        rightName = "";
                    }
                    // The first-level "不限" entry and its child list are removed in place, so this
                    // picker offers no such choice.
                    if (fragment.firstLevelNames.contains("不限")) {
                        int indexOf = fragment.firstLevelNames.indexOf("不限");
                        if (indexOf > -1) {
                            fragment.firstLevelNames.remove(indexOf);
                            if (fragment.secondLevelNames.size() > indexOf) {
                                fragment.secondLevelNames.remove(indexOf);
                            }
                        }
                    }
                    // Appends an overseas entry whose single child has the same name, keeping both
                    // lists aligned. Because the lists are edited in place, these changes persist
                    // until type "6" undoes them.
                    if (!fragment.firstLevelNames.contains("海外")) {
                        fragment.firstLevelNames.add("海外");
                        List<String> overseas = new ArrayList<>();
                        overseas.add("海外");
                        fragment.secondLevelNames.add(overseas);
                    }
                    // An unknown first-level name falls back to index 0.
                    firstIndex = fragment.firstLevelNames.indexOf(leftName);
                    if (firstIndex < 0) {
                        firstIndex = 0;
                    }
                    Logger.debug("SearchLevelFragment", "二级联动 第一项 最终Index:" + firstIndex);
                    Logger.debug("SearchLevelFragment", "listWheelChild size:" + fragment.firstLevelNames.size());
                    Logger.debug("SearchLevelFragment", "listWheel size:" + fragment.secondLevelNames.size());
                    if (CommonUtils.isNotEmpty(fragment.secondLevelNames)) {
                        for (int i = 0; i < fragment.secondLevelNames.get(firstIndex).size(); i++) {
                            if (rightName.equals(fragment.secondLevelNames.get(firstIndex).get(i))) {
                                secondIndex = i;
                                break;
                            }
                        }
                    }
                }
            } else if ("6".equals(pickerType)) {
                // Type "6" region picker: edits the same lists in the opposite direction from type
                // "4".
                List<String> names = fragment.firstLevelNames;
                if (names != null && fragment.secondLevelNames != null) {
                    // Puts "不限" back at the front with a one-item child list, so every later
                    // first-level index shifts by one.
                    if (!names.contains("不限")) {
                        fragment.firstLevelNames.add(0, "不限");
                        List<String> unlimited = new ArrayList<>();
                        unlimited.add("不限");
                        fragment.secondLevelNames.add(0, unlimited);
                    }
                    // Removes the overseas entry. Its child list is removed only when it starts
                    // with the overseas name, which is the shape type "4" builds.
                    if (fragment.firstLevelNames.contains("海外")) {
                        int indexOf = fragment.firstLevelNames.indexOf("海外");
                        fragment.firstLevelNames.remove(indexOf);
                        if (fragment.secondLevelNames.size() > indexOf) {
                            List<String> children = fragment.secondLevelNames.get(indexOf);
                            // The check guards against removing an unrelated child list when the
                            // two lists are out of step.
                            if (CommonUtils.isNotEmpty(children) && "海外".equals(children.get(0))) {
                                fragment.secondLevelNames.remove(indexOf);
                            }
                        }
                    }
                    builder.setCyclic(false);
                    String rightName;
                    if (indexContent.contains("|")) {
                        String[] split = indexContent.split("\\|");
                        leftName = split[0];
                        rightName = split[1];
                        Logger.debug("SearchLevelFragment", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + fragment.currentEntity.getUnit());
                    } else {
                        rightName = "";
                    }
                    // Both region types search for the name itself, unlike findOptionIndex which
                    // works on option entities. An unknown name starts at 0.
                    firstIndex = fragment.firstLevelNames.indexOf(leftName);
                    if (firstIndex < 0) {
                        firstIndex = 0;
                    }
                    Logger.debug("SearchLevelFragment", "二级联动 第一项 最终Index:" + firstIndex);
                    Logger.debug("SearchLevelFragment", "listWheelChild size:" + fragment.firstLevelNames.size());
                    Logger.debug("SearchLevelFragment", "listWheel size:" + fragment.secondLevelNames.size());
                    if (CommonUtils.isNotEmpty(fragment.secondLevelNames)) {
                        for (int i = 0; i < fragment.secondLevelNames.get(firstIndex).size(); i++) {
                            if (rightName.equals(fragment.secondLevelNames.get(firstIndex).get(i))) {
                                secondIndex = i;
                                break;
                            }
                        }
                    }
                }
            }
            // Receives the computed first and second starting indexes.
            builder.setTextColors(firstIndex, secondIndex, 0);
            OptionsPickerView picker = new OptionsPickerView<>(builder);
            // Each branch returns without showing a picker when its data lists are empty. Type "1"
            // shows a single column of firstLevelOptions.
            if ("1".equals(pickerType)) {
                Logger.debug("SearchLevelFragment", "strIndex:" + fragment.findOptionIndex(type, leftName) + ",indexContent:" + leftName);
                if (CommonUtils.isEmpty(fragment.firstLevelOptions)) {
                    Logger.debug("SearchLevelFragment", "==== NULL");
                    return;
                }
                picker.setAllOptions(fragment.firstLevelOptions, null, null);
            } else if ("2".equals(pickerType)) {
                if (CommonUtils.isEmpty(fragment.firstLevelOptions)) {
                    Logger.debug("SearchLevelFragment", "==== NULL");
                    return;
                }
                // Only the height range wheel is cyclic.
                if ("height".equals(fragment.currentEntity.getKey())) {
                    picker.setCyclic(true);
                }
                picker.setAllOptions(fragment.firstLevelOptions, fragment.secondLevelOptions, null);
            } else if ("4".equals(pickerType)) {
                // Types "4" and "6" both show the region name lists as edited above.
                if (CommonUtils.isEmpty(fragment.firstLevelNames) || CommonUtils.isEmpty(fragment.secondLevelNames)) {
                    return;
                }
                picker.setAllOptions(fragment.firstLevelNames, fragment.secondLevelNames, null);
            } else if ("6".equals(pickerType)) {
                if (CommonUtils.isEmpty(fragment.firstLevelNames) || CommonUtils.isEmpty(fragment.secondLevelNames)) {
                    return;
                }
                picker.setAllOptions(fragment.firstLevelNames, fragment.secondLevelNames, null);
            }
            picker.show();
        }
    }

    /**
     * 根据不同名称查找位置
     *
     * @param type        位置类型，不同类型有不同默认值
     * @param indexString 保存的名称用于查找
     */
    private int findOptionIndex(int type, String indexString) {
        // Returns -1 only for an empty or missing option list. Every other path returns 0 or more.
        if (CommonUtils.isEmpty(firstLevelOptions)) {
            return -1;
        }
        int index = -1;
        // An exact name match wins. Matching is by display name, so a value that differs only in
        // unit will not match.
        if (!TextUtils.isEmpty(indexString)) {
            Logger.debug("SearchLevelFragment", "indexContent:" + indexString);
            for (int i = 0; i < firstLevelOptions.size(); i++) {
                Logger.debug("SearchLevelFragment", "NAME:" + firstLevelOptions.get(i).getName());
                if (indexString.equals(firstLevelOptions.get(i).getName())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                return index;
            }
        }
        // With no match, types 5 and 6 start a third of the way down: 30 options give index 10.
        // All other types start at 0.
        if (index < 0) {
            switch (type) {
                case 5:
                    index = firstLevelOptions.size() / 3;
                    break;
                case 6:
                    index = firstLevelOptions.size() / 3;
                    break;
                default:
                    break;

            }
        }
        // Turns the no-match case for other types into index 0.
        if (index < 0) {
            return 0;
        }
        return index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so each picker result is recognised by
        // the code the child activity returns.
        switch (resultCode) {
            case 18004:
                // result from the job picker
                if (data != null) {
                    // An empty job result leaves both the condition and the row unchanged.
                    String result = data.getStringExtra("job");
                    if (!TextUtils.isEmpty(result)) {
                        conditions.job = result;
                        currentEntity.setName(result);
                        currentEntity.setValue(result);
                        parameterAdapter.notifyItemChanged(selectedPosition);
                    }
                }
                break;
            case 18005:
                // result from the university picker
                if (data != null) {
                    // A university with a name stores its name for display and its id as the
                    // condition value. The row's value, however, gets the name.
                    UniversityBean result = (UniversityBean) data.getSerializableExtra("KEY_UNIVERSITY");
                    if (result != null && !StringUtils2.isNullOrEmpty(result.getName())) {
                        conditions.universityName = result.getName();
                        conditions.university = result.getId();
                        currentEntity.setName(result.getName());
                        currentEntity.setValue(result.getName());
                        parameterAdapter.notifyItemChanged(selectedPosition);
                    }
                } else {
                    // Returning with no data resets the university to "不限". Data without a named
                    // university changes nothing.
                    conditions.universityName = "不限";
                    conditions.university = "不限";
                    currentEntity.setName("不限");
                    currentEntity.setValue("不限");
                    parameterAdapter.notifyItemChanged(selectedPosition);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            // The lookup starts only when the network is available; otherwise the same kind of
            // notice dialog as doAfterAscTaskError is shown.
            if (NetworkUtil.isNetworkAvailable()) {
                loadingDialog = new WaitDialog(activity);
                loadingDialog.hideMessage();
                loadingDialog.restartAndShow();
                // Sends the typed text as the single task argument. The result arrives in
                // doAfterAscTaskSuccess or doAfterAscTaskError, and both dismiss loadingDialog.
                new UserInfoQueryTask(this).startTask(new String[]{searchEditText.getText().toString()});
            } else {
                CustomDialog customDialog = new CustomDialog(activity);
                customDialog.setTitle("温馨提示");
                customDialog.setMessageText("网络异常，请检查网络");
                customDialog.setDialogType(DialogEnum.DialogType.ok);
                customDialog.setButtonText("知道了", "", "");
                customDialog.show();
            }
        }
    }
}
