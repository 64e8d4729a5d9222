/*
 * Runs the job verification form on the shared verification layout. One row holds the chosen
 * company type, two rows turned into text inputs hold the company name and short name, and one
 * photo slot holds the proof. onCreate creates AuthPresenter2, whose constructor must set the
 * presenter through setPresenter, and asks for the job_verify setup that showAuthInit stores and
 * the type picker needs. Edits, type picks and clearing the photo call updateSubmitState. submit
 * sends the trimmed values and the photo behind a progress dialog that showMessage or onNetResult
 * closes.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtils2;
import com.obdario.invite.mvp.auth.AuthPresenter;
import com.obdario.invite.mvp.auth.AuthPresenter2;
import com.obdario.invite.mvp.auth.AuthResultView;
import com.obdario.me.model.bean.kt.AuthInitData;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthJobRequest;
import com.obdario.me.view.view.VerifyItemView;
import com.obdario.me.view.view.kt.AuthPictureView;
import com.obdario.pickerview.pick2.OptionsPickerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 工作认证, on the verification form layout (activity_house_verify): the company type picked from
 * the server's select_list, the company name and its short name, and one proof photo (work badge,
 * contract, ...) from the album or the camera. Submit is enabled once all are given.
 */
public class JobVerifyActivity extends BaseVerifyPhotoActivity implements AuthResultView {

    private AuthPresenter presenter;
    private FaceGifHelper faceHelper;
    /**
     * Null until showAuthInit runs; until then the type picker does not open.
     */
    private AuthInitData authInitData;

    private CommonButton commonButton;
    /** The chosen company type. */
    private TextView tvOption;
    private EditText etName;
    private EditText etAbbr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_verify);
        // Not stored here: the presenter field is set only by setPresenter, and the cast call at
        // the end of onCreate relies on that.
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
        // Adding opens the base class's picture source dialog, passing 100; clearing the photo
        // rechecks the button.
        authPicture.setOnAuthPicListener(new AuthPictureView.OnAuthPicListener() {
            @Override
            public void onAddClick() {
                showPicSourceDialog(100);
            }

            @Override
            public void onClear() {
                updateSubmitState();
            }
        });
        findViewById(R.id.auth_pic_2).setVisibility(View.GONE);

        // The apartment row serves as the type row and shows the choice in its text view.
        VerifyItemView typeItem = findViewById(R.id.houseVerifyItemSelectView_apartment);
        typeItem.getEt_content().setVisibility(View.GONE);
        typeItem.getTv_m2().setVisibility(View.GONE);
        tvOption = typeItem.getTv_content();
        tvOption.setVisibility(View.VISIBLE);
        typeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePicker();
            }
        });
        // The apartment_name row takes the company name and the area row the short name; only the
        // city row stays hidden.
        etName = showEditRow(R.id.houseVerifyItemSelectView_apartment_name);
        etAbbr = showEditRow(R.id.houseVerifyItemSelectView_area);
        findViewById(R.id.houseVerifyItemSelectView_city).setVisibility(View.GONE);

        commonButton = findViewById(R.id.commonButton);
        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Must come after etName, etAbbr and commonButton are assigned, since it reads all three.
        updateSubmitState();
        ((AuthPresenter2) presenter).loadVerifyInfo("job_verify");
    }

    /**
     * Turns a row into a text input by hiding its unit and text view; each edit rechecks the
     * button.
     */
    private EditText showEditRow(int rowId) {
        VerifyItemView row = findViewById(rowId);
        row.getTv_m2().setVisibility(View.GONE);
        row.getTv_content().setVisibility(View.GONE);
        EditText editText = row.getEt_content();
        editText.setVisibility(View.VISIBLE);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        return editText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        faceHelper.stopAnimation();
        faceHelper.release();
    }

    /** Submit is enabled once the type, the names and the photo are given. */
    void updateSubmitState() {
        // Names count only when they are not blank after trimming, so spaces alone keep the button
        // off. Hints never count, since getText leaves them out.
        boolean ready = CommonUtils.isNotEmpty(tvOption.getText().toString())
                && CommonUtils.isNotEmpty(etName.getText().toString().trim())
                && CommonUtils.isNotEmpty(etAbbr.getText().toString().trim())
                && CommonUtils.isNotEmpty(authPicture.getLocalPicPath());
        commonButton.setEnabled(ready);
        commonButton.setBackgroundResource(ready ? R.drawable.common_gradient_ff7b17_ff0e68_radius_90_bg : R.drawable.common_shape_d2d5db_90);
    }

    private void showTypePicker() {
        // Without setup data or a type list, a tap does nothing.
        if (authInitData == null || authInitData.getSelect_list() == null) {
            return;
        }
        final ArrayList<String> list = authInitData.getSelect_list();
        OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int idx, int type, View v) {
                // A position past the end of the list leaves the type unchanged, but the button is
                // still rechecked.
                if (position < list.size()) {
                    tvOption.setText(list.get(position));
                }
                updateSubmitState();
            }
        }, getWindow());
        // Only a type already shown and present in the list is highlighted; no server default is
        // used here.
        int index = list.indexOf(tvOption.getText().toString());
        if (index >= 0) {
            builder.setTextColors(index, 0, 0);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(builder);
        picker.setOptions(list);
        picker.show();
    }

    /**
     * Sends the same trimmed names that updateSubmitState checked; submit itself checks nothing.
     */
    private void submit() {
        AuthJobRequest request = new AuthJobRequest();
        request.setType(tvOption.getText().toString());
        request.setName(etName.getText().toString().trim());
        request.setAbbr(etAbbr.getText().toString().trim());
        PicUrlData pic = new PicUrlData();
        pic.setUrl(picPath);
        request.setPic(Collections.singletonList(pic));
        // Closed again by showMessage on success or by onNetResult on failure.
        showCustomizeDialog();
        ((AuthPresenter2) presenter).submitJobAuth(request);
    }

    @Override
    public void showAuthInit(AuthInitData data) {
        authInitData = data;
        ((TextView) findViewById(R.id.tv_desc1)).setText(StringUtils2.emptyToDefault(data == null ? null : data.getTitle()));
        faceHelper.showText((TextView) findViewById(R.id.tv_house_question), data == null || data.getBottom_content() == null ? "" : data.getBottom_content(), true);
        if (data != null) {
            // Only the two name inputs get server hints here.
            etName.setHint(data.getName_placeholder());
            etAbbr.setHint(data.getAbbr_placeholder());
        }
    }

    @Override
    public void showMessage(String message) {
        dismissCustomizeDialog();
        // A null message gets the default success text; either way the screen closes.
        ToastUtils.show(message == null ? "提交成功，请耐心等待审核" : message);
        finish();
    }

    @Override
    public void setPresenter(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        dismissCustomizeDialog();
        handleErrorAction(error);
    }
}
