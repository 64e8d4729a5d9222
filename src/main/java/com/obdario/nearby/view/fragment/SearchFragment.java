/*
 * Builds the nearby-search filter screen: a text box that looks up one user by what is typed, and
 * two lists of filter rows (hot and other) whose taps open wheel pickers, a text-input dialog or
 * selection screens. The presenter supplies the rows through showDialogButtons and the region
 * labels through showOptions. showDialogButtons fills each row from a SearchCriteria read from
 * per-user preferences, and refreshLists then splits params into hotParams and otherParams. A tap
 * in itemClick records currentParam and clickedPosition. The picker callback (applyOption) or
 * onActivityResult then writes the choice into both the row and selectedValues, and refreshItem
 * redraws that row. SearchCriteria writes selections back under preference keys that end with the
 * current user id.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.nearby.adapter.SearchItemAdapter;
import com.obdario.nearby.asynctask.UserInfoQueryTask;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.presenter.NearbySearchPresenter;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.presenter.SearchResultView;
import com.obdario.nearby.view.NearBySearchNewActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.NetworkUtil;
import com.obdario.pickerview.pick2.OptionsPickerView;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.OccupationActivity;
import com.obdario.view.activity.UniversitySelectActivity;
import com.weihua.tools.SharePreferenceHelp;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EventMarker
public class SearchFragment extends BaseLazyFragment implements SearchResultView, View.OnClickListener, AsyncTaskCallback {

	/**
	 * Backs the hot list and is built on hotParams; several methods call it without a null check,
	 * so they need onCreateView to have run first.
	 */
	SearchItemAdapter adapter;
	/**
	 * Backs the second list (recyclerView_smart) and is built on otherParams.
	 */
	private SearchItemAdapter smartAdapter;
	private RecyclerView recyclerView, smartRecyclerView;
	/**
	 * Assigned only in setPresenter; onCreate, onViewCreated and submitParams dereference it
	 * directly.
	 */
	private NearbySearchPresenter presenter;


	private TextView resetText;
	TextView completeText;


	/**
	 * Host set in onAttach and cleared in onDetach; dialogs and the static helpers check it for
	 * null because task callbacks can arrive after detach.
	 */
	NearBySearchNewActivity activity;
	private WaitDialog loadingDialog;


	/**
	 * Full row list from the last showDialogButtons, cleared and refilled in place. hotParams and
	 * otherParams hold the same entity objects, so a name or value set through one list shows in
	 * the others.
	 */
	List<SearchParameterEntity> params = new ArrayList<>();

	/**
	 * The adapters were constructed with these exact list objects, so refreshLists clears and
	 * refills them instead of assigning new lists.
	 */
	private List<SearchParameterEntity> hotParams = new ArrayList<>();
	private List<SearchParameterEntity> otherParams = new ArrayList<>();

	/**
	 * When this carries buttons, taps on level-1 rows open the payment list instead of editing the
	 * row.
	 */
	private DialogButton dialogButton;


	/**
	 * Adapter position of the last tapped row, in whichever of the two adapters was tapped;
	 * refreshItem and onActivityResult notify this position.
	 */
	int clickedPosition;

	/**
	 * Row being edited; applyOption, showPicker and onActivityResult read and write it, so
	 * itemClick must have set it before any of them runs.
	 */
	SearchParameterEntity currentParam;

	/**
	 * Options of currentParam for picker types 1 and 2; findOptionIndex searches it by name.
	 */
	List<SearchParameterEntity.OptionsEntity> currentOptions;

	/**
	 * Right-wheel rows for a type-2 picker, one list per left option. It is rebuilt in showPicker
	 * and indexed by applyOption with the same (options1, option2) pair the picker reports.
	 */
	List<List<SearchParameterEntity.OptionsEntity>> currentLinkedOptions;

	/**
	 * Region names for picker types 4 and 6, from showOptions. showPicker adds and removes entries
	 * in place, and secondLevelLabels must stay index-aligned with this list.
	 */
	List<String> firstLevelLabels;

	List<List<String>> secondLevelLabels;

	/**
	 * Snapshot of the stored search values, used to tell whether the current filters differ from
	 * what preferences hold.
	 */
	public static class SearchDefaults {

		/**
		 * Maps keyed by parameter key. showDialogButtons fills autoValues from rows whose is_auto
		 * flag is "1".
		 */
		HashMap<String, String> currentValues;

		HashMap<String, String> autoValues;

		/**
		 * Compares each loaded field with the value now stored under the same key and default, in
		 * a fixed order, and stops checking once one differs. Null fields are skipped, except
		 * avatarStatus, which is always compared as an int. Example: ageRange "20|30" against a
		 * stored "18|80" returns true without reading any later key.
		 */
		public boolean hasChangedFromDefault() {
			boolean changed = false;

			if (ageRange != null) {
				// Keys end with the user id so each account keeps its own filters. The default
				// "18|80" matches loadDefaults and SearchCriteria; a different default here would
				// make an untouched range read as changed.
				String ageLimitValue = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80");
				if (!ageRange.equals(ageLimitValue)) {
					changed = true;
				}
			}

			if (!changed && heightRange != null) {
				String heightLimitValue = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), "150|200");
				if (!heightRange.equals(heightLimitValue)) {
					changed = true;
				}
			}
			if (!changed && job != null) {
				String defaultJob = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), "不限");
				if (!job.equals(defaultJob)) {
					changed = true;
				}
			}
			if (!changed && university != null) {
				String universityDefault = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), "不限");
				if (!university.equals(universityDefault)) {
					changed = true;
				}
			}
			if (!changed && constellation != null) {
				String constellationDefault = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), "不限");
				if (!constellation.equals(constellationDefault)) {
					changed = true;
				}
			}
			if (!changed && income != null) {
				String incomeDefault = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), "不限");
				if (!income.equals(incomeDefault)) {
					changed = true;
				}
			}
			if (!changed && education != null) {
				String educationDefault = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), "不限");
				if (!education.equals(educationDefault)) {
					changed = true;
				}
			}
			if (!changed && gender != null) {
				String genderDefault = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchGenderDefault()));
				if (!gender.equals(genderDefault)) {
					changed = true;
				}
			}
			// avatarStatus is a primitive, so it has no null guard. Its key "avatarstatus" has no
			// user id, so one value is shared by every account on the device.
			if (!changed) {
				int avatarStatusDefault = SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", CommonUtils2.getAvatarVerifyDefault());
				if (avatarStatus != avatarStatusDefault) {
					changed = true;
				}
			}
			if (!changed && area != null) {
				String positionDefault = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchPosition()));
				if (!area.equals(positionDefault)) {
					changed = true;
				}
			}
			if (!changed && hometown != null) {
				String hometownDefault = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), "");
				if (!hometown.equals(hometownDefault)) {
					changed = true;
				}
			}
			// Final check: a key counts as changed when its auto value and its current value are
			// both non-blank and differ. A key absent from currentValues yields null and is
			// ignored.
			if (!changed && CommonUtils.isNotEmpty(autoValues) && CommonUtils.isNotEmpty(currentValues)) {
				for (Map.Entry<String, String> autoEntry : autoValues.entrySet()) {
					String autoValue = autoEntry.getValue();
					String currentValue = currentValues.get(autoEntry.getKey());
					if (CommonUtils.isNotBlank(autoValue) && CommonUtils.isNotBlank(currentValue) && !autoValue.equals(currentValue)) {
						changed = true;
						break;
					}
				}
			}
			return changed;
		}

		/**
		 * 加载默认数据
		 */
		public void loadDefaults() {
			// Reads the same keys and defaults that hasChangedFromDefault compares against. Right
			// after this call, that method can only report a change through the auto-value maps or
			// a preference written in between.
			ageRange = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80");
			heightRange = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), "150|200");
			job = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), "不限");
			university = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), "不限");
			constellation = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), "不限");
			income = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), "不限");
			education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), "不限");
			gender = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchGenderDefault()));
			avatarStatus = SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", CommonUtils2.getAvatarVerifyDefault());
			area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(CommonUtils2.getSearchPosition()));
			hometown = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), "");

		}

		String ageRange;

		String heightRange;

		String education;

		String area;

		String hometown;


		String job;

		String university;

		String constellation;

		String income;

		String gender;

		int avatarStatus;

	}

	/**
	 * The selection being edited on this screen. Each construction reads the stored per-user
	 * values, falling back to "不限" or the CommonUtils2 defaults when a key is absent. Income,
	 * education and university each keep a value and a display name under separate keys.
	 */
	public static class SearchCriteria {
		String ageRange;

		String heightRange;

		String education;

		String area;

		String hometown;

		String job;

		String universityName;

		String university;

		String constellation;

		String income;

		String incomeName;

		String educationName;

		String gender;

		int avatarStatus;

		public SearchCriteria() {
			ageRange = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80");
			heightRange = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), "150|200");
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
		 * The only gender setter; the debug lines log the old value and then the new one.
		 */
		public void setGender(String gender) {
			Logger.debug("SearchFragment", "gender---2---" + this.gender);
			Logger.debug("SearchFragment", "gender---3---" + gender);
			this.gender = gender;
		}

		/**
		 * Returns gender with a debug log; showDialogButtons reads gender through this getter.
		 */
		public String getGender2() {
			Logger.debug("SearchFragment", "gender---1---" + gender);
			return gender;
		}

		/**
		 * Resets each field and writes it to preferences at once, so the reset persists without a
		 * later saveToPreferences. The age range comes from the "key_search_age_limit_" entry in
		 * PreferenceHelper, not from a constant.
		 */
		public void resetToDefaults() {
			PreferenceHelper loginPerference = PreferenceHelper.getInstance();

			ageRange = loginPerference.getString("key_search_age_limit_" + UserManager.getInstance().getUserId(), "18|80");
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), ageRange);

			heightRange = "150|200";
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), heightRange);

			// Area is removed from storage rather than written, so later reads fall back to
			// CommonUtils2.getSearchPosition().
			area = CommonUtils2.getSearchPosition();
			SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("key_search_area_" + UserManager.getInstance().getUserId());

			hometown = "";
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), hometown);

			avatarStatus = CommonUtils2.getAvatarVerifyDefault();
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", avatarStatus);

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
		 * Writes every field through StringUtils2.emptyToDefault under the keys the constructor
		 * reads, so the next SearchCriteria reloads this selection.
		 */
		public void saveToPreferences() {
			Logger.debug("SearchFragment", "GENDER__" + gender);
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("sex" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(gender));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", avatarStatus);
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(income));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(incomeName));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(education));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(educationName));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(constellation));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(ageRange));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(heightRange));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(job));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(university));
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_name_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(universityName));

			// An area equal to the default position is stored as a missing key. The constructor
			// then supplies whatever getSearchPosition() returns at that later time.
			String areaPref = StringUtils2.emptyToDefault(area);
			if (areaPref.equals(CommonUtils2.getSearchPosition())) {
				SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("key_search_area_" + UserManager.getInstance().getUserId());
			} else {
				SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_area_" + UserManager.getInstance().getUserId(), areaPref);
			}
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), StringUtils2.emptyToDefault(hometown));
		}
	}

	/**
	 * Replaced with a fresh SearchCriteria on every showDialogButtons call, so edits not yet saved
	 * to preferences are dropped when new rows arrive.
	 */
	public SearchCriteria selectedValues = new SearchCriteria();
	public SearchDefaults defaultState = new SearchDefaults();

	boolean clickIntercept = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			getArguments().getString("param1");
			getArguments().getString("param2");
			// Flag read from the fragment arguments, false when the key is missing.
			clickIntercept = getArguments().getBoolean("nearby_KEY_CLICK_INTERCEPT", false);
		}
		// start() dereferences presenter, which this class assigns only in setPresenter. It is
		// non-null here only if the presenter constructed on this line passes itself to this view.
		new NearBySearchPresenter(this);
		presenter.start();
	}

	/**
	 * Returns true when a gender row's value equals the user's own gender or its name is "不限",
	 * meaning same-gender users may appear in results. A blank own gender returns false. Example:
	 * own gender "1" with a row value "1" gives true; a row value "2" gives false.
	 */
	private boolean isSameGenderChosen() {
		String gender = ApplicationBase.getUserInfo().getGender();
		Logger.debug("SearchFragment", "用户自己性别:" + gender);
		if (CommonUtils.isBlank(gender)) {
			return false;
		}
		boolean sameGender = false;
		for (SearchParameterEntity param : params) {
			if ("gender".equals(param.getKey())) {
				if (param.getValue().equals(gender) || "不限".equals(param.getName())) {
					Logger.debug("SearchFragment", "目前选择的性别是是:" + param.getValue());
					sameGender = true;
					break;
				}
			}
		}
		Logger.debug("SearchFragment", "目前选择是同性吗:" + sameGender);
		return sameGender;
	}

	/**
	 * Both helpers check for null because activity is cleared in onDetach.
	 */
	static void finishActivity(SearchFragment fragment) {
		NearBySearchNewActivity activity = fragment.activity;
		if (activity != null) {
			activity.finish();
		}
	}

	static void setActivityResult(SearchFragment fragment, int resultCode, Intent data) {
		Activity activity = fragment.activity;
		if (activity != null) {
			activity.setResult(resultCode, data);
		}
	}

	/**
	 * 根据不同参数条目的点击,处理不同功能相应
	 */
	final void itemClick(BaseQuickAdapter adapter, int position) {
		// currentParam is set before any early return, so even a tap that opens the payment list
		// changes which row later callbacks edit.
		currentParam = (SearchParameterEntity) adapter.getData().get(position);

		// The Gson result is not used; only the payment list is shown.
		if (dialogButton != null && CommonUtils.isNotEmpty(dialogButton.getButton()) && 1 == currentParam.getLevel()) {
			new Gson().toJson(dialogButton);
			CommonUtils2.showPaymentList(getActivity());
			return;
		}

		//如果目前同性不可使用此按钮
		if ("shape".equals(currentParam.getKey())) {
			Logger.debug("SearchFragment", "选择的" + currentParam.getName());
			// The "shape" row is blocked while isSameGenderChosen is true; applyOption also resets
			// that row when gender changes to such a value.
			if (isSameGenderChosen()) {
				AppHelper.showToast("选择异性方可使用该选项");
				return;
			}
		}

		// The position is recorded only after the guards, so blocked taps keep the previous
		// position.
		clickedPosition = position;
		// Style-"1" rows skip the picker. The loop re-applies each option whose name equals the
		// row's current name, passing that index, 0 as the second index and the row type. Example:
		// a name matching option 2 calls applyOption(2, 0, type).
		if (!CommonUtils.isBlank(currentParam.getStyle()) && "1".equals(currentParam.getStyle())) {
			for (int l = 0; l < currentParam.getOptions().size(); l++) {
				if (currentParam.getName().equals(currentParam.getOptions().get(l).getName())) {
					applyOption(l, 0, currentParam.getType());
				}
			}
			return;
		}

		// Job and school open their own screens with codes 18004 and 18005; the picks come back
		// through onActivityResult.
		if ("job".equals(currentParam.getKey())) {//职业
			Intent intent = new Intent(getActivity(), OccupationActivity.class);
			intent.putExtra("edit_text", "");
			intent.putExtra("KEY_SHOWCUSTOM", 0);
			startActivityForResult(intent, 18004);
		} else if ("school".equals(currentParam.getKey())) {//学校
			Intent intent = new Intent(getActivity(), UniversitySelectActivity.class);
			// A school name is passed only when one is chosen, so the screen opens with no preset
			// for "不限".
			if (!"不限".equals(currentParam.getName())) {
				intent.putExtra("KEY_UNIVERSITY2", currentParam.getName());
			}
			intent.putExtra("KEY_UNIVERSITY_SCENE", "2");//学校搜索场景
			startActivityForResult(intent, 18005);
		} else {//除职业，学校之外的选项
			// name sets the picker's starting position. For types 4 and 6 it is replaced by the
			// row value, a "first|second" pair, because the row name holds only one level.
			String name = currentParam.getName();
			int indexContent = 0;
			// itemClick passes 0 as the floor argument for every picker type, so findOptionIndex
			// falls back to index 0 on a miss.
			switch (currentParam.getType()) {
				case "1"://单级联动
					if (!CommonUtils.isEmpty(currentParam.getOptions())) {
						currentOptions = currentParam.getOptions();
						try {
							// Any exception while building the picker is caught, leaving no picker
							// on screen.
							showPicker(indexContent, name, "1");
						} catch (Exception e) {
						}
					}
					break;
				case "2"://二级联动
					if (!CommonUtils.isEmpty(currentParam.getOptions())) {
						currentOptions = currentParam.getOptions();
						try {
							showPicker(indexContent, name, "2");
						} catch (Exception e) {

						}
					}
					break;
				case "3"://输入框
					// Type 3 opens a text-input dialog limited to 10 characters and titled with
					// the row title; SearchInputListener receives the typed text.
					inputDialog = new LiveTipsFragmentDialog();
					inputDialog.setTitleText("请输入您要搜索的" + currentParam.getTitle());
					inputDialog.setMode("INPUT");
					inputDialog.setCancelText("取消");
					inputDialog.setConfirmText("确定");
					inputDialog.setTitleColor(Color.parseColor("#000000"));
					inputDialog.setMaxInputLength(10);
					inputDialog.setHint(currentParam.getHintString());
					inputDialog.setTipDialogListener(new SearchInputListener(this));
					// The dialog is shown only while an activity is attached, because it needs
					// that activity's fragment manager.
					if (getActivity() != null) {
						inputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
					}
					break;
				case "4"://区域
					try {
						name = currentParam.getValue();
						showPicker(indexContent, name, "4");
					} catch (Exception e) {

					}
					break;
				case "6"://户籍
					try {
						name = currentParam.getValue();
						showPicker(indexContent, name, "6");
					} catch (Exception e) {

					}
					break;
				default:
					break;
			}
		}
	}


	/**
	 * Finds which list holds a row with currentParam's key and notifies that list's adapter at
	 * clickedPosition, checking hotParams before otherParams. Rows with a null key never match,
	 * and the notify assumes the tapped row is still at the recorded position.
	 */
	public void refreshItem() {
		if (currentParam != null) {
			if (params != null) {
				for (final SearchParameterEntity p : params) {
					if (currentParam.getKey() != null && p.getKey() != null) {
						if (p.getKey().equals(currentParam.getKey())) {
							break;
						}
					}
				}
			}

			if (hotParams != null) {
				for (final SearchParameterEntity p : hotParams) {
					if (currentParam.getKey() != null && p.getKey() != null) {
						if (p.getKey().equals(currentParam.getKey())) {
							if (adapter != null) {
								adapter.notifyItemChanged(clickedPosition);
							}
							return;
						}
					}
				}
			}

			if (otherParams != null) {
				for (final SearchParameterEntity p : otherParams) {
					if (currentParam.getKey() != null && p.getKey() != null) {
						if (p.getKey().equals(currentParam.getKey())) {
							if (smartAdapter != null) {
								smartAdapter.notifyItemChanged(clickedPosition);
							}
							return;
						}
					}
				}
			}

		}
	}

	/**
	 * Rebuilds both visible lists from params by the hotOrOther flag: "1" goes to the hot list and
	 * "2" to the other list. Blank or other values go to neither, and the order within each list
	 * follows params.
	 */
	public void refreshLists() {
		hotParams.clear();
		otherParams.clear();

		// After this, otherParams starts with a synthetic entity of view type 4 placed ahead of
		// every real row.
		SearchParameterEntity hh = new SearchParameterEntity();
		hh.setViewType(4);
		otherParams.add(hh);

		for (SearchParameterEntity entity : params) {
			if (CommonUtils.isBlank(entity.getHotOrOther())) {
				continue;
			}
			if ("1".equals(entity.getHotOrOther())) {
				hotParams.add(entity);
			}
		}
		// The hot list is hidden when no row is flagged "1" and shown otherwise.
		if (hotParams.size() == 0) {
			hotParams.clear();
			if (recyclerView != null)
				recyclerView.setVisibility(View.GONE);
		}else {
			if (recyclerView != null)
				recyclerView.setVisibility(View.VISIBLE);
		}
		for (SearchParameterEntity entity : params) {
			if (CommonUtils.isBlank(entity.getHotOrOther())) {
				continue;
			}
			if ("2".equals(entity.getHotOrOther())) {
				otherParams.add(entity);
			}
		}
		if(otherParams.size() == 0){
			otherParams.clear();
			if (rootView != null)
				rootView.findViewById(R.id.height_cardview).setVisibility(View.GONE);
		}else {
			if (rootView != null)
				rootView.findViewById(R.id.height_cardview).setVisibility(View.GONE);
		}

		// Both notifies assume onCreateView has created the adapters.
		adapter.notifyDataSetChanged();
		smartAdapter.notifyDataSetChanged();
	}

	public void submitParams() {
		// Hands the live params list, including rows edited on this screen, to the presenter.
		presenter.setSearchParams(params);
	}

	@Override
	public void doAfterAscTaskError(NetError error) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (activity == null) {
			return;
		}
		CustomDialog customDialog = new CustomDialog(activity);
		customDialog.setTitle("温馨提示");
		customDialog.setMessageText(TextUtils.isEmpty(error.getErrorMessage()) ? "" : error.getErrorMessage());
		customDialog.setDialogType(DialogEnum.DialogType.ok);
		customDialog.setButtonTexts("知道了", "", "");
		customDialog.show();
	}

	@Override
	public void doAfterAscTaskSuccess(Object result) {
		if (!(result instanceof UserInfo)) {
			return;
		}
		UserInfo today = (UserInfo) result;

		if(today.getErrno() == 0){
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (activity == null) {
				return;
			}
			if (AppHelper.isSystemAccount(today.getUserid())) {
				return;
			}
			Intent intent = new Intent(activity, UserInfoDetailActivity.class);
			intent.putExtra("userid", today.getUserid());
			startActivity(intent);
		}

	}


	/**
	 * 显示二级联动选项列表
	 */
	private void showPicker(int floor, String text, final String type) {
		// The picker builder needs the activity window, so without one nothing is shown. The
		// keyboard is hidden before the wheels appear.
		if (getActivity() == null || getActivity().getWindow() == null) return;
		AppHelper.hideKeyboard(ApplicationBase.instance, searchEdit);

		// The selection callback passes the two wheel indexes and this picker's type to
		// applyOption.
		OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				Logger.debug("SearchFragment", "options1：" + options1);
				Logger.debug("SearchFragment", "options2：" + option2);
				applyOption(options1, option2, type);

			}
		},getActivity().getWindow());

		String leftName = text;
		// Initial left index from a name search in currentOptions; types 2, 4 and 6 recompute it
		// below.
		int indexContent = findOptionIndex(floor, leftName);
		int childIndex = 0;
		String rightName = "";

		// For each left option i, the right row is just that option when it is "不限", and otherwise
		// options i through the end, so the upper bound can never be below the lower. Example:
		// [不限, 18, 19, 20] gives rows [不限], [18, 19, 20], [19, 20], [20].
		if ("2".equals(type)) {//二级联动
			currentLinkedOptions = new ArrayList<>();
			for (int i = 0; i < currentOptions.size(); i++) {
				List<SearchParameterEntity.OptionsEntity> listRight = new ArrayList<>();
				if ("不限".equals(currentOptions.get(i).getName())) {
					listRight.add(currentOptions.get(i));
				} else {
					for (int j = i; j < currentOptions.size(); j++) {

						listRight.add(currentOptions.get(j));
					}
				}
				currentLinkedOptions.add(listRight);
			}

			// A name such as "20-30" is split into left "20" and right "30". The unit is appended
			// to the left part when missing, before the name lookup.
			if (text.contains("-")) {
				String[] strings = text.split("-");
				leftName = strings[0];
				rightName = strings[1];
				Logger.debug("SearchFragment", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + currentParam.getUnit());
				if (!leftName.contains(currentParam.getUnit())) {
					leftName = leftName + currentParam.getUnit();
				}
			}

			indexContent = findOptionIndex(floor, leftName);
			Logger.debug("SearchFragment", "二级联动 第一项 最终Index:" + indexContent);
			Logger.debug("SearchFragment", "listWheelChild size:" + currentLinkedOptions.size());
			Logger.debug("SearchFragment", "listWheel size:" + currentOptions.size());
			// childIndex is the position of the right name within the chosen left row, or 0 when
			// it is absent. indexContent is never negative here, because findOptionIndex clamps a
			// miss to 0 once currentOptions is non-empty.
			for (int i = 0; i < currentLinkedOptions.get(indexContent).size(); i++) {
				if (rightName.equals(currentLinkedOptions.get(indexContent).get(i).getName())) {
					childIndex = i;
					break;
				}
			}
		} else if ("4".equals(type)) {//区域

			// The region lists are shared with the hometown picker and changed in place, so each
			// picker reshapes them before use. When the per-user area-limit flag is set, a "不限"
			// entry with a one-item second level goes first; otherwise any "不限" entry and its row
			// are removed.
			if (firstLevelLabels != null && secondLevelLabels != null) {

				pickerBuilder.setCyclic(false);

				// text is the row value "first|second"; a value without "|" keeps the whole text
				// as the left name and leaves the right name empty.
				if (text.contains("|")) {
					String[] strings = text.split("\\|");
					leftName = strings[0];
					rightName = strings[1];
					Logger.debug("SearchFragment", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + currentParam.getUnit());
				}

				String key = "key_search_area_limit_" + UserManager.getInstance().getUserId();
				boolean areaLimit = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue(key, false);
				if (areaLimit) {
					if (!firstLevelLabels.contains("不限")) {
						firstLevelLabels.add(0, "不限");
						List<String> items = new ArrayList<>();
						items.add("不限");
						secondLevelLabels.add(0, items);
					}
				} else {
					if (firstLevelLabels.contains("不限")) {
						int index = firstLevelLabels.indexOf("不限");
						if (index > -1) {
							firstLevelLabels.remove(index);

							if (secondLevelLabels.size() > index) {
								secondLevelLabels.remove(index);
							}
						}
					}
				}


				// "海外" is appended with a one-item second level when absent; the hometown branch
				// removes it again.
				if (!firstLevelLabels.contains("海外")) {
					firstLevelLabels.add("海外");
					List<String> items = new ArrayList<>();
					items.add("海外");
					secondLevelLabels.add(items);
				}

				// An unknown first name falls back to index 0.
				indexContent = firstLevelLabels.indexOf(leftName);
				if (indexContent < 0) {
					indexContent = 0;
				}


				Logger.debug("SearchFragment", "二级联动 第一项 最终Index:" + indexContent);
				Logger.debug("SearchFragment", "listWheelChild size:" + firstLevelLabels.size());
				Logger.debug("SearchFragment", "listWheel size:" + secondLevelLabels.size());
				if (CommonUtils.isNotEmpty(secondLevelLabels)) {
					for (int i = 0; i < secondLevelLabels.get(indexContent).size(); i++) {
						if (rightName.equals(secondLevelLabels.get(indexContent).get(i))) {
							childIndex = i;
							break;
						}
					}
				}
			}

		} else if ("6".equals(type)) {//户籍

			// Hometown gets a leading "不限" and drops "海外". Its second-level row is removed only
			// when that row starts with "海外", which keeps the two lists aligned.
			if (firstLevelLabels != null && secondLevelLabels != null) {

				if (!firstLevelLabels.contains("不限")) {
					firstLevelLabels.add(0, "不限");
					List<String> items = new ArrayList<>();
					items.add("不限");
					secondLevelLabels.add(0, items);
				}
				if (firstLevelLabels.contains("海外")) {
					int index = firstLevelLabels.indexOf("海外");
					firstLevelLabels.remove(index);

					if (secondLevelLabels.size() > index) {
						List<String> list = secondLevelLabels.get(index);
						if (CommonUtils.isNotEmpty(list)) {
							if ("海外".equals(list.get(0))) {
								secondLevelLabels.remove(index);
							}
						}
					}
				}

				pickerBuilder.setCyclic(false);


				if (text.contains("|")) {
					String[] strings = text.split("\\|");
					leftName = strings[0];
					rightName = strings[1];
					Logger.debug("SearchFragment", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + currentParam.getUnit());
				}


				indexContent = firstLevelLabels.indexOf(leftName);
				if (indexContent < 0) {
					indexContent = 0;
				}


				Logger.debug("SearchFragment", "二级联动 第一项 最终Index:" + indexContent);
				Logger.debug("SearchFragment", "listWheelChild size:" + firstLevelLabels.size());
				Logger.debug("SearchFragment", "listWheel size:" + secondLevelLabels.size());
				if (CommonUtils.isNotEmpty(secondLevelLabels)) {
					for (int i = 0; i < secondLevelLabels.get(indexContent).size(); i++) {
						if (rightName.equals(secondLevelLabels.get(indexContent).get(i))) {
							childIndex = i;
							break;
						}
					}
				}
			}

		}
		// Receives the two starting indexes computed above for the left and right wheels.
		pickerBuilder.setTextColors(indexContent, childIndex, 0);

		OptionsPickerView listOptions = new OptionsPickerView<>(pickerBuilder);


		// Options are attached by type. An empty source list returns before the picker is shown.
		if ("1".equals(type)) {

			Logger.debug("SearchFragment", "strIndex:" + findOptionIndex(floor, leftName) + ",indexContent:" + leftName);
			if (CommonUtils.isEmpty(currentOptions)) {
				Logger.debug("SearchFragment", "==== NULL");
				return;
			}
			listOptions.setTripleOptions(currentOptions, null, null);
		} else if ("2".equals(type)) {
			if (CommonUtils.isEmpty(currentOptions)) {
				Logger.debug("SearchFragment", "==== NULL");
				return;
			}
			// Only the height picker gets looping wheels.
			if ("height".equals(currentParam.getKey())) {
				listOptions.setCyclic(true);
			}
			listOptions.setAllOptions(currentOptions, currentLinkedOptions, null);
		} else if ("4".equals(type)) {
			if ((CommonUtils.isEmpty(firstLevelLabels) || CommonUtils.isEmpty(secondLevelLabels))) {
				return;
			}
			listOptions.setAllOptions(firstLevelLabels, secondLevelLabels, null);
		} else if ("6".equals(type)) {
			if ((CommonUtils.isEmpty(firstLevelLabels) || CommonUtils.isEmpty(secondLevelLabels))) {
				return;
			}
			listOptions.setAllOptions(firstLevelLabels, secondLevelLabels, null);
		}

		listOptions.show();
	}

	/**
	 * Returns the position of the first option whose name equals leftName. On a miss or an empty
	 * name, floors 5 and 6 fall back to a third of the list (9 options gives 3), and other floors
	 * fall back to 0. The result is -1 only when currentOptions is empty.
	 */
	private int findOptionIndex(int floor, String leftName) {

		int indexContent = -1;
		if (CommonUtils.isEmpty(currentOptions)) {
			return indexContent;
		}
		if (!TextUtils.isEmpty(leftName)) {
			Logger.debug("SearchFragment", "indexContent:" + leftName);
			for (int i = 0; i < currentOptions.size(); i++) {
				Logger.debug("SearchFragment", "NAME:" + currentOptions.get(i).getName());
				if (leftName.equals(currentOptions.get(i).getName())) {
					indexContent = i;
					break;
				}
			}

			if (indexContent >= 0) {
				return indexContent;
			}
		}
		if (indexContent < 0) {
			switch (floor) {
				case 0:

					break;
				case 1:

					break;
				case 5:
					indexContent = currentOptions.size() / 3;
					break;
				case 6:
					indexContent = currentOptions.size() / 3;
					break;
				default:
					break;
			}
		}
		return indexContent < 0 ? 0 : indexContent;
	}

	/**
	 * Writes the picked option into currentParam's name and value and, for known keys, into
	 * selectedValues, then redraws the row. The indexes must address the lists the picker showed:
	 * currentParam.getOptions() for type 1, currentLinkedOptions for type 2 and the region labels
	 * for types 4 and 6.
	 */
	public void applyOption(int options1, int option2, final String type) {
		if ("1".equals(type)) {
			SearchParameterEntity.OptionsEntity optionsEntity = currentParam.getOptions().get(options1);
			currentParam.setName(optionsEntity.getName());
			currentParam.setValue(optionsEntity.getValue());
			// When the gender pick is same-gender or "不限", the "shape" row is reset to its first
			// option. Both lists are then redrawn, because that row's position in them is not
			// tracked.
			if ("gender".equals(currentParam.getKey())) {//用户性别
				selectedValues.setGender(optionsEntity.getValue());
				Logger.debug("SearchFragment", "name:" + currentParam.getName());
				if (isSameGenderChosen() || "不限".equals(currentParam.getName())) {
					for (int h = 0; h < params.size(); h++) {
						if ("shape".equals(params.get(h).getKey())) {
							params.get(h).setValue(params.get(h).getOptions().get(0).getValue());
							params.get(h).setName(params.get(h).getOptions().get(0).getName());
							break;
						}
					}
					adapter.notifyDataSetChanged();
					smartAdapter.notifyDataSetChanged();
				}
			} else if ("avatar_verify".equals(currentParam.getKey())) {//头像认证
				// The option value is parsed to an int for the avatar filter, and a shared flag
				// records that the auth option was chosen.
				selectedValues.avatarStatus =  StringUtils2.parseIntSafe(optionsEntity.getValue());
				PreferenceHelper.getInstance().putInt("common_key_auth_clicked", 1);
			} else if ("income".equals(currentParam.getKey())) {//收入
				selectedValues.income = optionsEntity.getValue();
				selectedValues.incomeName = optionsEntity.getName();
			} else if ("education".equals(currentParam.getKey())) {//教育
				selectedValues.education = optionsEntity.getValue();
				selectedValues.educationName = optionsEntity.getName();
			} else if ("constellation".equals(currentParam.getKey())) {//星座
				selectedValues.constellation = optionsEntity.getValue();
			}
		} else if ("2".equals(type)) {
			SearchParameterEntity.OptionsEntity optionsEntity = currentParam
					.getOptions().get(options1);
			SearchParameterEntity.OptionsEntity optionsEntity2 = currentLinkedOptions
					.get(options1).get(option2);
			// The last entry of the first row means no limit. With options [不限, 18, 19], row 0 is
			// [不限], so (0, 0) sets name and value to "不限" and resets age to "18|80" or height to
			// "150|200".
			if (currentLinkedOptions.get(options1).size() - 1 == option2 && options1 == 0) {//所有个数减1（本身下标）等于左侧模块第一项
				currentParam.setName("不限");
				currentParam.setValue("不限");
				if ("age".equals(currentParam.getKey())) {//年龄
					selectedValues.ageRange = "18|80";
				} else if ("height".equals(currentParam.getKey())) {//身高
					selectedValues.heightRange = "150|200";
				}
			} else if(optionsEntity.getName().equals(optionsEntity2.getName())) {
				currentParam.setName(optionsEntity.getName());
				String value = optionsEntity.getValue()
						+ "|" + optionsEntity.getValue();
				currentParam.setValue(value);
				if ("age".equals(currentParam.getKey())) {//年龄
					selectedValues.ageRange = value;
				} else if ("height".equals(currentParam.getKey())) {//身高
					selectedValues.heightRange = value;
				}
			}else {
			// For age and height, a "不限" left value or the full default span (18–80, 150–200) is
			// named "不限"; any other pair is named "left-right" from the option names.
			// selectedValues gets the span with "不限" replaced by the defaults, while the row value
			// below keeps the raw option values. Example: 20 and 30 give name "20-30" and value
			// "20|30".
			String strLeftValue = optionsEntity.getName();
			if ("age".equals(currentParam.getKey())) {//年龄
				String leftValue = optionsEntity.getValue();
				String rightValue = optionsEntity2.getValue();
				if ("不限".equals(optionsEntity.getValue())
				) {
					leftValue = "18";
					rightValue = "80";
					currentParam.setName("不限");
				}else if("18".equals(optionsEntity.getValue()) && "80".equals(optionsEntity2.getValue())){
					currentParam.setName("不限");
				}else {
					currentParam.setName(strLeftValue+"-"+optionsEntity2.getName());
				}
				String value = StringUtils2.emptyToDefault(leftValue)
						+ "|" + StringUtils2.emptyToDefault(rightValue);
				selectedValues.ageRange = value;
			} else if ("height".equals(currentParam.getKey())) {//身高
				String leftValue = optionsEntity.getValue();
				String rightValue = optionsEntity2.getValue();
				if ( "不限".equals(optionsEntity.getValue())
				) {
					leftValue = "150";
					rightValue = "200";
					currentParam.setName("不限");
				}else if("150".equals(optionsEntity.getValue()) && "200".equals(optionsEntity2.getValue())){
					currentParam.setName("不限");
				}else {
					currentParam.setName(strLeftValue+"-"+optionsEntity2.getName());
				}
				String value = StringUtils2.emptyToDefault(leftValue)
						+ "|" + StringUtils2.emptyToDefault(rightValue);
				selectedValues.heightRange = value;
			}else {
				currentParam.setName(strLeftValue+"-"+optionsEntity2.getName());
			}
			currentParam.setValue(optionsEntity.getValue()
					+ "|" + optionsEntity2.getValue());
			}


		} else if ("4".equals(type)) {
			// Area value is "first|second". The shown name is the second level unless that is
			// "不限", in which case it is the first. Example: ("A", "不限") gives name "A" and value
			// "A|不限".
			String address = firstLevelLabels.get(options1);
			String strOne = secondLevelLabels.get(options1).get(option2);
			if("不限".equals(strOne)){
				currentParam.setName(CommonUtils.emptyIfNull(address));
			}else {
				currentParam.setName(CommonUtils.emptyIfNull(strOne));
			}
			String value = address + "|" + strOne;
			currentParam.setValue(value);
			selectedValues.area = value;
		} else if ("6".equals(type)) {
			// Same as area, except that "不限" on both levels stores an empty value, which
			// showDialogButtons later shows as "不限".
			String address = firstLevelLabels.get(options1);
			String strOne = secondLevelLabels.get(options1).get(option2);
			if("不限".equals(strOne)){
				currentParam.setName(address);
			}else {
				currentParam.setName(strOne);
			}
			String value ;
			if("不限".equals(address) && "不限".equals(strOne)){
				value = "";
			}else {
				value = address + "|" + strOne;
			}
			currentParam.setValue(value);
			selectedValues.hometown = value;
		}
		// 刷新选项
		refreshItem();
	}

	@Override
	public void setPresenter(NearbySearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onNetResult(NetError error) {
		// handleErrorAction is inherited from the base fragment.
		handleErrorAction(error);
	}


	@Override
	public void showDialogButtons(DialogButton buttons, List<SearchParameterEntity> result) {
		// Starts from a fresh SearchCriteria and fills each received row's name and value from it
		// by key. Rows with keys not matched below keep what the presenter sent.
		SearchCriteria defaults = new SearchCriteria();
		selectedValues = defaults;

		// Hometown is saved and blanked here, then restored only when a "hometown" row is present;
		// without one, selectedValues.hometown stays empty.
		String selectedValuesHometown1 = selectedValues.hometown;
		selectedValues.hometown ="";

		for (SearchParameterEntity data : result) {
			switch (StringUtils2.emptyToDefault(data.getKey())) {
				//2.加载性别
				case "gender":
					String gender = selectedValues.getGender2();

					// Gender, avatar and constellation rows take the first option whose value
					// matches the stored value; with no match the row stays as received.
					if (CommonUtils.isNotEmpty(data.getOptions())) {
						for (SearchParameterEntity.OptionsEntity optionsEntity : data.getOptions()) {
							if (StringUtils2.emptyToDefault(gender).equals(optionsEntity.getValue())) {
								data.setName(optionsEntity.getName());
								data.setValue(optionsEntity.getValue());
								break;
							}
						}
					}
					break;
				//3.加载头像认证状态
				case "avatar_verify":
					int avatarStatus = selectedValues.avatarStatus;
					if (CommonUtils.isNotEmpty(data.getOptions())) {
						for (SearchParameterEntity.OptionsEntity optionsEntity : data.getOptions()) {
							if (avatarStatus == StringUtils2.parseIntSafe(optionsEntity.getValue())) {
								data.setName(optionsEntity.getName());
								data.setValue(optionsEntity.getValue());
								break;
							}
						}
					}
					break;
				//4.加载位置
				case "location":
					// A stored "A|B" shows B, or A when B is "不限", and keeps the whole string as
					// the value. Fewer than two parts leaves the row untouched.
					String area = selectedValues.area;
					if (!StringUtils2.isNullOrEmpty(area)) {
						String[] strings = area.split("\\|");
						if (CommonUtils.isNotEmpty(strings) && strings.length >= 2) {
							String province = strings[0];
							String city = strings[1];
							if("不限".equals(city)){
								city = province;
							}
							data.setName(city);
							data.setValue(area);
						}
					}
					break;
				//5.加载家乡
				case "hometown":
					selectedValues.hometown = selectedValuesHometown1 ;
					String hometown = selectedValuesHometown1;
					if (!StringUtils2.isNullOrEmpty(hometown)) {
						String[] strings = hometown.split("\\|");
						if (CommonUtils.isNotEmpty(strings) && strings.length >= 2) {
							String province = strings[0];
							String city = strings[1];
							if("不限".equals(city)){
								city = province;
							}
							data.setName(city);
							data.setValue(hometown);
						}
					}else {
						data.setName("不限");
						data.setValue("不限");
					}
					break;
				//6.加载年龄
				case "age":
					// Only the name is set. "18|80" shows "不限", "25|25" shows "25" plus the unit,
					// and "20|30" shows "20" and "30" each with the unit, joined by "-".
					String ageRange = selectedValues.ageRange;
					if (!StringUtils2.isEmpty(ageRange)) {
						String[] strings = ageRange.split("\\|");
						if (CommonUtils.isNotEmpty(strings) && strings.length == 2) {
							String minAge = StringUtils2.emptyToDefault(strings[0]);
							String maxAge = StringUtils2.emptyToDefault(strings[1]);
							if ("不限".equals(minAge) || ("18".equals(minAge) && "80".equals(maxAge))) {
								data.setName("不限");
							} else if (minAge.equals(maxAge)) {
								data.setName(minAge + data.getUnit());
							} else {
								data.setName(minAge + data.getUnit() + "-" + maxAge + data.getUnit());
							}
						}
					}
					break;
				//7.加载身高
				case "height":
					// Same rules as age, with "150|200" as the no-limit span.
					String heightRange = selectedValues.heightRange;
					if (CommonUtils.isNotBlank(heightRange)) {
						String[] strings = heightRange.split("\\|");
						if (strings.length == 2) {
							String minHeight = StringUtils2.emptyToDefault(strings[0]);
							String maxHeight = StringUtils2.emptyToDefault(strings[1]);
							if ("不限".equals(minHeight) || ("150".equals(minHeight) && "200".equals(maxHeight))) {
								data.setName("不限");
							} else if (minHeight.equals(maxHeight)) {
								data.setName(minHeight + data.getUnit());
							} else {
								data.setName(minHeight + data.getUnit() + "-" + maxHeight + data.getUnit());
							}
						}
					}
					break;
				//8.加载职业
				case "job":
					String job = selectedValues.job;
					data.setName(StringUtils2.emptyToDefault(job));
					data.setValue(StringUtils2.emptyToDefault(job));
					break;

				//9.加载高校
				case "school":
					// The name is the school's display name; the value is its id.
					data.setName(StringUtils2.emptyToDefault(selectedValues.universityName));
					data.setValue(StringUtils2.emptyToDefault(selectedValues.university));
					break;
				//10.加载星座
				case "constellation":
					String constellation = selectedValues.constellation;
					if (CommonUtils.isNotEmpty(data.getOptions())) {
						for (SearchParameterEntity.OptionsEntity optionsEntity : data.getOptions()) {
							if (StringUtils2.emptyToDefault(constellation).equals(optionsEntity.getValue())) {
								data.setName(optionsEntity.getName());
								data.setValue(optionsEntity.getValue());
								break;
							}
						}
					}
					break;
				//12.加载收入
				case "income":
					// The name comes from incomeName as stored, without emptyToDefault.
					String income = selectedValues.income;
					data.setName(selectedValues.incomeName);
					data.setValue(income);
					break;
				//13.加载学历
				case "education":
					// Education is read straight from preferences, under the same keys
					// SearchCriteria uses, rather than from selectedValues.
					String education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), "不限");
					data.setName(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_name_" + UserManager.getInstance().getUserId(), "不限"));
					data.setValue(education);
					break;
				default:
					break;
			}
		}
		// params is replaced only after every row is filled, so refreshLists and the adapters see
		// the filled values.
		this.dialogButton = buttons;
		this.params.clear();
		this.params.addAll(result);
		refreshLists();


		// Records each auto-flagged row's current value by key for hasChangedFromDefault; a
		// repeated key keeps the last row's value.
		HashMap<String, String> autoValues = new HashMap<>();
		for (SearchParameterEntity entity : result
		) {
			if ("1".equals(entity.getIs_auto())) {
				autoValues.put(entity.getKey(), entity.getValue());
			}
		}
		defaultState.autoValues = autoValues;
	}

	/**
	 * 保存一级、二级选项列表
	 */
	@Override
	public void showOptions(List<String> firstLevel, List<List<String>> secondLevel) {
		// The first entry of each list is dropped before storing. The lists are kept by reference
		// and reshaped later by showPicker.
		if (CommonUtils.isNotEmpty(firstLevel))
			firstLevel.remove(0);

		if (CommonUtils.isNotEmpty(secondLevel))
			secondLevel.remove(0);

		this.firstLevelLabels = firstLevel;
		this.secondLevelLabels = secondLevel;
	}

	/**
	 * Input dialog for type-3 rows, created anew on each such tap.
	 */
	LiveTipsFragmentDialog inputDialog = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, using the same numbers as the request codes in itemClick.
		// An empty job leaves everything unchanged.
		if (resultCode == 18004) {//职业
			if (data != null) {
				String job = data.getStringExtra("job");
				if (TextUtils.isEmpty(job)) {
					return;
				}
				selectedValues.job = job;
				currentParam.setName(job);
				currentParam.setValue(job);
				adapter.notifyItemChanged(clickedPosition);
				refreshItem();
			}
		} else if (resultCode == 18005) {//高校
			// A null intent resets the school row and selection to "不限". A result with an empty
			// name changes nothing, but the row is still refreshed.
			if (data != null) {
				final UniversityBean university = (UniversityBean) data.getSerializableExtra("KEY_UNIVERSITY");
				if (university != null && !StringUtils2.isNullOrEmpty(university.getName())) {
					selectedValues.universityName = university.getName();
					selectedValues.university = university.getId();
					currentParam.setName(university.getName());
					currentParam.setValue(university.getName());
					adapter.notifyItemChanged(clickedPosition);
				}
			} else {
				selectedValues.universityName = "不限";
				selectedValues.university = "不限";
				currentParam.setName("不限");
				currentParam.setValue("不限");
				adapter.notifyItemChanged(clickedPosition);
			}
			refreshItem();
		}
	}

	@Override
	public void onAttach(Context context) {
		// The cast requires the host to be NearBySearchNewActivity; any other host throws
		// ClassCastException.
		super.onAttach(context);
		//获取activity
		activity = (NearBySearchNewActivity) context;
	}

	@Override
	public void onDetach() {
		// Clears the host reference and detaches the presenter so later callbacks do not reach a
		// detached fragment.
		super.onDetach();
		activity = null;
		if (this.presenter != null) {
			presenter.detach();
		}
	}

	EditText searchEdit;
	TextView searchButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and cached. On reuse it is removed from its old parent first,
		// because an Android view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_search_layout, container, false);
			rootView.findViewById(R.id.cancel_text).setOnClickListener(this);
			rootView.findViewById(R.id.left_ll).setOnClickListener(this);
			searchButton = rootView.findViewById(R.id.tv_search);
			searchButton.setOnClickListener(this);
			searchEdit = rootView.findViewById(R.id.et_search);
			searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			searchEdit.setImeActionLabel(getString(R.string.fast_seach), EditorInfo.IME_ACTION_SEARCH);
			searchEdit.addTextChangedListener(new SearchTextWatcher(this));
			searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
			searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
			//获取热门列表   其他列表
			recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
			// Turning off change animations lets notifyItemChanged rebind a row in place.
			if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
				((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
			}
			resetText = (TextView) rootView.findViewById(R.id.textViewReset);
			completeText = (TextView) rootView.findViewById(R.id.textViewComplete);

			adapter = new SearchItemAdapter(hotParams);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(OrientationHelper.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);
			smartRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_smart);

			// The decoration is added only while the host is not finishing, and the same instance
			// is used on both lists.
			if(getActivity() != null && !getActivity().isFinishing()){
				CommItemDecoration itemDecoration =  CommItemDecoration.create(mContext,0, DisplayUtils.dp2px(ApplicationBase.instance,10));
				smartRecyclerView.addItemDecoration(itemDecoration);
				recyclerView.addItemDecoration(itemDecoration);
			}


			smartAdapter = new SearchItemAdapter(otherParams);
			layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(OrientationHelper.VERTICAL);
			smartRecyclerView.setLayoutManager(layoutManager);
			smartRecyclerView.setAdapter(smartAdapter);
			// Both adapters share the row-click handler, but only the hot list gets the
			// child-click handler.
			resetText.setOnClickListener(new SearchResetClickListener(this));
			completeText.setOnClickListener(new SearchConfirmClickListener(this));
			adapter.setOnItemClickListener(new SearchItemClickListener(this));
			adapter.setOnItemChildClickListener(new SearchSexItemChildClickListener(this));
			smartAdapter.setOnItemClickListener(new SearchItemClickListener(this));
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs each time the view is created, including when the cached root view is reused.
		presenter.requestGreet("1");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onLazyLoadVisible() {

	}

	@Override
	public void onLazyLoadInvisible() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_ll:
				// Back posts EVENT_CODE_0005 before closing the host.
				EventMessage<Object> message = new EventMessage<>("EVENT_CODE_0005", null);
				EventPublisher.getInstance().sendEvent(message);
				if (activity != null)
					activity.finish();
				break;
			case R.id.tv_search:
				// Shows a spinner and queries the typed text; the result arrives in
				// doAfterAscTaskSuccess or doAfterAscTaskError, both of which dismiss the spinner.
				if (NetworkUtil.isNetworkAvailable()) {
					loadingDialog = new WaitDialog(activity);
					loadingDialog.hideMessage();
					loadingDialog.restartAndShow();
					new UserInfoQueryTask(this).executeTask(new String[]{searchEdit.getText().toString()});
				} else {
					CustomDialog customDialog = new CustomDialog(activity);
					customDialog.setTitle("温馨提示");
					customDialog.setMessageText("网络异常，请检查网络");
					customDialog.setDialogType(DialogEnum.DialogType.ok);
					customDialog.setButtonTexts("知道了", "", "");
					customDialog.show();
				}
				break;
			case R.id.cancel_text:
				// Input of six or more characters triggers the search button; shorter input shows
				// a toast without querying.
				if (searchEdit.getText().toString().length() >= 6) {
					searchButton.performClick();
				} else {
					ToastUtils.showToast("用户不存在");
				}
				break;
			default:
				break;
		}
	}
	@Override
	@Subscribe
	public void onMessageEvent(EventMessage<Object> message) {
		// Only the base handling runs; EVENT_CODE_0005 adds nothing here.
		super.onMessageEvent(message);
		if ("EVENT_CODE_0005".equals(message.getKey())) {
		}
	}

}
