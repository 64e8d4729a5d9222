/*
 * Runs a non-cancellable form dialog that collects a name, phone number, province-city region and
 * detailed address, then submits them through a marriage presenter. Showing the dialog creates the
 * presenter and asks it for city data, which comes back through showCityOptions as parallel
 * province and city lists. Tapping the region text opens a two-column picker built from those
 * lists, and the chosen pair is kept for submission. A successful submit notifies the listener,
 * opens an IntroductionResultDialog with the same certificate, and dismisses this dialog, which
 * also detaches the presenter.
 */
package com.obdario.view.introduction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pickerview.pick2.OptionsPickerView;
import com.obdario.view.presenter.MarriageBasePresenter;
import com.obdario.view.presenter.MarriageInfoView;
import com.obdario.view.presenter.MarriagePresenterImpl;

import java.util.List;

public class IntroductionCertificateDialog extends BaseDialog implements View.OnClickListener, MarriageInfoView {
    @SuppressLint("InflateParams")
    public IntroductionCertificateDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The layout is inflated here but only attached and bound in onCreate, so the view fields
        // stay null until the dialog is first shown.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_intradution_certificate, null);
    }

    private View contentView;
    private TextView regionText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;

    /**
     * Assigned only through setPresenter, yet show and the submit branch read it as a
     * MarriagePresenterImpl, so it must hold that type by the time they run.
     */
    private MarriageBasePresenter presenter;
    private String userId;
    /**
     * cities.get(i) holds the cities of provinces.get(i), so both lists must keep the same order
     * and length.
     */
    private List<String> provinces;
    private List<List<String>> cities;
    /**
     * Both start empty, so submitting without using the picker sends the region as just "-".
     */
    private String selectedProvince = "", selectedCity = "";
    private DivorceCertificateBean certificate;

    public void setCertificate(DivorceCertificateBean certificate) {
        this.certificate = certificate;
    }

    @Override
    public void dismiss() {
        // The presenter is detached after the window closes, including when showSubmitResult
        // dismisses the dialog after a successful submit.
        super.dismiss();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void showSubmitError(NetError error) {
        // Nothing is shown when the error is null or its message is blank.
        if (error != null && CommonUtils.isNotBlank(error.getMessage())) {
            ToastUtils.showToast(error.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.close_ll) {
            dismiss();
        } else if (view.getId() == R.id.submit_tv) {
            if (ClickUtils.isFastClick(100)) {
                return;
            } else {
                if (presenter != null) {
                    // Name and phone must be non-blank, and each failure shows a toast and stops
                    // the submit, while the address may be empty.
                    if (null != nameEdit && CommonUtils.isBlank(nameEdit.getText().toString())) {
                        ToastUtils.showToast("请填写姓名！");
                        return;
                    }
                    String name = "";
                    if (nameEdit != null) {
                        name = nameEdit.getText().toString();
                    }
                    if (null != phoneEdit && CommonUtils.isBlank(phoneEdit.getText().toString())) {
                        ToastUtils.showToast("请填写电话号码！");
                        return;
                    }
                    String phone = "";
                    if (phoneEdit != null) {
                        phone = phoneEdit.getText().toString();
                    }
                    // The region is always sent as province, "-", city, for example "A-B", even
                    // when the label shows only one name.
                    String address = "";
                    if (addressEdit != null) {
                        address = addressEdit.getText().toString();
                    }

                    ((MarriagePresenterImpl) presenter).submitMarriageInfo(userId, phone, name, selectedProvince + "-" + selectedCity, address);

                }
            }
        } else if (view.getId() == R.id.receive_local_tv) {
            if (ClickUtils.isFastClick(100)) {
                return;
            }
            try {
                // The keyboard is hidden for all three fields so it does not cover the picker.
                DisplayUtils.hideKeyboard(ApplicationBase.instance, nameEdit);
                DisplayUtils.hideKeyboard(ApplicationBase.instance, phoneEdit);
                DisplayUtils.hideKeyboard(ApplicationBase.instance, addressEdit);

                // Picker callback: options1 indexes provinces, and options2 indexes that
                // province's city list.
                OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(ApplicationBase.instance, (options1, options2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    if (!CommonUtils.isEmpty(provinces) && !CommonUtils.isEmpty(cities)) {
                        selectedProvince = provinces.get(options1);
                        selectedCity = cities.get(options1).get(options2);
                        // When province and city are equal, for example "A" and "A", the label
                        // shows only "A"; otherwise it shows "A-B".
                        if (selectedProvince.equals(selectedCity)) {
                            regionText.setText(selectedCity);
                        } else {
                            regionText.setText(selectedProvince + "-" + selectedCity);
                        }

                    }
                }, getWindow());
                builder.setCyclic(false);

                // The picker's root view is stretched to the full screen size.
                ViewGroup.LayoutParams layoutParams = builder.decorView.getLayoutParams();
                layoutParams.width = ApplicationBase.screenWidth;
                layoutParams.height = ApplicationBase.screenHeight;
                builder.decorView.setLayoutParams(layoutParams);

                // Reopens the picker on the last choice; a province not found, including the
                // initial empty one, falls back to index 0.
                int index = provinces.indexOf(selectedProvince);
                if (index < 0) {
                    index = 0;
                }
                int selectCityIndex = 0;
                if (CommonUtils.isNotEmpty(cities)) {
                    // Looks up the saved city only within the chosen province's list, leaving
                    // index 0 when it is absent.
                    for (int i = 0; i < cities.get(index).size(); i++) {
                        String city = cities.get(index).get(i);
                        if (selectedCity.equals(city)) {
                            selectCityIndex = i;
                            break;
                        }
                    }
                }
                // The third column is always 0 because setAllOptions gets no third-level list.
                int selectRegionIndex = 0;

                builder.setTextColors(index, selectCityIndex, selectRegionIndex);
                OptionsPickerView pvOptions = new OptionsPickerView<String>(builder);
                // The picker opens only once city data has arrived and both lists are non-empty.
                if (!CommonUtils.isEmpty(provinces) && !CommonUtils.isEmpty(cities)) {
                    pvOptions.setAllOptions(provinces, cities, null);
                    pvOptions.show();
                }

            } catch (Exception e) {
                // Any exception while building the picker is printed, and no picker is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义的布局
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.activityFullHeight));

        // The region label is the same view as the receive_local_tv branch in onClick, so tapping
        // it opens the picker.
        regionText = contentView.findViewById(R.id.receive_local_tv);
        nameEdit = contentView.findViewById(R.id.receive_name_et);
        phoneEdit = contentView.findViewById(R.id.receive_phone_et);
        addressEdit = contentView.findViewById(R.id.receive_detailed_local_et);
        contentView.findViewById(R.id.close_ll).setOnClickListener(this);
        contentView.findViewById(R.id.submit_tv).setOnClickListener(this);

        regionText.setOnClickListener(this);
        // Back presses and outside taps cannot close it; only the close button or a successful
        // submit does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // City data is requested on every show, and the result replaces provinces and cities
        // through showCityOptions.
        new MarriagePresenterImpl(this);
        ((MarriagePresenterImpl) presenter).loadCityData();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private ChatActionListener listener;

    public void setListener(ChatActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetResult(NetError error) {

    }

    @Override
    public void showCityOptions(List<String> options1Items, List<List<String>> options2Items) {
        // Drops the first entry of each list before storing them, which changes the caller's
        // lists, while province i and city list i stay paired.
        if (CommonUtils.isNotEmpty(options1Items)) {
            options1Items.remove(0);
        }
        if (CommonUtils.isNotEmpty(options2Items)) {
            options2Items.remove(0);
        }
        provinces = options1Items;
        cities = options2Items;
    }

    @Override
    public void showSubmitResult(BaseBean result) {
        // On success the listener gets action 1 with true, then the result dialog replaces this
        // one.
        if (listener != null) {
            listener.onAction(1,true);
        }
        IntroductionResultDialog introductionResultDialog = new IntroductionResultDialog(context);
        introductionResultDialog.setCertificate(certificate);
        introductionResultDialog.show();
        dismiss();
    }

    @Override
    public void setPresenter(MarriageBasePresenter presenter) {
        this.presenter = presenter;
    }
}
