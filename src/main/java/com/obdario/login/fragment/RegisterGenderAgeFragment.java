/*
 * Registration step where the user picks a gender and an age, and Next submits both to
 * RegisterPresenter with a height of 0. initData loads the step config (the server-supplied
 * gender_age block or a built-in JSON fallback), sets the titles and the age slider range, applies
 * that gender's default age, then lays any values held in RegisterCache on top. selectGender and
 * the slider change listener both end in getInviteConf, which enables Next only when the gender is
 * MAN or WOMAN and the slider progress is non-zero. The age follows the chosen gender's default
 * only until it counts as chosen, which a drag on the slider or a cached age marks through
 * ageChanged.
 */
package com.obdario.login.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.login.view.RegisterSeekBarLayout;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.CancelView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.user.model.UserInfo;

public class RegisterGenderAgeFragment extends RegisterFragment implements CancelView {

    private TextView genderTitle;
    private TextView genderSubtitle;
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private TextView ageTitle;
    private TextView ageSubtitle;
    private RegisterSeekBarLayout ageSeekBar;

    /**
     * Gender code compared with UserInfo.MAN and UserInfo.WOMAN; null until selectGender first
     * runs, and any other value leaves both icons unselected and Next disabled.
     */
    private String gender;
    /**
     * Once true, switching gender no longer resets the age to that gender's default; nothing in
     * this class sets it back to false.
     */
    private boolean ageChanged;
    /**
     * True only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the age slider, so changes
     * reported while no finger is down do not set ageChanged.
     */
    private boolean seekBarTouched;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_gender_age;
    }

    @Override
    protected void initViews() {

        genderTitle = (TextView) findViewById(R.id.tv_sex_title);
        genderSubtitle = (TextView) findViewById(R.id.tv_sex_subtitle);

        maleIcon = (ImageView) findViewById(R.id.iv_sex_male);
        maleIcon.setOnClickListener(this);

        femaleIcon = (ImageView) findViewById(R.id.iv_sex_female);
        femaleIcon.setOnClickListener(this);

        ageTitle = (TextView) findViewById(R.id.tv_age_title);
        ageSubtitle = (TextView) findViewById(R.id.tv_age_subtitle);
        ageSeekBar = (RegisterSeekBarLayout) findViewById(R.id.sbl_age);
        ageSeekBar.setTitle("年龄");
        // Returning false leaves the touch to the seek bar itself; this listener only records
        // whether a finger is down.
        ageSeekBar.setOnSeekBarTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    seekBarTouched = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    seekBarTouched = false;
                    break;
                default:
                    break;
            }
            return false;
        });
        // Next is re-checked on every change, whether or not the user caused it.
        ageSeekBar.setOnSeekBarChangedListener((progress, value) -> {
            if (seekBarTouched) {
                ageChanged = true;
            }
            getInviteConf();
        });

        setButtonText(getNextButtonText());
    }

    @Override
    public void onCancel() {
        // postToUi keeps the loader dismissal and the step finish on the UI thread.
        postToUi(() -> {
            dismissLoading();
            finishRegisterStep();
        });
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first so the base class still sees every click; the switch only adds
        // the two gender icons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_sex_male:
                selectGender(UserInfo.MAN);
                break;
            case R.id.iv_sex_female:
                selectGender(UserInfo.WOMAN);
                break;
        }
    }

    @Override
    protected void onClickNext(View view) {
        // The slider progress is sent as the age and 0 as the height; the loader shown here is
        // hidden again in onCancel.
        if (presenter != null) {
            showLoading();
            ((RegisterPresenter) presenter).submitGenderBirthdayHeight(gender, ageSeekBar.getProgress(), 0);
        }
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected RegisterProcessConf.GenderAge getProcessBaseData() {
        RegisterProcessConf.GenderAge mBaseData;
        // Uses the gender_age block when the step config has one, otherwise parses the built-in
        // JSON (age 18 to 60, default age 20 for both genders). It is called from initData and
        // again on every selectGender.
        if (getProcessConf() != null && getProcessConf().getGender_age() != null) {
            mBaseData = getProcessConf().getGender_age();
        } else {
            String data = "{\"gender_title\":\"选择你的性别\",\"age_title\":\"选择你的年龄\",\"gender_subtitle\":\"性别提交后不可更改\",\"age_subtitle\":\"为你推荐适合的TA\",\"mini_age\":\"18\",\"max_age\":\"60\",\"gender_default\":\"1\",\"male_data\":{\"age_default\":\"20\"},\"female_data\":{\"age_default\":\"20\"},\"bottom_tips\":\"性别提交后不可更改\",\"show_pass_button\":\"0\"}";
            mBaseData = AppUtils.parseJsonObject(data, RegisterProcessConf.GenderAge.class);
        }
        return mBaseData;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterProcessConf.GenderAge data = getProcessBaseData();
        if (data != null) {
            if (data.getGender_title() != null) {
                genderTitle.setText(data.getGender_title());
            }
            if (data.getGender_subtitle() != null) {
                genderSubtitle.setText(data.getGender_subtitle());
            }
            if (data.getAge_title() != null) {
                ageTitle.setText(data.getAge_title());
            }
            if (data.getAge_subtitle() != null) {
                ageSubtitle.setText(data.getAge_subtitle());
            }

            // The range is set before any setValue call below, so the default and cached ages are
            // applied against it.
            ageSeekBar.setMin(StringUtils2.parseIntSafe(data.getMini_age()));
            ageSeekBar.setMax(StringUtils2.parseIntSafe(data.getMax_age()));

            // The default for the configured gender is applied here, and because ageChanged is
            // still false, selectGender applies the same default once more.
            applyDefaultAge(data, data.getGender_default());
            selectGender(data.getGender_default());
        }

        // A cached age takes precedence over the config default; setting ageChanged before the
        // cached sex is selected stops selectGender from replacing that age with a default.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getAge())) {
            ageSeekBar.setValue(StringUtils2.parseIntSafe(RegisterCache.Companion.getInstance().getAge()), "岁");
            ageChanged = true;
        }
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getSex())) {
            selectGender(RegisterCache.Companion.getInstance().getSex());
        }

        // Covers the case where data is null and nothing is cached: gender stays null, so Next
        // stays disabled.
        getInviteConf();
    }

    /**
     * Sets the slider to the default age for sex, or 20 when that gender's block is missing; any
     * sex other than MAN or WOMAN uses the male block. With the fallback JSON and WOMAN,
     * female_data age_default "20" gives 20.
     */
    private void applyDefaultAge(RegisterProcessConf.GenderAge data, String sex) {
        if (UserInfo.MAN.equals(sex)) {
            if (data.getMale_data() != null) {
                ageSeekBar.setValue(StringUtils2.parseIntSafe(data.getMale_data().getAge_default()), "岁");
            } else {
                ageSeekBar.setValue(20, "岁");
            }
        } else if (UserInfo.WOMAN.equals(sex)) {
            if (data.getFemale_data() != null) {
                ageSeekBar.setValue(StringUtils2.parseIntSafe(data.getFemale_data().getAge_default()), "岁");
            } else {
                ageSeekBar.setValue(20, "岁");
            }
        } else {
            if (data.getMale_data() != null) {
                ageSeekBar.setValue(StringUtils2.parseIntSafe(data.getMale_data().getAge_default()), "岁");
            } else {
                ageSeekBar.setValue(20, "岁");
            }
        }
    }

    private void getInviteConf() {
        // With gender null and progress 25, eAvailable is false, so Next stays disabled.
        boolean eAvailable = CommonUtils.isNotBlank(gender) && (UserInfo.MAN.equals(gender) || UserInfo.WOMAN.equals(gender));
        boolean aAvailable = ageSeekBar.getProgress() != 0;
        setNextEnabled(eAvailable && aAvailable);
    }

    /**
     * Changing gender before the age is chosen replaces the age with that gender's default, so
     * tapping the female icon first moves the slider to the female age_default.
     */
    private void selectGender(String gender) {
        this.gender = gender;
        if (UserInfo.MAN.equals(gender)) {
            maleIcon.setImageResource(R.drawable.register_sex_male_selected);
            femaleIcon.setImageResource(R.drawable.register_sex_female_unselect);
        } else if (UserInfo.WOMAN.equals(gender)) {
            maleIcon.setImageResource(R.drawable.register_sex_male_unselect);
            femaleIcon.setImageResource(R.drawable.register_sex_female_selected);
        } else {
            maleIcon.setImageResource(R.drawable.register_sex_male_unselect);
            femaleIcon.setImageResource(R.drawable.register_sex_female_unselect);
        }

        RegisterProcessConf.GenderAge data = getProcessBaseData();
        if (!ageChanged && data != null) {
            applyDefaultAge(data, gender);
        }

        getInviteConf();
    }
}
