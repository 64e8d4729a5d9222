/*
 * Shows a search-filter screen inside NearBySearchActivity: a text lookup of one user, plus
 * filters for sex, same city only, avatar verification, age range, province and city, height
 * range, education and income. onCreateView restores each filter's state from SharePreferenceHelp
 * entries, most of them keyed per user. It shows or hides sections by the style flags of
 * ApplicationBase.getAfterBean(). Picking a filter, by button or wheel picker, writes the choice
 * back to preferences, sets an OK result on the host activity and finishes it. The text search
 * runs UserInfoQueryTask, whose callbacks here open UserInfoDetailActivity or show a dialog.
 * showOptions receives the province and city lists that the area picker reads.
 */
package com.obdario.nearby.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.obdario.common.UrlConstants;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.NetworkUtil;
import com.obdario.nearby.asynctask.UserInfoQueryTask;
import com.obdario.nearby.entity.NearTitleEntity;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchPositionBean;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.pickerview.pick2.OptionsPickerView;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.presenter.NearbySearchPresenter;
import com.obdario.nearby.presenter.SearchResultView;
import com.obdario.user.model.UserInfo;
import com.weihua.tools.SharePreferenceHelp;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The class takes three roles. It is the callback of UserInfoQueryTask, the click listener for the
 * fields that open pickers, and the SearchResultView the presenter drives. The filter buttons use
 * the separate clickListener field instead.
 */
@EventMarker
public class SearchSampleFragment extends BaseLazyFragment implements AsyncTaskCallback<UserInfo>, View.OnClickListener, SearchResultView {

    /**
     * Assigned only in setPresenter; onCreate, onViewCreated and every later use depend on that
     * assignment having happened.
     */
    private NearbySearchPresenter presenter;

    /**
     * A new dialog is created for each search click and dismissed by whichever task callback runs.
     */
    private WaitDialog loadingDialog;

    /**
     * 性别选中状态 1男 2女 其他为不限
     */
    private int sexType = 0;
    /**
     * 年龄最小值
     */
    private String minAge;
    /**
     * 年龄最大值
     */
    private String maxAge;

    /**
     * Shows the stored education name; its text is also the selected value passed to
     * showOptionPicker.
     */
    private TextView educationValue;                //学历

    private TextView incomeValue;                   //收入


    /**
     * Height, education and income rows are each hidden unless their style flag is "1".
     */
    private LinearLayout heightLayout;

    private LinearLayout educationLayout;

    private LinearLayout incomeLayout;

    /**
     * Visible only when the avatar-verify style flag is "1".
     */
    private LinearLayout avatarVerifyLayout;        //头像是否校验


    private LinearLayout ageLayout;                 //年龄
    private TextView girlButton;                    //女
    private TextView boyButton;                     //男
    private TextView noLimitSexButton;              //无限制

    /**
     * The same-city pair is exclusive: selecting one always deselects the other.
     */
    private TextView cityButton;
    private TextView cityNoLimitButton;

    /**
     * 文本输入框
     */
    EditText searchEdit;
    /**
     * 搜索按钮
     */
    TextView searchButton;
    /**
     * 仅显示同城文字
     */
    private LinearLayout cityTitleLayout;
    /**
     * 仅显示同城box
     */
    private RelativeLayout cityButtonBox;

    /**
     * Province and city row; hidden unless the city style flag is "1".
     */
    private RelativeLayout cityBox;

    private TextView provinceView;                      //省

    private TextView cityView;                          //市

    private TextView ageMinView;                        //最小年龄

    private TextView ageMaxView;                        //最大年龄

    private TextView cityTitleLine;
    /**
     * 照片
     */
    private TextView photoButton;
    /**
     * 照片-全部
     */

    private TextView photoAllButton;
    /**
     * 头像是否认证 0全部 1选择认证
     */
    private int avatarStatus = 0;
    /**
     * Height bounds as strings, matched against option values when positioning the height picker.
     */
    String minHeight;
    String maxHeight;
    /**
     * Set in onCreateView, so the click handlers and picker listeners that read it only work after
     * the view has been created.
     */
    SharePreferenceHelp prefHelp;
    /**
     * 附近好友参数
     */
    private String isNear = "0";
    /**
     * Its string form is used directly as the preference key under which the chosen sex code "1"
     * or "2" is stored.
     */
    public String userId = "";
    /**
     * Flat list for the first wheel of the age picker; the second wheel's lists are derived from
     * it each time the picker opens.
     */
    private List<SearchParameterEntity.OptionsEntity> ageOptions = new ArrayList<>();
    List<SearchParameterEntity.OptionsEntity> heightOptions = new ArrayList<>();
    /**
     * Host activity, set in onAttach and cleared in onDetach; result intents and finish() go
     * through it.
     */
    NearBySearchActivity activity;
    /**
     * Parallel to cities: cities.get(i) holds the cities of provinces.get(i), as the area picker
     * listener indexes them that way.
     */
    List<String> provinces;

    List<List<String>> cities;

    /**
     * The cast throws ClassCastException if this fragment is attached to any activity other than
     * NearBySearchActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NearBySearchActivity) context;
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        // Each filter button stores its choice and closes the screen through setResult and finish.
        // The search button and the back button are the only branches that do not set a result.
        @Override
        public void onClick(View v) {

            // The stored sex code and the result code are inverted. Choosing girl stores "2" and
            // sends 1, while choosing boy stores "1" and sends 2. The current avatarstatus is sent
            // along.
            if (v.getId() == R.id.sex_button_girl) {//选择女
                selectButton(girlButton);
                deselectButton(boyButton);
                deselectButton(noLimitSexButton);
                prefHelp.setStringValue("" + userId, "2");
                Intent intent = new Intent();
                intent.putExtra("", 1);
                intent.putExtra("avatarstatus", prefHelp.getIntValue("avatarstatus"));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (v.getId() == R.id.sex_button_boy) {//选择男
                prefHelp.setStringValue("" + userId, "1");
                selectButton(boyButton);
                deselectButton(girlButton);
                deselectButton(noLimitSexButton);
                Intent intent = new Intent();
                intent.putExtra("", 2);

                intent.putExtra("avatarstatus", prefHelp.getIntValue("avatarstatus"));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (v.getId() == R.id.sex_button_nolimit) {//无限制
                selectButton(noLimitSexButton);
                deselectButton(boyButton);
                deselectButton(girlButton);
                // No limit stores no sex preference and, unlike girl and boy, sends no
                // avatarstatus extra, only the code 3.
                Intent intent = new Intent();
                intent.putExtra("", 3);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (v.getId() == R.id.leftButton) {//返回
                activity.finish();
            } else if (v.getId() == com.bun.miitmdid.R.id.search_button) {//搜索
                // With a network, a wait dialog is shown and the edit text's content is sent as
                // the single task argument. The result arrives in doAfterAscTaskSuccess or
                // doAfterAscTaskError.
                if (NetworkUtil.isNetworkAvailable()) {
                    loadingDialog = new WaitDialog(activity);
                    loadingDialog.hideMessage();
                    loadingDialog.restartAndShow();
                    UserInfoQueryTask userInfoQueryTask = new UserInfoQueryTask(SearchSampleFragment.this);
                    userInfoQueryTask.executeTask(new String[]{searchEdit.getText().toString()});
                } else {
                    // Offline, only an OK-type dialog is shown and the screen stays open.
                    CustomDialog customDialog = new CustomDialog(activity);
                    customDialog.setTitle("");
                    customDialog.setContent("");
                    customDialog.setDialogType(DialogEnum.DialogType.ok);
                    customDialog.setButtonTexts("", "", "");
                    customDialog.show();
                }
            } else if (v.getId() == R.id.city_button) {//点击仅同城
                EventTracker.track(73);
                // onecity holds the current choice (1 for same city only), while selected_onecity
                // is set to 1 by both city buttons.
                prefHelp.setIntValue("onecity", 1);
                prefHelp.setIntValue("selected_onecity", 1);
                selectButton(cityButton);
                deselectButton(cityNoLimitButton);
                Intent intent = new Intent();
                // Maps sexType to the result code with the same inversion as the sex buttons. For
                // example, sexType 1 sends 2, sexType 2 sends 1, and anything else sends 3.
                // sexType is the value restored in onCreateView.
                if (sexType == 1) {
                    intent.putExtra("", 2);
                } else if (sexType == 2) {
                    intent.putExtra("", 1);
                } else {
                    intent.putExtra("", 3);
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (v.getId() == R.id.city_button_nolimit) {//同城不限
                // Same as the branch above, except that onecity is stored as 0.
                prefHelp.setIntValue("onecity", 0);
                prefHelp.setIntValue("selected_onecity", 1);
                selectButton(cityNoLimitButton);
                deselectButton(cityButton);
                Intent intent = new Intent();
                if (sexType == 1) {
                    intent.putExtra("", 2);
                } else if (sexType == 2) {
                    intent.putExtra("", 1);
                } else {
                    intent.putExtra("", 3);
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (v.getId() == R.id.photo_button_all) {//照片
                // Both photo buttons set the shared flag common_key_auth_clicked to 1 before
                // storing avatarstatus.
                PreferenceHelper.getInstance().putInt("common_key_auth_clicked", 1);
                prefHelp.setIntValue("avatarstatus", 0);
                selectButton(photoAllButton);
                deselectButton(photoButton);
                Intent intent = new Intent();
                // The sex code is read back from preferences. A stored "1" sends 2, and any other
                // value, including none, sends 1.
                intent.putExtra("", "1".equals(prefHelp.getStringValue("" + userId)) ? 2 : 1);
                intent.putExtra("avatarstatus", 0);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (v.getId() == R.id.photo_button) {
                PreferenceHelper.getInstance().putInt("common_key_auth_clicked", 1);
                prefHelp.setIntValue("avatarstatus", 1);
                selectButton(photoButton);
                deselectButton(photoAllButton);
                Intent intent = new Intent();
                // The same mapping written the other way round: anything other than "1" sends 1
                // and "1" sends 2.
                intent.putExtra("", !"1".equals(prefHelp.getStringValue("" + userId)) ? 1 : 2);
                intent.putExtra("avatarstatus", 1);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate builds the option lists the height and age pickers use. onCreateView restores
        // the saved selections afterwards.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // the presenter registers itself through setPresenter
        new NearBySearchPresenter(this);
        // start must follow the presenter's construction, because that construction is what fills
        // the presenter field through setPresenter.
        presenter.start();
        // The age list begins with a placeholder entry whose value is 18. A source string of
        // exactly three |-separated parts is then parsed as minimum, maximum and unit. For
        // example, parts 20, 22 and x add names 20x, 21x, 22x with values 20, 21, 22. A
        // non-numeric bound makes Integer.parseInt throw NumberFormatException.
        if (CommonUtils.isNotBlank("")) {
            SearchParameterEntity.OptionsEntity option = new SearchParameterEntity.OptionsEntity();
            option.setName("");
            option.setValue(String.valueOf(18));
            ageOptions.add(option);
            String[] list = "".split("\\|");
            if(CommonUtils.isNotEmpty(list)&&list.length==3){
                int ageMin = Integer.parseInt(list[0]);
                int ageMax = Integer.parseInt(list[1]);
                String ageUnit = list[2];
                for (int i = ageMin; i <= ageMax; i++) {
                    SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                    optionsEntity.setName(i + ageUnit);
                    optionsEntity.setValue(String.valueOf(i));
                    ageOptions.add(optionsEntity);
                }
            }

        }
        // Built the same way as the age list, except that the placeholder's value is empty rather
        // than 18.
        if (CommonUtils.isNotBlank("")) {
            SearchParameterEntity.OptionsEntity option = new SearchParameterEntity.OptionsEntity();
            option.setName("");
            option.setValue("");
            heightOptions.add(option);
            String[] list = "".split("\\|");
            if(CommonUtils.isNotEmpty(list)&&list.length==3){
                int heightMin = Integer.parseInt(list[0]);
                int heightMax = Integer.parseInt(list[1]);
                String heightUnit = list[2];
                for (int i = heightMin; i <= heightMax; i++) {
                    SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                    optionsEntity.setName(i + heightUnit);
                    optionsEntity.setValue(String.valueOf(i));
                    heightOptions.add(optionsEntity);
                }
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creations, so all lookups and state restoring
        // run only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ms_fragment_search_sample, container, false);
            // Preferences and userId must be loaded before the sex restore below, which builds its
            // key from userId.
            prefHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            userId = prefHelp.getStringValue("userid");
            // isNear chooses between two preference sets. "0" reads the plain keys and anything
            // else, including a missing extra (null), reads the _near keys.
            isNear = activity.getIntent().getStringExtra("isNear");
            cityBox = findView(R.id.rel_city);
            RelativeLayout search_button_box = findView(R.id.search_button_box);
            provinceView = findView(R.id.tv_province);
            // Picker fields get this fragment's onClick, which hides the keyboard and opens a
            // wheel picker. Buttons get clickListener.
            provinceView.setOnClickListener(this);
            cityView = findView(R.id.tv_city);
            cityView.setOnClickListener(this);

            avatarVerifyLayout = findView(R.id.ll_avatar_verify);
            ageLayout = findView(R.id.ll_age);

            TextView lableAge = (TextView) findView(R.id.tv_auth_age);

            RelativeLayout photoButtonBox = findView(R.id.photo_button_box);
            RelativeLayout ageBox = findView(R.id.rel_age);
            ageMinView = (TextView) findView(R.id.tv_age_min);
            ageMinView.setOnClickListener(this);
            ageMaxView = (TextView) findView(R.id.tv_age_max);
            ageMaxView.setOnClickListener(this);
            cityTitleLayout = findView(R.id.city_title);
            cityButtonBox = findView(R.id.city_button_box);
            cityTitleLine = findView(R.id.city_title_below_line);

            // 照片事件
            photoButton = (TextView) findView(R.id.photo_button);
            photoAllButton = (TextView) findView(R.id.photo_button_all);
            photoButton.setOnClickListener(clickListener);
            photoAllButton.setOnClickListener(clickListener);
            // 性别按钮事件
            girlButton = (TextView) findView(R.id.sex_button_girl);
            girlButton.setOnClickListener(clickListener);
            boyButton = (TextView) findView(R.id.sex_button_boy);
            boyButton.setOnClickListener(clickListener);
            noLimitSexButton = (TextView) findView(R.id.sex_button_nolimit);
            noLimitSexButton.setOnClickListener(clickListener);
            noLimitSexButton.setOnClickListener(clickListener);

            heightLayout = (LinearLayout) findView(R.id.llHeight);
            educationLayout = (LinearLayout) findView(R.id.llEducation);
            incomeLayout = (LinearLayout) findView(R.id.llMoney);
            educationValue = (TextView) findView(R.id.tv_education_value);
            incomeValue = (TextView) findView(R.id.tv_money_value);
            educationValue.setOnClickListener(this);
            incomeValue.setOnClickListener(this);

            heightMinView = (TextView) findView(R.id.tv_height_min);
            heightMaxView = (TextView) findView(R.id.tv_height_max);
            heightMinView.setOnClickListener(this);
            heightMaxView.setOnClickListener(this);


            // 搜索框
            searchButton = (TextView) findView(com.bun.miitmdid.R.id.search_button);
            searchButton.setOnClickListener(clickListener);

            // 仅同城事件
            cityButton = (TextView) findView(R.id.city_button);
            cityButton.setOnClickListener(clickListener);
            cityNoLimitButton = (TextView) findView(R.id.city_button_nolimit);
            cityNoLimitButton.setOnClickListener(clickListener);


            // 设置搜索输入框的限制
            searchEdit = (EditText) findView(R.id.search_edit);
            // Edit-text changes are handled by SearchSampleTextWatcher, which receives this
            // fragment.
            searchEdit.addTextChangedListener(new SearchSampleTextWatcher(this));

            // In the plain mode, a missing stored sex defaults to 2 (girl). Otherwise the stored
            // string is converted with StringUtil2.toInt.
            if ("0".equals(isNear)) {
                String selectSex_ = prefHelp.getStringValue("" + userId);
                if (StringUtil2.isEmpty(selectSex_)) {
                    sexType = 2;
                } else {
                    sexType = StringUtil2.toInt(selectSex_);
                }
            } else {
                // In near mode, the default 0 falls to the no-limit button below.
                sexType = prefHelp.getIntValue("selectSex_near" + userId, 0);
            }
            if (sexType == 1) {
                selectButton(boyButton);
            } else if (sexType == 2) {
                selectButton(girlButton);
            } else {
                selectButton(noLimitSexButton);

            }

            // Any onecity value other than 1, including an unset one, selects the no-limit city
            // button.
            if (prefHelp.getIntValue("onecity") == 1) {
                this.selectButton(cityButton);
            } else {
                selectButton(cityNoLimitButton);
            }

            // avatarStatus 0 selects "all photos" and any other value selects the verified-photo
            // button.
            if ("0".equals(isNear)) {
                avatarStatus = prefHelp.getIntValue("avatarstatus", 0);
            } else {
                avatarStatus = prefHelp.getIntValue("avatarstatus_near", 0);
            }
            // 头像筛选按钮的选中状态
            if (avatarStatus == 0) {
                selectButton(photoAllButton);
            } else {
                selectButton(photoButton);
            }

            // nearlist_1114 holds a JSON list of NearTitleEntity. If it has more than one entry
            // and any entry is named city, the same-city title, line and buttons are hidden. A
            // list with one entry is ignored.
            String nearListStr = PrefsStore.getString("nearlist_1114", "");
            if (!StringUtil2.isEmpty(nearListStr)) {

                ArrayList nearListStrList = (ArrayList) new Gson().fromJson(nearListStr, new NearTitleListTypeToken(this).getType());
                if (nearListStrList != null && nearListStrList.size() > 1) {
                    for (int i = 0; i < nearListStrList.size(); i++) {
                        NearTitleEntity nearTitleBean = (NearTitleEntity) nearListStrList.get(i);
                        if (nearTitleBean != null && "city".equals(nearTitleBean.getName())) {
                            cityTitleLayout.setVisibility(View.GONE);
                            cityTitleLine.setVisibility(View.GONE);
                            cityButtonBox.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            }
            // Each getAfterBean() style flag equal to "1" shows its section; any other value,
            // including null, hides it.
            if ("1".equals(ApplicationBase.getAfterBean().getSearch_verify_style())) {
                avatarVerifyLayout.setVisibility(View.VISIBLE);
            } else {
                avatarVerifyLayout.setVisibility(View.GONE);
            }

            if ("1".equals(ApplicationBase.getAfterBean().getSearch_age_style())) {
                ageLayout.setVisibility(View.VISIBLE);
                // The age range is stored as "min|max", defaulting to 18|80. Exactly two parts are
                // needed, so "20|35" sets minAge 20 and maxAge 35. "20|" splits to a single part
                // because String.split drops trailing empties, and it leaves both unset.
                String valueResult = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80");
                if (!TextUtils.isEmpty(valueResult)) {
                    String[] ageStrArr = valueResult.split("\\|");
                    if (CommonUtils.isNotEmpty(ageStrArr) && ageStrArr.length == 2) {
                        String valueMin = StringUtils2.emptyToDefault(ageStrArr[0]);
                        minAge = valueMin;
                        setTextValue(ageMinView, minAge);
                        String valueMax = StringUtils2.emptyToDefault(ageStrArr[1]);
                        maxAge = valueMax;
                        setTextValue(ageMaxView, maxAge);
                    }
                }
            } else {
                ageLayout.setVisibility(View.GONE);
            }

            if ("1".equals(ApplicationBase.getAfterBean().getSearch_city_style())) {
                cityBox.setVisibility(View.VISIBLE);
                // Area is stored as "province|city" and needs at least two parts. Only when
                // nothing is stored does the code fall back to the JSON SearchPositionBean kept
                // under common_key_search_position.
                String areValueResult = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserManager.getInstance().getUserId(), "");
                if (!StringUtils2.isNullOrEmpty(areValueResult)) {
                    String[] areArr = areValueResult.split("\\|");
                    if (CommonUtils.isNotEmpty(areArr)&&areArr.length >= 2) {
                        String provinceResult = areArr[0];
                        String cityResult = areArr[1];
                        provinceView.setText(StringUtils2.emptyToDefault(provinceResult));
                        cityView.setText(StringUtils2.emptyToDefault(cityResult));
                    }
                } else {
                    String hisStr = PreferenceHelper.getInstance().getStringOr("common_key_search_position", "");
                    if (!StringUtils2.isNullOrEmpty(hisStr)) {
                        SearchPositionBean searchPositionBean = new Gson().fromJson(hisStr, SearchPositionBean.class);
                        if (null != searchPositionBean) {
                            provinceView.setText(StringUtils2.emptyToDefault(searchPositionBean.getProvince()));
                            cityView.setText(StringUtils2.emptyToDefault(searchPositionBean.getCity()));
                        }
                    }
                }
            } else {
                cityBox.setVisibility(View.GONE);
            }

            if ("1".equals(ApplicationBase.getAfterBean().getSearch_height_style())) {
                heightLayout.setVisibility(View.VISIBLE);
                // A stored "min|max" height fills both views and both fields. A blank value clears
                // minHeight only and leaves maxHeight unchanged.
                String heightValue = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId());
                if (CommonUtils.isNotBlank(heightValue)) {
                    String[] heightArr = heightValue.split("\\|");
                    if (heightArr.length == 2) {
                        heightMinView.setText(heightArr[0] + "");
                        heightMaxView.setText(heightArr[1] + "");
                        minHeight = heightArr[0];
                        maxHeight = heightArr[1];
                    }
                } else {
                    minHeight = "";
                }
            } else {
                heightLayout.setVisibility(View.GONE);
            }

            if ("1".equals(ApplicationBase.getAfterBean().getSearch_education_style())) {
                educationLayout.setVisibility(View.VISIBLE);
                // Only the display names are restored here; the matching value keys are written by
                // showOptionPicker.
                String educationValue = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_name_" + UserManager.getInstance().getUserId(), "");
                this.educationValue.setText(educationValue);
            } else {
                educationLayout.setVisibility(View.GONE);
            }

            if ("1".equals(ApplicationBase.getAfterBean().getSearch_income_style())) {
                incomeLayout.setVisibility(View.VISIBLE);
                String incomeValue = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_name_" + UserManager.getInstance().getUserId(), "");
                this.incomeValue.setText(incomeValue);
            } else {
                incomeLayout.setVisibility(View.GONE);
            }
        } else {
            // On a repeat call the cached view may still belong to its old container. Android
            // refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Height range views, looked up in onCreateView and used as click targets for the height
     * picker.
     */
    TextView heightMinView;
    TextView heightMaxView;

    /**
     * Concatenating an empty string hands setText a String built from content; setTextValue below
     * does the same.
     */
    final void setLabelText(TextView textView, String content) {
        textView.setText(content + "");
    }

    private void setTextValue(TextView textView, String content) {
        textView.setText(content + "");
    }

    /**
     * 通过id找到所在的View中的控件
     *
     * @param viewId
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        // An unchecked cast to the caller's expected type. A mismatch throws ClassCastException at
        // the assignment, and rootView must already be inflated.
        return (T) rootView.findViewById(viewId);
    }

    /**
     * 文本框选中方法
     */
    private void selectButton(TextView button) {
        button.setTextColor(Color.parseColor(""));
        // The selected flag drives state-list resources in the layout. Both this method and
        // deselectButton also set a text colour.
        button.setSelected(true);
    }

    /**
     * 文本框取消选择
     * * */
    private void deselectButton(TextView button) {
        button.setTextColor(Color.parseColor(""));
        button.setSelected(false);
    }

    /**
     * On a task error, the wait dialog is closed and no message is shown.
     */
    @Override
    public void doAfterAscTaskError(NetError error) {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Every branch dismisses the wait dialog before any early return, so the spinner never
     * outlives the request. errno 0 opens the found profile, 404 shows the server's content, and
     * any other code shows UrlConstants.missingText.
     */
    @Override
    public void doAfterAscTaskSuccess(UserInfo userInfo) {
        if (userInfo instanceof UserInfo) {
            if (userInfo.getErrno() == 0) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // activity is null once the fragment has detached; returning here keeps
                // startActivity and the dialogs from running without a host.
                if (null == activity) {
                    return;
                }
                // Accounts that AppHelper.isSystemAccount reports are silently not opened.
                if (AppHelper.isSystemAccount(userInfo.getUserid())) {
                    return;
                }
                Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                startActivity(intent);
            } else if (userInfo.getErrno() == 404) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (null == activity) {
                    return;
                }
                // Shows the server-supplied content, or an empty text when the server sent none.
                CustomDialog customDialog = new CustomDialog(activity);
                customDialog.setTitle("");
                customDialog.setContent(TextUtils.isEmpty(userInfo.getContent())?"":userInfo.getContent());
                customDialog.setDialogType(DialogEnum.DialogType.ok);
                customDialog.setButtonTexts("", "", "");
                customDialog.show();
            } else {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (null == activity) {
                    return;
                }
                CustomDialog customDialog = new CustomDialog(activity);
                customDialog.setTitle("");
                customDialog.setContent(UrlConstants.missingText);
                customDialog.setDialogType(DialogEnum.DialogType.ok);
                customDialog.setButtonTexts("", "", "");
                customDialog.show();
            }
        }
    }

    /**
     * Handles the fields that open pickers. Hiding the keyboard first keeps it from covering the
     * wheel picker.
     */
    @Override
    public void onClick(View v) {

        AppHelper.hideKeyboard(ApplicationBase.instance, searchEdit);
        switch (v.getId()) {
            case R.id.tv_education_value:
                // Education and income need search_conf; when it is null, the click does nothing.
                if (ApplicationBase.getAfterBean().getSearch_conf() != null)
                    showOptionPicker(1, ApplicationBase.getAfterBean().getSearch_conf().getSearch_education_style(), educationValue.getText().toString());
                break;
            case R.id.tv_money_value:
                if (ApplicationBase.getAfterBean().getSearch_conf() != null)
                    showOptionPicker(2, ApplicationBase.getAfterBean().getSearch_conf().getSearch_income_style(), incomeValue.getText().toString());
                break;
            case R.id.tv_height_min:
            case R.id.tv_height_max:
                // The full range 150 to 200 is treated as no selection: both bounds are cleared,
                // so the picker opens at index 0 on both wheels.
                if ("150".equals(minHeight) && "200".equals(maxHeight)) {
                    minHeight = "";
                    maxHeight = "";
                }
                String height_min = minHeight;
                String height_max = maxHeight;
                if (CommonUtils.isNotEmpty(heightOptions)) {
                    // 每个最小值对应的可选最大值列表
                    List<List<SearchParameterEntity.OptionsEntity>> linkedMaxOptions = new ArrayList<List<SearchParameterEntity.OptionsEntity>>();
                    // Builds the second wheel for each minimum: for a real option at index i, the
                    // list is heightOptions[i..end], so no maximum lies below the minimum. For
                    // example, [P,150,151,152] gives [[P'],[150,151,152],[151,152],[152]], where
                    // P' is a fresh placeholder standing in for the empty-name entry P.
                    for (int i = 0; i < heightOptions.size(); i++) {
                        if (!"".equals(heightOptions.get(i).getName())) {
                            List<SearchParameterEntity.OptionsEntity> maxOptions = new ArrayList<SearchParameterEntity.OptionsEntity>();
                            for (int j = i; j < heightOptions.size(); j++) {
                                maxOptions.add(heightOptions.get(j));
                            }
                            linkedMaxOptions.add(maxOptions);
                        } else {
                            List<SearchParameterEntity.OptionsEntity> maxOptions = new ArrayList<SearchParameterEntity.OptionsEntity>();
                            SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                            optionsEntity.setName("");
                            optionsEntity.setValue("");
                            maxOptions.add(optionsEntity);
                            linkedMaxOptions.add(maxOptions);
                        }
                    }
                    // The selection listener gets linkedMaxOptions, so it reads the maximum from
                    // the same lists shown here.
                    OptionsPickerView.Builder pvOptionsBuilder = new OptionsPickerView.Builder(getActivity(), new SearchSampleHeightPickListener(this, linkedMaxOptions));
                    applyPickerStyle(pvOptionsBuilder);

                    int ageMinIndex = 0;
                    int ageMaxIndex = 0;
                    int maxMinDistIndex = 0;

                    // 定位当前已选的最小值和最大值
                    if (!"".equals(height_min)) {
                        // Finds the wheel positions of the saved range. With options
                        // [P,150,151,152], min 151 and max 152, i is 2, linked[2] is [151,152] and
                        // j is 1: the second index is relative to the chosen minimum.
                        for (int i = 0; i < heightOptions.size(); i++) {
                            SearchParameterEntity.OptionsEntity child = heightOptions.get(i);
                            if (StringUtils2.emptyToDefault(child.getValue()).equals(height_min) && !"".equals(child.getName())) {
                                ageMinIndex = i;
                                if (linkedMaxOptions.size() > i) {
                                    List<SearchParameterEntity.OptionsEntity> listOptionsEntity = linkedMaxOptions.get(i);
                                    for (int j = 0; j < listOptionsEntity.size(); j++) {
                                        SearchParameterEntity.OptionsEntity maxChild = listOptionsEntity.get(j);
                                        if (maxChild != null && StringUtils2.emptyToDefault(maxChild.getValue()).equals(height_max) && !"".equals(maxChild.getName())) {
                                            ageMaxIndex = j;
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    // The located indices are passed to the builder; unmatched bounds leave them
                    // at 0.
                    pvOptionsBuilder.setTextColors(ageMinIndex, ageMaxIndex, maxMinDistIndex);
                    OptionsPickerView pvCustomLinkedOptions = new OptionsPickerView<>(pvOptionsBuilder);
                    pvCustomLinkedOptions.setLinkedOptions(heightOptions, linkedMaxOptions);
                    pvCustomLinkedOptions.show();
                }
                break;
            case R.id.tv_age_min:
            case R.id.tv_age_max:
                // When the no-limit flag is "1", the picker opens with an empty minimum, which
                // matches no option, so both wheels start at 0.
                boolean selectNoLimit = "1".equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_select_no_limit_" + UserManager.getInstance().getUserId(), "0"));
                if (selectNoLimit) {
                    showPicker("", maxAge, "5");
                    return;
                }
                // Without both bounds, for example when the age row was never restored, the click
                // opens nothing.
                if (!TextUtils.isEmpty(minAge) && !TextUtils.isEmpty(maxAge)) {
                    showPicker(minAge, maxAge, "5");
                }
                break;
            case R.id.tv_city:
            case R.id.tv_province:
                // The area picker ignores the age arguments; it uses the lists from showOptions.
                showPicker("", "", "4");
                break;

        }

    }

    /**
     * Receives EventBus messages after the base class has handled them; EVENT_CODE_0007 is only
     * logged here.
     */
    @Subscribe
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        if ("EVENT_CODE_0007".equals(event.getKey())) {
            Logger.debug("SearchSampleFragment", "");
        }
    }

    /**
     * onCreate has already run, so the presenter is set when refresh is called each time a view is
     * created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.refresh();
    }

    /**
     * Hiding the soft input and clearing focus stop the edit text from keeping the keyboard up
     * while the page is not visible.
     */
    @Override
    public void onLazyLoadInvisible() {
        Logger.debug("SearchSampleFragment", "onLazyLoadInvisible");
        ResourceUtils.hideSoftInput(getActivity(), searchEdit);
        searchEdit.clearFocus();
    }

    @Override
    public void onLazyLoadVisible() {
        Logger.debug("SearchSampleFragment", "onLazyLoadVisible");
    }

    /**
     * The parameters shadow the minAge and maxAge fields, and they are used only to place the
     * wheels. The listener writes the fields through SearchSampleFragment.this. type "5" opens the
     * age picker and "4" the area picker.
     */
    private void showPicker(String minAge, String maxAge, String type) {
        if ("5".equals(type)) {
            if (CommonUtils.isNotEmpty(ageOptions)) {
                // Same second-wheel construction as for height, except that the placeholder copy's
                // value is 18.
                List<List<SearchParameterEntity.OptionsEntity>> linkedMaxOptions = new ArrayList<List<SearchParameterEntity.OptionsEntity>>();
                for (int i = 0; i < ageOptions.size(); i++) {
                    if (!"".equals(ageOptions.get(i).getName())) {
                        List<SearchParameterEntity.OptionsEntity> maxOptions = new ArrayList<SearchParameterEntity.OptionsEntity>();
                        for (int j = i; j < ageOptions.size(); j++) {
                            maxOptions.add(ageOptions.get(j));
                        }
                        linkedMaxOptions.add(maxOptions);
                    } else {
                        List<SearchParameterEntity.OptionsEntity> maxOptions = new ArrayList<SearchParameterEntity.OptionsEntity>();
                        SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                        optionsEntity.setName("");
                        optionsEntity.setValue(String.valueOf(18));
                        maxOptions.add(optionsEntity);
                        linkedMaxOptions.add(maxOptions);
                    }
                }
                // Choosing the empty-name entry resets the range to 18 to 80. Otherwise options1
                // picks the minimum from ageOptions and options2 picks the maximum from that
                // minimum's linked list.
                OptionsPickerView.Builder pvOptionsBuilder = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (ageOptions.size() > options1) {
                            SearchParameterEntity.OptionsEntity optionsEntity = ageOptions.get(options1);
                            if ("".equals(optionsEntity.getName())) {
                                SearchSampleFragment.this.minAge = "18";
                                SearchSampleFragment.this.maxAge = "80";
                                setTextValue(ageMinView, SearchSampleFragment.this.minAge);
                                setTextValue(ageMaxView, SearchSampleFragment.this.maxAge);
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_select_no_limit_" + UserManager.getInstance().getUserId(), "");
                            } else {
                                // Both branches overwrite the no-limit key with a value other than
                                // "1", so after any age selection the no-limit check in onClick is
                                // false.
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_select_no_limit_" + UserManager.getInstance().getUserId(), "");
                                SearchSampleFragment.this.minAge = StringUtils2.emptyToDefault(ageOptions.get(options1).getValue());
                                setTextValue(ageMinView, SearchSampleFragment.this.minAge);
                                if (linkedMaxOptions.size() > options1) {
                                    List<SearchParameterEntity.OptionsEntity> currentAgeMaxOptions = linkedMaxOptions.get(options1);
                                    if (currentAgeMaxOptions != null && currentAgeMaxOptions.size() > options2) {
                                        SearchSampleFragment.this.maxAge = StringUtils2.emptyToDefault(currentAgeMaxOptions.get(options2).getValue());
                                        setTextValue(ageMaxView, SearchSampleFragment.this.maxAge);
                                    }
                                }
                            }
                        }

                        // Stored as "min|max", the same format onCreateView parses. For example,
                        // with [P,18,19,20], options1 2 and options2 1, the result is "19|20". It
                        // is also returned as the age extra before the screen closes.
                        String ageStr = StringUtils2.emptyToDefault(SearchSampleFragment.this.minAge) + "|" + StringUtils2.emptyToDefault(SearchSampleFragment.this.maxAge);
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), ageStr);
                        Intent intent = new Intent();
                        intent.putExtra("", "1".equals(prefHelp.getStringValue("" + userId)) ? 2 : 1);
                        intent.putExtra("age", ageStr);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                });
                applyPickerStyle(pvOptionsBuilder);
                int ageMinIndex = 0;
                int ageMaxIndex = 0;
                int maxMinDistIndex = 0;
                // Same positioning as for height: the minimum's index is found in ageOptions and
                // the maximum's index within that minimum's linked list.
                for (int i = 0; i < ageOptions.size(); i++) {
                    SearchParameterEntity.OptionsEntity child = ageOptions.get(i);
                    if (StringUtils2.emptyToDefault(child.getValue()).equals(minAge) && !"".equals(child.getName())) {
                        ageMinIndex = i;
                        if (linkedMaxOptions.size() > i) {
                            List<SearchParameterEntity.OptionsEntity> listOptionsEntity = linkedMaxOptions.get(i);
                            for (int j = 0; j < listOptionsEntity.size(); j++) {
                                SearchParameterEntity.OptionsEntity maxChild = listOptionsEntity.get(j);
                                if (maxChild != null && StringUtils2.emptyToDefault(maxChild.getValue()).equals(maxAge) && !"".equals(maxChild.getName())) {
                                    ageMaxIndex = j;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                pvOptionsBuilder.setTextColors(ageMinIndex, ageMaxIndex, maxMinDistIndex);
                OptionsPickerView pvCustomLinkedOptions = new OptionsPickerView<>(pvOptionsBuilder);
                pvCustomLinkedOptions.setLinkedOptions(ageOptions, linkedMaxOptions);
                pvCustomLinkedOptions.show();
            }
        } else if ("4".equals(type)) {
            // The area picker has two levels. Each index is bounds-checked, so an out-of-range
            // province or city leaves that part empty.
            com.obdario.pickerview.pick2.OptionsPickerView.Builder pvAreaSelect = new com.obdario.pickerview.pick2.OptionsPickerView.Builder(getActivity(), new com.obdario.pickerview.pick2.OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int provinceIndex, int cityIndex, int districtIndex, View view) {
                    String provinceResult = "";
                    String cityResult = "";
                    if (provinces.size() > provinceIndex) {
                        provinceResult = provinces.get(provinceIndex);
                    }
                    if (cities.size() > provinceIndex) {
                        List<String> cityList = cities.get(provinceIndex);
                        if (CommonUtils.isNotEmpty(cityList) && cityList.size() > cityIndex) {
                            cityResult = cityList.get(cityIndex);
                        }
                    }
                    cityView.setText(StringUtils2.emptyToDefault(cityResult));
                    provinceView.setText(StringUtils2.emptyToDefault(provinceResult));

                    // Stored as "province|city", which onCreateView splits and needs to have at
                    // least two parts. It is also returned as the area extra.
                    String areaStr = StringUtils2.emptyToDefault(provinceResult) + "|" + StringUtils2.emptyToDefault(cityResult);
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_area_" + UserManager.getInstance().getUserId(), areaStr);
                    Intent intent = new Intent();
                    intent.putExtra("", "1".equals(prefHelp.getStringValue("" + userId)) ? 2 : 1);
                    intent.putExtra("area", areaStr);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
            pvAreaSelect.setSubmitText("");
            pvAreaSelect.setSubtitleText("");
            pvAreaSelect.setSubmitTextSize(14);
            pvAreaSelect.setTitleColor(Color.BLACK);
            pvAreaSelect.setSubmitColor(Color.BLUE);
            pvAreaSelect.setCancelColor(Color.BLUE);
            pvAreaSelect.setTopBarColor(0xFFF3F3F3);
            pvAreaSelect.setBackgroundColor(Color.WHITE);
            pvAreaSelect.setContentTextSize(14);
            pvAreaSelect.setCyclic(false);
            pvAreaSelect.setLinkage(false, false, false);
            pvAreaSelect.setCenterVisible(true);
            // The picker is attached to the activity window's decor view, so getActivity() must be
            // non-null when it opens.
            pvAreaSelect.decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            pvAreaSelect.setCancelable(false);

            //条件选择器初始化
            com.obdario.pickerview.pick2.OptionsPickerView pvCustomLinkedOptions =
                    new com.obdario.pickerview.pick2.OptionsPickerView<>(pvAreaSelect);
            //设置2级联动数据
            pvCustomLinkedOptions.setLinkedOptions(provinces, cities);
            pvCustomLinkedOptions.show();
        }
    }

    /**
     * Shared look for the age, height and education or income pickers: size-14 text, blue submit
     * and cancel, no wheel cycling, and not cancelable.
     */
    private void applyPickerStyle(OptionsPickerView.Builder pvOptionsBuilder) {
        pvOptionsBuilder.setSubmitText("");
        pvOptionsBuilder.setSubtitleText("");
        pvOptionsBuilder.setSubmitTextSize(14);
        pvOptionsBuilder.setTitleColor(Color.BLACK);
        pvOptionsBuilder.setSubmitColor(Color.BLUE);
        pvOptionsBuilder.setCancelColor(Color.BLUE);
        pvOptionsBuilder.setTopBarColor(0xFFF3F3F3);
        pvOptionsBuilder.setBackgroundColor(Color.WHITE);
        pvOptionsBuilder.setContentTextSize(14);
        pvOptionsBuilder.setCyclic(false);
        pvOptionsBuilder.setLinkage(false, false, false);
        pvOptionsBuilder.setCenterVisible(true);
        pvOptionsBuilder.decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        pvOptionsBuilder.setCancelable(false);
    }

    /**
     * Opens a one-wheel picker. type 1 stores an education choice and type 2 an income choice,
     * each under a value key and a name key per user.
     */
    private void showOptionPicker(int type, List<SearchParameterEntity.OptionsEntity> options, String selectedValue) {
        if (CommonUtils.isNotEmpty(options)) {
            OptionsPickerView.Builder pvOptionsBuilder = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // An option whose name is empty stores empty value and name, which clears that
                    // filter; a real option stores its value and name.
                    if (options.size() > options1) {
                        SearchParameterEntity.OptionsEntity child = options.get(options1);
                        String value = "";
                        String name = "";
                        if (!"".equals(child.getName())) {
                            value = child.getValue();
                            name = child.getName();
                            educationValue.setText(child.getName());
                        }
                        if (type == 1) {
                            incomeValue.setText(name);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), value);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + UserManager.getInstance().getUserId(), name);
                        } else if (type == 2) {
                            incomeValue.setText(name);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), value);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + UserManager.getInstance().getUserId(), name);
                        }

                        Intent intent = new Intent();
                        intent.putExtra("", "1".equals(prefHelp.getStringValue("" + userId)) ? 2 : 1);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });
            applyPickerStyle(pvOptionsBuilder);
            int ageMinIndex = 0;
            int ageMaxIndex = 0;
            int maxMinDistIndex = 0;
            // The wheel is placed by matching option names with selectedValue, the text currently
            // shown. With no match it stays at 0.
            for (int i = 0; i < options.size(); i++) {
                SearchParameterEntity.OptionsEntity child = options.get(i);
                if (StringUtils2.emptyToDefault(child.getName()).equals(selectedValue) && !"".equals(child.getName())) {
                    ageMinIndex = i;
                    break;
                }
            }
            pvOptionsBuilder.setTextColors(ageMinIndex, ageMaxIndex, maxMinDistIndex);
            OptionsPickerView pvCustomLinkedOptions = new OptionsPickerView<>(pvOptionsBuilder);
            // Null lists for the second and third levels make this a one-level picker.
            pvCustomLinkedOptions.setAllOptions(options, null, null);
            pvCustomLinkedOptions.show();
        }
    }

    /**
     * Keeps references to the given lists, so the removals below change the caller's lists as
     * well.
     */
    @Override
    public void showOptions(List<String> provinces, List<List<String>> cities) {
        this.provinces = provinces;
        this.cities = cities;
        if (CommonUtils.isNotEmpty(provinces)) {
            // List.remove(Object) removes only the first match and does nothing when there is
            // none; two calls drop at most two entries.
            provinces.remove("");
            provinces.remove("");
        }
        if (CommonUtils.isNotEmpty(cities)) {
            // Removing inside a for-each would throw ConcurrentModificationException on the next
            // step, so each loop breaks right after its removal. Two loops drop at most two
            // sublists.
            for (List<String> childList : cities) {
                if (childList.contains("")) {
                    cities.remove(childList);
                    break;
                }
            }
            for (List<String> childList : cities) {
                if (childList.contains("")) {
                    cities.remove(childList);
                    break;
                }
            }
        }
    }

    /**
     * Called by the presenter's constructor in onCreate; this is the only assignment of presenter.
     */
    @Override
    public void setPresenter(NearbySearchPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Network results and dialog buttons from the presenter are ignored by this view.
     */
    @Override
    public void onNetResult(NetError error) {
    }

    @Override
    public void showDialogButtons(DialogButton button, List<SearchParameterEntity> list) {
    }

    /**
     * Clearing activity makes doAfterAscTaskSuccess return early for task results that arrive
     * after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
