/*
 * Collects the living city from a location fix, plus an optional hometown chosen in a two-level
 * province and city picker, for a registration step. Tapping the city row checks coarse-location
 * permission and routes to a permission screen under request code 9911 when it is missing.
 * LocationPresenterImpl reports the fix through locationCallback, which caches it and enables
 * Next. initData restores cached answers and loads the city list into the shared
 * SearchOptionsPicker. Next submits the hometown through RegisterPresenter when both parts are
 * set, and otherwise finishes the step directly.
 */
package com.obdario.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.LocationPresenter;
import com.obdario.login.presenter.LocationPresenterImpl;
import com.obdario.login.presenter.LocationView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.presenter.SubmitView;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.SetUserInfoView;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.me.model.bean.SetUserInfoBean;

import app.log.AppUtils;

import java.util.List;

/**
 * Passed to RegisterPresenter in createPresenter, so a finished hometown submission comes back
 * through onSubmitSuccess.
 */
public class RegisterLiveCityHometownFragment extends RegisterFragment implements SubmitView {
    /**
     * 居住城市布局
     */
    private LinearLayout cityLayout;
    /**
     * 定位图标
     */
    private ImageView cityIcon;
    /**
     * 居住城市
     */
    private TextView cityText;
    /**
     * Set through hometownCallback.setPresenter when the UserInfoPresenter is built in initData;
     * it loads the city list and is detached with the view.
     */
    private   ProfilePresenter cityPresenter;
    private LinearLayout hometownLayout;
    TextView hometownText;
    /**
     * Set when LocationPresenterImpl registers through locationCallback; until then it is null,
     * and location requests do nothing.
     */
    private  LocationPresenter locationPresenter;
    /**
     * Hometown parts submitted on Next. Both must be non-blank for a submit, and for the four
     * listed province names the city equals the province.
     */
    String hometownProvince;
    String hometownCity;
    /**
     * True once a location is known, from the cache or a fix; it alone decides whether Next is
     * enabled.
     */
    private   boolean hasLocation;
    /**
     * Feeds the shared SearchOptionsPicker: loaded provinces become the first-level rows and each
     * province's cities the matching second-level list. onSetUserInfo ignores its result.
     */
    private SetUserInfoView hometownCallback = new SetUserInfoView() {
        @Override
        public void onSetUserInfo(SetUserInfoBean result) {
        }

        @Override
        public void onNetResult(NetError error) {
            RegisterLiveCityHometownFragment.this.onNetResult(error);
        }

        @Override
        public void onOptionsLoaded(List<String> options, List<List<String>> subOptions) {
            SearchOptionsPicker.getInstance().setFirstLevelItems(options);
            SearchOptionsPicker.getInstance().setSecondLevelItems(subOptions);
        }

        @Override
        public void setPresenter(ProfilePresenter presenter) {
            cityPresenter = presenter;
        }
    };
    private LocationView locationCallback = new LocationView() {
        @Override
        public void onNetResult(NetError error) {
            RegisterLiveCityHometownFragment.this.onNetResult(error);
        }

        @Override
        public void onLocated(String country, String city) {
            // Caches and shows the location as country-city (country A and city B give A-B), then
            // enables Next.
            RegisterCache.Companion.getInstance().setLocation(country + "-" + city);
            cityIcon.setImageResource(R.drawable.register_location_selected_icon);
            cityText.setText(country + "-" + city);
            cityText.setTextColor(getResources().getColor(R.color.pl_color_666666));
            hasLocation = true;
            setNextEnabled(hasLocation);
        }

        @Override
        public void setPresenter(LocationPresenter presenter) {
            locationPresenter = presenter;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_live_city_hometown;
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected RegisterProcessConf.LiveCityHometown getProcessBaseData() {
        // Uses the server config when present, else a built-in JSON default with a title, subtitle
        // and show_pass_button.
        if (getProcessConf() != null && getProcessConf().getLivecity_hometown() != null) {
            return getProcessConf().getLivecity_hometown();
        }
        String livecityHometown = "{\"title\":\"所在城市&家乡\",\"subtitle\":\"为你推荐附近适配的TA\",\"show_pass_button\":\"1\"}";
        RegisterProcessConf.LiveCityHometown temp = AppUtils.parseJsonObject(livecityHometown, RegisterProcessConf.LiveCityHometown.class);
        return temp;
    }


    @Override
    protected void initViews() {
        /*居住城市*/
        cityLayout = (LinearLayout) findViewById(R.id.ll_live_city);
        cityLayout.setOnClickListener(this);
        cityIcon = (ImageView) findViewById(R.id.iv_live_city);
        cityText = (TextView) findViewById(R.id.tv_live_city);
        hometownLayout = (LinearLayout) findViewById(R.id.ll_hometown);
        hometownLayout.setOnClickListener(this);
        hometownText = (TextView) findViewById(R.id.tv_hometown);
        setButtonText(getNextButtonText());
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. Then the city row asks for a location, and the
        // hometown row opens the picker preselected with the stored province and city, using empty
        // strings when unset.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_live_city:
                requestLocation();
                break;
            case R.id.ll_hometown:
                // The picker needs the activity window; without one the click is ignored.
                if (getActivity() == null || getActivity().getWindow() == null) {
                    return;
                }
                Window window = getActivity().getWindow();
                String province = CommonUtils.emptyIfNull(hometownProvince);
                String city = CommonUtils.emptyIfNull(hometownCity);
                SearchOptionsPicker.getInstance().showLinkedPicker(getActivity(), window, province, city, (options, option1, option2, option3, pickerView) -> {
                    // The picker reports the chosen rows; the names come from its province and city lists.
                    String province1 = SearchOptionsPicker.getInstance().getFirstLevelItems().get(option1);
                    // option1 indexes the province and option2 the city within that province's
                    // list. For example, option1 2 and option2 0 pick the first city of the third
                    // province.
                    String city1 = SearchOptionsPicker.getInstance().getSecondLevelItems().get(option1).get(option2);
                    StringBuilder city3 = new StringBuilder();
                    // For the four listed province names only the province is shown, and it is
                    // stored as both parts. Any other province shows province-city and keeps the
                    // chosen city.
                    if ("北京".equals(province1) || "重庆".equals(province1) || "天津".equals(province1) ||"上海".equals(province1)){
                        city3.append(province1);
                    }else{
                        city3.append(province1).append("-").append(city1);
                    }
                    hometownText.setText(city3);
                    hometownText.setTextColor(getResources().getColor(R.color.pl_color_666666));
                    if ("北京".equals(province1) || "重庆".equals(province1) || "天津".equals(province1) ||"上海".equals(province1)){
                        hometownProvince = province1;
                        hometownCity = province1;
                    }else{
                        hometownProvince = province1;
                        hometownCity = city1;
                    }
                    // Choosing a hometown does not change whether Next is enabled; that still
                    // follows hasLocation.
                    setNextEnabled(hasLocation);
                });

                break;
        }
    }

    @Override
    protected void onClickNext(View view) {
        // Hometown is optional. With both parts set it is submitted and onSubmitSuccess ends the
        // step; otherwise the step ends at once.
        if (CommonUtils.isNotBlank(hometownProvince) && CommonUtils.isNotBlank(hometownCity)) {
            showLoading();
            ((RegisterPresenter) presenter).submitHometown(hometownProvince, hometownCity);
        } else {
            finishRegisterStep();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationPresenter != null) {
            locationPresenter.detach();
        }
        if (cityPresenter != null) {
            cityPresenter.detach();
        }
    }

    @Override
    public void onSubmitSuccess() {
        postToUi(() -> {
            dismissLoading();
            finishRegisterStep();
        });
    }
    private void requestLocation() {
        // Without coarse-location permission, opens the permission screen with request code 9911
        // and stops. handleActivityResult calls back in on success, and this check then runs
        // again.
        if (!PermissionUtils.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (getActivity() != null) {
                ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION",
                        Manifest.permission.ACCESS_COARSE_LOCATION).navigation(getActivity(), 9911);
            }
            return;
        }
        // startLocation is declared on the implementation, hence the cast; the fix arrives at
        // locationCallback.onLocated.
        if (locationPresenter != null) {
            ((LocationPresenterImpl) locationPresenter).startLocation();
        }
    }
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9911 is handled; a result other than RESULT_OK leaves the location
        // unset.
        switch (requestCode) {
            case 9911:
                if (resultCode == Activity.RESULT_OK) {
                    requestLocation();
                }
                break;
        }
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterProcessConf.LiveCityHometown cityHometown = getProcessBaseData();
        if (cityHometown != null) {
            if (cityHometown.getTitle() != null) {
                setTitle(cityHometown.getTitle());
            }
            if (cityHometown.getSubtitle() != null) {
                setSubtitle(cityHometown.getSubtitle());
            }
        }
        // A cached location restores the icon, text and hasLocation without requesting a new fix.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getLocation())) {
            cityIcon.setImageResource(R.drawable.register_location_selected_icon);
            cityText.setText(RegisterCache.Companion.getInstance().getLocation());
            cityText.setTextColor(getResources().getColor(R.color.pl_color_666666));
            hasLocation = true;
        }
        // A cached hometown needs both parts; it is displayed with the same four-name rule the
        // picker uses.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getProvince()) && CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getCity())) {
            hometownProvince = RegisterCache.Companion.getInstance().getProvince();
            hometownCity = RegisterCache.Companion.getInstance().getCity();
            StringBuilder city1 = new StringBuilder();
            if ("北京".equals(hometownProvince) || "重庆".equals(hometownProvince) || "天津".equals(hometownProvince) ||"上海".equals(hometownProvince)){
                city1.append(hometownProvince);
            }else{
                city1.append(hometownProvince).append("-").append(hometownCity);
            }
            hometownText.setText(city1);
            hometownText.setTextColor(getResources().getColor(R.color.pl_color_666666));
        }
        setNextEnabled(hasLocation);
        // the presenters register themselves through setPresenter
        new UserInfoPresenter(hometownCallback);
        ((UserInfoPresenter) cityPresenter).loadCityList();
        // No fix is requested here; locating starts only from the city row, or after permission is
        // granted.
        new LocationPresenterImpl(locationCallback);
    }
}
