/*
 * Collects a house ownership verification: a province and city picked from server city data, a
 * floor area and a community name typed in, a house type picked from the server's select_list, and
 * one certificate photo. onCreate sets up the rows and asks the presenter for the "house_verify"
 * texts and the city data. showAuthInit and showList store those answers for the two pickers.
 * updateSubmitState enables the button only when all five values are present. submit packs them
 * into an AuthHouseRequest for the presenter, and showMessage closes the screen.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.invite.mvp.auth.AuthListView;
import com.obdario.invite.mvp.auth.AuthPresenter;
import com.obdario.invite.mvp.auth.AuthPresenter2;
import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.me.model.bean.kt.AuthInitData;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.view.view.VerifyItemView;
import com.obdario.pickerview.pick2.OptionsPickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 房产认证 (on activity_house_verify): region, area, community and house type, and one photo of the
 * property certificate. Submit is enabled once all are given.
 */
public class PLHouseVerifyActivity extends BaseVerifyPhotoActivity implements AuthListView {

    /**
     * Assigned only in setPresenter; onCreate and submit cast it to AuthPresenter2, so by then it
     * must be set and of that type.
     */
    private AuthPresenter presenter;
    private FaceGifHelper faceHelper;
    /**
     * Null until showAuthInit runs, and stored even when the answer is null; showOptionPicker
     * reads its select_list.
     */
    private AuthInitData authInitData;

    private CommonButton commonButton;
    private EditText etArea;
    private EditText etCommunity;
    /** The chosen house type. */
    TextView tvOption;
    /** The chosen province and city. */
    TextView tvRegion;
    /** Province and city picked in the region picker. */
    String firstLevelName = "";
    /**
     * Both start empty. They are passed to the region picker as the current choice, and submit
     * sends them as province and city.
     */
    String secondLevelName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openCheckSoftInput = true;
        setContentView(R.layout.activity_house_verify);
        new AuthPresenter2(this);
        faceHelper = new FaceGifHelper(this);
        faceHelper.startAnimation();
        findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        authPicture = findViewById(R.id.auth_pic_1);
        authPicture.setResourceData(R.drawable.img_house_property, "", "*照片需露出署名");
        authPicture.setOnAuthPicListener(new PLHouseVerifyCaptchaCallback(this));
        // Only one photo is asked for, so the layout's second photo slot is hidden.
        findViewById(R.id.auth_pic_2).setVisibility(View.GONE);

        VerifyItemView cityItem = findViewById(R.id.houseVerifyItemSelectView_city);
        // The region row shows picked text instead of an edit field, and hides the area unit.
        cityItem.getEt_content().setVisibility(View.GONE);
        cityItem.getTv_m2().setVisibility(View.GONE);
        tvRegion = cityItem.getTv_content();
        tvRegion.setVisibility(View.VISIBLE);
        tvRegion.setHint("请选择房产所在城市");
        cityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPicker();
            }
        });

        VerifyItemView areaItem = findViewById(R.id.houseVerifyItemSelectView_area);
        etArea = areaItem.getEt_content();
        etArea.setVisibility(View.VISIBLE);
        // At most 10 characters of digits with an optional decimal point, such as "120.5".
        etArea.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etArea.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etArea.setHint("请输入具体面积");
        etArea.addTextChangedListener(new HouseVerifyTextWatcher(this));
        // Only the area row keeps its unit label visible.
        areaItem.getTv_m2().setVisibility(View.VISIBLE);
        areaItem.getTv_content().setVisibility(View.GONE);

        VerifyItemView apartmentItem = findViewById(R.id.houseVerifyItemSelectView_apartment);
        // Like the region row, the house-type row shows picked text with no edit field and no
        // unit.
        apartmentItem.getEt_content().setVisibility(View.GONE);
        apartmentItem.getTv_m2().setVisibility(View.GONE);
        tvOption = apartmentItem.getTv_content();
        tvOption.setVisibility(View.VISIBLE);
        apartmentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPicker();
            }
        });

        VerifyItemView nameItem = findViewById(R.id.houseVerifyItemSelectView_apartment_name);
        etCommunity = nameItem.getEt_content();
        etCommunity.setVisibility(View.VISIBLE);
        // The community name is capped at 10 characters, with no input-type limit.
        etCommunity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etCommunity.addTextChangedListener(new HouseVerifyTextWatcher(this));
        nameItem.getTv_m2().setVisibility(View.GONE);
        nameItem.getTv_content().setVisibility(View.GONE);

        commonButton = findViewById(R.id.commonButton);
        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Runs once so the button starts disabled and gray for the empty form. The two presenter
        // loads that follow later feed showAuthInit and showList.
        updateSubmitState();

        ((AuthPresenter2) presenter).loadVerifyInfo("house_verify");
        ((AuthPresenter2) presenter).loadCityData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter can still be null if setPresenter never ran.
        if (presenter != null) {
            presenter.detach();
        }
        // faceHelper is always created in onCreate, so it is stopped and released without a null
        // check.
        faceHelper.stopAnimation();
        faceHelper.release();
    }

    /** Submit is enabled when region, area, community, house type and the photo are all given. */
    void updateSubmitState() {
        // Region and house type are checked as shown, while area and community are checked after
        // trimming, so an area of "   " counts as empty. Any single empty value keeps the button
        // disabled.
        boolean ready = CommonUtils.isNotEmpty(tvRegion.getText().toString())
                && CommonUtils.isNotEmpty(etArea.getText().toString().trim())
                && CommonUtils.isNotEmpty(etCommunity.getText().toString().trim())
                && CommonUtils.isNotEmpty(tvOption.getText().toString())
                && CommonUtils.isNotEmpty(authPicture.getLocalPicPath());
        // The enabled state and the background change together: a gradient when ready, a gray
        // shape otherwise.
        commonButton.setEnabled(ready);
        commonButton.setBackgroundResource(ready ? R.drawable.common_gradient_ff7b17_ff0e68_radius_90_bg : R.drawable.common_shape_d2d5db_90);
    }

    private void showRegionPicker() {
        // The first-level items are filled only by showList; until they are non-empty, a tap on
        // the region row does nothing.
        if (CommonUtils.isNotEmpty(SearchOptionsPicker.getInstance().getFirstLevelItems())) {
            SearchOptionsPicker.getInstance().showLinkedPicker(this, getWindow(), firstLevelName, secondLevelName, new PLHouseRegionPickCallback(this));
        }
    }

    private void showOptionPicker() {
        // Until showAuthInit delivers a select_list, a tap on the house-type row does nothing.
        if (authInitData == null || authInitData.getSelect_list() == null) {
            return;
        }
        ArrayList<String> list = authInitData.getSelect_list();
        OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(this, new PLHouseOptionPickCallback(this, list), getWindow());
        // Finds the current choice's position; for example, "B" in ["A","B","C"] gives 1, which is
        // passed to the builder. An empty or unknown text gives -1, and nothing is passed.
        int index = list.indexOf(tvOption.getText().toString());
        if (index >= 0) {
            builder.setTextColors(index, 0, 0);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(builder);
        picker.setOptions(list);
        picker.show();
    }

    private void submit() {
        AuthHouseRequest request = new AuthHouseRequest();
        request.setProvince(firstLevelName);
        request.setCity(secondLevelName);
        request.setCommunity(etCommunity.getText().toString().trim());
        // The floor area is sent as the trimmed text typed, not parsed as a number.
        request.setFloorage(etArea.getText().toString().trim());
        request.setHouse_type(tvOption.getText().toString());
        PicUrlData pic = new PicUrlData();
        pic.setUrl(picPath);
        // The request carries a fixed list holding exactly one picture.
        List<PicUrlData> pics = Collections.singletonList(pic);
        request.setPic(pics);
        ((AuthPresenter2) presenter).submitHouseAuth(request);
    }

    @Override
    public void showAuthInit(AuthInitData data) {
        authInitData = data;
        ((TextView) findViewById(R.id.tv_desc1)).setText(StringUtils2.emptyToDefault(data == null ? null : data.getTitle()));
        // A null answer or a null bottom text shows an empty string here, and the title above
        // falls back through emptyToDefault.
        faceHelper.showText((TextView) findViewById(R.id.tv_house_question), data == null || data.getBottom_content() == null ? "" : data.getBottom_content(), true);
    }

    @Override
    public void showList(List<String> optionList, List<? extends List<String>> optionGroups) {
        // The city levels go into the shared SearchOptionsPicker instance, which is where
        // showRegionPicker reads them.
        SearchOptionsPicker.getInstance().setFirstLevelItems(optionList);
        // The groups are cast unchecked to List<List<String>>.
        SearchOptionsPicker.getInstance().setSecondLevelItems((List<List<String>>) optionGroups);
    }

    @Override
    public void showMessage(String msg) {
        dismissCustomizeDialog();
        // A null message shows the default "submitted, please wait for review" notice; in every
        // case the screen then closes.
        ToastUtils.show(msg == null ? "提交成功，请耐心等待审核" : msg);
        finish();
    }

    @Override
    public void setPresenter(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // Unlike showMessage, this path hands the error to handleErrorAction and does not finish
        // the screen.
        dismissCustomizeDialog();
        handleErrorAction(error);
    }
}
