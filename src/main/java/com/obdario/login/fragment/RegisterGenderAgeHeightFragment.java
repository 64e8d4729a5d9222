/*
 * Registration step where the user picks a gender, an age and a height, and Next submits all three
 * slider values to RegisterPresenter. initData reads the gender_age_height step config (or a
 * built-in JSON fallback), sets the page title and subtitle, both slider ranges, the defaults for
 * the configured gender and the bottom tip, then lays cached age, height and sex from
 * RegisterCache on top. Both sliders share one seekBarTouched flag and one userChanged flag, so
 * dragging either slider freezes both at their current values when the gender changes later.
 * getInviteConf enables Next only for a MAN or WOMAN gender with both progress values non-zero; it
 * runs after age changes, gender selection and initData, while height changes only set
 * userChanged.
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

public class RegisterGenderAgeHeightFragment extends RegisterFragment implements CancelView {

    /**
     * Shows bottom_tips from the config; it is hidden when that text is blank.
     */
    private TextView tipText;

    private ImageView maleIcon;
    private ImageView femaleIcon;
    private RegisterSeekBarLayout ageSeekBar;
    private RegisterSeekBarLayout heightSeekBar;

    /**
     * Gender code compared with UserInfo.MAN and UserInfo.WOMAN; null until selectGender first
     * runs.
     */
    private String gender;
    /**
     * Covers both sliders: once any drag or a cached age or height sets it, selectGender stops
     * resetting both age and height to gender defaults. Nothing in this class sets it back to
     * false.
     */
    private boolean userChanged;
    /**
     * Shared by both sliders, because only one can be under the finger at a time; it is true only
     * between ACTION_DOWN and ACTION_UP or ACTION_CANCEL.
     */
    private boolean seekBarTouched;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_gender_age_height;
    }

    @Override
    protected void initViews() {

        tipText = (TextView) findViewById(R.id.tv_tip);
        // init sex
        maleIcon = (ImageView) findViewById(R.id.iv_sex_male);
        maleIcon.setOnClickListener(this);
        femaleIcon = (ImageView) findViewById(R.id.iv_sex_female);
        femaleIcon.setOnClickListener(this);
        // init age
        ageSeekBar = (RegisterSeekBarLayout) findViewById(R.id.sbl_age);
        ageSeekBar.setTitle("年龄");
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
            // Returning false leaves the touch to the seek bar; this listener only records whether
            // a finger is down.
            return false;
        });
        // Next is re-checked on every age change, whether the user or setValue caused it.
        ageSeekBar.setOnSeekBarChangedListener((progress, value) -> {
            if (seekBarTouched) {
                userChanged = true;
            }
            getInviteConf();
        });
        // init height
        heightSeekBar = (RegisterSeekBarLayout) findViewById(R.id.sbl_height);
        heightSeekBar.setTitle("身高");
        heightSeekBar.setOnSeekBarTouchListener((view, motionEvent) -> {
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
        // Height changes only mark userChanged after a drag; the Next check for height runs later,
        // through selectGender or initData.
        heightSeekBar.setOnSeekBarChangedListener((progress, value) -> {
            if (seekBarTouched) {
                userChanged = true;
            }
        });

        setButtonText(getNextButtonText());
    }

    @Override
    public void onCancel() {
        // postToUi keeps the loader dismissal and the step finish on the UI thread.
        postToUi(() -> {
                    dismissLoading();
                    finishRegisterStep();
                }
        );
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
        // Sends gender with the raw progress of both sliders; the loader shown here is hidden
        // again in onCancel.
        if (presenter != null) {
            showLoading();
            ((RegisterPresenter) presenter).submitGenderBirthdayHeight(gender, ageSeekBar.getProgress(), heightSeekBar.getProgress());
        }
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected RegisterProcessConf.GenderAgeHeight getProcessBaseData() {
        RegisterProcessConf.GenderAgeHeight mBaseData;
        // Uses the gender_age_height block when present, otherwise parses the built-in JSON (age
        // 18 to 60, height 140 to 220, separate male and female defaults). It is called from
        // initData and on every selectGender.
        if (getProcessConf() != null && getProcessConf().getGender_age_height() != null) {
            mBaseData = getProcessConf().getGender_age_height();
        } else {
            String data = "{\"title\":\"基本信息\",\"subtitle\":\"让我们初步了解一下\",\"mini_age\":\"18\",\"max_age\":\"60\",\"gender_default\":\"1\",\"mini_height\":\"140\",\"max_height\":\"220\",\"male_data\":{\"age_default\":\"24\",\"height_default\":\"165\"},\"female_data\":{\"age_default\":\"26\",\"height_default\":\"175\"},\"bottom_tips\":\"性别提交后不可更改\",\"show_pass_button\":\"0\"}";
            mBaseData = AppUtils.parseJsonObject(data, RegisterProcessConf.GenderAgeHeight.class);
        }
        return mBaseData;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterProcessConf.GenderAgeHeight data = getProcessBaseData();
        if (data != null) {
            if (data.getTitle() != null) {
                setTitle(data.getTitle());
            }
            if (data.getSubtitle() != null) {
                setSubtitle(data.getSubtitle());
            }
            // Both ranges are set before any setValue call below, so the defaults and cached
            // values are applied against them.
            ageSeekBar.setMin(StringUtils2.parseIntSafe(data.getMini_age()));
            ageSeekBar.setMax(StringUtils2.parseIntSafe(data.getMax_age()));
            heightSeekBar.setMin(StringUtils2.parseIntSafe(data.getMini_height()));
            heightSeekBar.setMax(StringUtils2.parseIntSafe(data.getMax_height()));

            // The defaults for the configured gender are applied here, and selectGender applies
            // them again below because userChanged is still false.
            applyDefaultAgeHeight(data, data.getGender_default());

            String tips = data.getBottom_tips();
            if (CommonUtils.isNotBlank(tips)) {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(tips);
            } else {
                tipText.setVisibility(View.GONE);
            }

            selectGender(data.getGender_default());
        }

        // Cached values take precedence over the config defaults; setting userChanged before the
        // cached sex is selected keeps selectGender from overwriting them. A cached age alone also
        // freezes the default height.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getAge())) {
            ageSeekBar.setValue(StringUtils2.parseIntSafe(RegisterCache.Companion.getInstance().getAge()), "岁");
            userChanged = true;
        }
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getHeight())) {
            heightSeekBar.setValue(StringUtils2.parseIntSafe(RegisterCache.Companion.getInstance().getHeight()), "cm");
            userChanged = true;
        }
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getSex())) {
            selectGender(RegisterCache.Companion.getInstance().getSex());
        }

        // With no data and nothing cached, gender stays null here, so Next stays disabled.
        getInviteConf();
    }

    /**
     * Sets both sliders to the defaults for sex. When that gender's block is missing it falls back
     * to age 20 and height 170 for men, or 20 and 160 for women; any other sex uses the male path.
     * With the fallback JSON and MAN, this gives age 24 and height 165.
     */
    private void applyDefaultAgeHeight(RegisterProcessConf.GenderAgeHeight data, String sex) {
        if (UserInfo.MAN.equals(sex)) {
            if (data.getMale_data() != null) {
                ageSeekBar.setValue(StringUtils2.parseIntSafe(data.getMale_data().getAge_default()), "岁");
                heightSeekBar.setValue(StringUtils2.parseIntSafe(data.getMale_data().getHeight_default()), "cm");
            } else {
                ageSeekBar.setValue(20, "岁");
                heightSeekBar.setValue(170, "cm");
            }
        } else if (UserInfo.WOMAN.equals(sex)) {
            if (data.getFemale_data() != null) {
                ageSeekBar.setValue(StringUtils2.parseIntSafe(data.getFemale_data().getAge_default()), "岁");
                heightSeekBar.setValue(StringUtils2.parseIntSafe(data.getFemale_data().getHeight_default()), "cm");
            } else {
                ageSeekBar.setValue(20, "岁");
                heightSeekBar.setValue(160, "cm");
            }
        } else {
            if (data.getMale_data() != null) {
                ageSeekBar.setValue(StringUtils2.parseIntSafe(data.getMale_data().getAge_default()), "岁");
                heightSeekBar.setValue(StringUtils2.parseIntSafe(data.getMale_data().getHeight_default()), "cm");
            } else {
                ageSeekBar.setValue(20, "岁");
                heightSeekBar.setValue(170, "cm");
            }
        }
    }

    private void getInviteConf() {
        boolean eAvailable = CommonUtils.isNotBlank(gender) && (UserInfo.MAN.equals(gender) || UserInfo.WOMAN.equals(gender));
        // A progress of 0 on either slider keeps Next disabled; the gender must be exactly MAN or
        // WOMAN.
        boolean aAvailable = ageSeekBar.getProgress() != 0;
        boolean hAvailable = heightSeekBar.getProgress() != 0;
        setNextEnabled(eAvailable && aAvailable && hAvailable);
    }

    /**
     * Before any user change or cached value, switching gender resets both sliders to that
     * gender's defaults; afterwards only the icons and the Next state change.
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

        RegisterProcessConf.GenderAgeHeight data = getProcessBaseData();
        if (!userChanged && data != null) {
            applyDefaultAgeHeight(data, gender);
        }

        getInviteConf();
    }
}
