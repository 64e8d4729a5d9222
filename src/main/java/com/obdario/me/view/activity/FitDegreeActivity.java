/*
 * Runs the fit-degree screen for one other user through FitDegreePresenterImpl. onCreate loads the
 * index. onFitDegreeIndex copies the index's birthday, birthday flag and hour key into fields that
 * the pickers can change and measure sends. Every result answer ends in showResult: the measure
 * answer, the summary answer, the answer to opening a best match, and a result bundled with the
 * index. showResult rebuilds the score and info lists, the avatar ring and the best-match row, and
 * may show the tips bar. Until the index has arrived, the birthday, hour and measure taps do
 * nothing.
 */
package com.obdario.me.view.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.contract.FitDegreePresenter;
import com.obdario.me.contract.FitDegreePresenterImpl;
import com.obdario.me.contract.FitDegreeView;
import com.obdario.me.model.bean.FitDegreeIndexBean;
import com.obdario.me.model.bean.FitDegreeMeasureBean;
import com.obdario.me.model.result.FitDegreeIndexResult;
import com.obdario.me.model.result.FitDegreeMeasureResult;
import com.obdario.me.model.result.FitDegreeOpenBestResult;
import com.obdario.me.view.adapter.FitDegreeResultInfoAdapter;
import com.obdario.me.view.adapter.FitDegreeResultScoreAdapter;
import com.obdario.me.view.view.FitDegreeAvatarView;
import com.obdario.me.view.view.FitDegreeBestResultView;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 合婚 (fit degree) with the user given as "userid": hehun_index.php gives the titles, the other
 * user's avatar, my birthday and birth hour (changeable where the index allows, else its toast)
 * and the measure button; hehun_do.php measures with them and gives the result: score, the
 * score items, the other user's result lines and the best matches (a locked one is opened
 * through openHehunBest). A result already measured comes with the index; coming back to the
 * screen queries it again (getHehunResult). Until the user taps it, a tips bar above the page
 * says the result is out; the tap scrolls to the result and the bar never shows again.
 */
public class FitDegreeActivity extends BaseObdaRioActivity implements FitDegreeView {

    /**
     * Preference key read in showResult. While it is false, which is the default, a result
     * carrying message text shows the tips bar.
     */
    static final String KEY_SHOW_TIPS = "common_KEY_FIT_DEGREE_SHOW_TIPS";

    /**
     * Assigned by the presenter's constructor through setPresenter rather than in onCreate. It is
     * cast to FitDegreePresenterImpl for each load call.
     */
    private FitDegreePresenter presenter;
    private String userId;
    ScrollView parentScroll;
    /** Scroll position of the result, where the tips bar leads. */
    int statusTipsOffset;
    private TextView statusTips;
    private TextView imageTitle;
    private FitDegreeAvatarView avatarView;
    private TextView birthdayText;
    private TextView hourText;
    private TextView measureButton;
    private LinearLayout resultLayout;
    private TextView resultTitle;
    private TextView resultScore;
    private LinearLayout bestMatchLayout;
    /**
     * showResult clears and refills these same list instances rather than replacing them, then
     * notifies the adapters built on them.
     */
    private final List<FitDegreeMeasureBean.ScoreBean> scores = new ArrayList<>();
    private final List<FitDegreeMeasureBean.ShowListBean> infos = new ArrayList<>();
    private FitDegreeResultScoreAdapter scoreAdapter;
    private FitDegreeResultInfoAdapter infoAdapter;

    private FitDegreeIndexBean index;
    /**
     * birthday, hourKey and birthdayIsChinese are what measure sends. They are seeded from the
     * index and replaced by the pickers. A date picked here always sets birthdayIsChinese to
     * false.
     */
    private String birthday;
    private String hourKey;
    private boolean birthdayIsChinese;
    /**
     * Becomes true on the first showResult and is never reset, so onRestart refreshes the result
     * only once a result has been shown.
     */
    private boolean resultShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_degree);
        // the presenter registers itself through setPresenter
        new FitDegreePresenterImpl(this);
        userId = getIntent().getStringExtra("userid");

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("合婚");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(view -> finish());

        statusTips = findViewById(R.id.tv_status_tips);
        statusTips.setOnClickListener(new FitDegreeTipClickListener(this));
        parentScroll = findViewById(R.id.parentScroll);
        imageTitle = findViewById(R.id.tv_image_title);
        avatarView = findViewById(R.id.avatarView);
        birthdayText = findViewById(R.id.tv_birthday);
        birthdayText.setOnClickListener(view -> pickBirthday());
        hourText = findViewById(R.id.tv_hour);
        hourText.setOnClickListener(view -> pickHour());
        measureButton = findViewById(R.id.tv_measure);
        measureButton.setOnClickListener(view -> measure());
        resultLayout = findViewById(R.id.ll_result);
        resultTitle = findViewById(R.id.tv_result_title);
        resultScore = findViewById(R.id.tv_result_score);
        bestMatchLayout = findViewById(R.id.ll_best_match);

        RecyclerView scoreList = findViewById(R.id.rv_score);
        // Score items scroll horizontally, and info lines stack vertically.
        scoreList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        scoreAdapter = new FitDegreeResultScoreAdapter(R.layout.item_fit_degree_score, scores);
        scoreList.setAdapter(scoreAdapter);
        RecyclerView infoList = findViewById(R.id.rv_info);
        infoList.setLayoutManager(new LinearLayoutManager(this));
        infoAdapter = new FitDegreeResultInfoAdapter(infos, new FaceGifHelper(this));
        infoList.setAdapter(infoAdapter);

        ((FitDegreePresenterImpl) presenter).loadFitDegreeIndex(userId, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from a link of the result (share, unlock): the result may have changed
        if (resultShown) {
            ((FitDegreePresenterImpl) presenter).loadFitDegreeMeasureSummary(userId);
        }
    }

    @Override
    protected void onDestroy() {
        // avatarView.stop() is called first, then the presenter is detached if one ever
        // registered.
        avatarView.stop();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    void hideTipsBar() {
        statusTips.setVisibility(View.GONE);
    }

    private void pickBirthday() {
        // A tap before the index arrives does nothing, because both the permission flag and the
        // toast come from the index.
        if (index == null) {
            return;
        }
        // Only "1" in birthday_click allows a change. Null or any other value shows the index's
        // toast, when it has one, and returns.
        if (!"1".equals(index.getBirthday_click())) {
            if (CommonUtils.isNotBlank(index.getBirthday_toast_text())) {
                ToastUtils.showToast(index.getBirthday_toast_text());
            }
            return;
        }
        // The date picker opens 25 years before today's date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // DatePicker months are 0-based, so picking 5 March 1998 gives month 2 and the string
            // "1998-03-05".
            birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            birthdayIsChinese = false;
            birthdayText.setText(birthday);
        }, calendar.get(Calendar.YEAR) - 25, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickHour() {
        if (index == null) {
            return;
        }
        final List<FitDegreeIndexBean.HourListBean> hours = index.getHour_list();
        // Changing the hour needs hour_click "1" and at least one entry in hour_list; otherwise
        // the toast path is taken.
        if (!"1".equals(index.getHour_click()) || hours == null || hours.isEmpty()) {
            if (CommonUtils.isNotBlank(index.getHour_toast_text())) {
                ToastUtils.showToast(index.getHour_toast_text());
            }
            return;
        }
        // The dialog lists each entry's val, with null shown as empty. Its position "which" lines
        // up with hours, so the chosen row's key is kept for the request while its val is
        // displayed.
        String[] names = new String[hours.size()];
        for (int i = 0; i < hours.size(); i++) {
            names[i] = CommonUtils.emptyIfNull(hours.get(i).getVal());
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            hourKey = hours.get(which).getKey();
            hourText.setText(hours.get(which).getVal());
        }).show();
    }

    private void measure() {
        // Without the index no request is sent. After it, the held birthday and hour are sent as
        // they stand, including values that came from the index unchanged.
        if (index == null) {
            return;
        }
        ((FitDegreePresenterImpl) presenter).loadFitDegreeMeasure(userId, birthday, hourKey, birthdayIsChinese, null);
    }

    @Override
    public void onFitDegreeIndex(FitDegreeIndexResult bean) {
        // A null bean or null data leaves index null, so the pickers and the measure button keep
        // doing nothing.
        if (bean == null || bean.getData() == null) {
            return;
        }
        index = bean.getData();
        // Each index answer replaces any birthday or hour picked earlier with the server's values.
        birthday = index.getMy_birthday_orignal();
        hourKey = index.getMy_hour_key();
        // Only "1" sets the flag; null or any other value leaves it false.
        birthdayIsChinese = "1".equals(index.getBirthday_is_chinese());
        imageTitle.setText(CommonUtils.emptyIfNull(index.getImage_title()));
        birthdayText.setText(CommonUtils.emptyIfNull(index.getMy_birthday()));
        hourText.setText(CommonUtils.emptyIfNull(index.getMy_hour()));
        measureButton.setText(CommonUtils.emptyIfNull(index.getButton_text()));
        if (index.getUserinfo() != null) {
            final String avatar = index.getUserinfo().getAvatar();
            // the ring around the avatar is measured from the laid-out view
            avatarView.post(() -> avatarView.loadCenterAvatar(avatar));
        }
        // A result bundled with the index is shown at once, without a measure request.
        if (index.getBest_result_data() != null) {
            showResult(index.getBest_result_data());
        }
    }

    @Override
    public void onFitDegreeMeasure(FitDegreeMeasureResult bean) {
        if (bean != null && bean.getData() != null) {
            showResult(bean.getData());
        }
    }

    @Override
    public void onFitDegreeMeasureSummary(FitDegreeMeasureResult bean) {
        if (bean != null && bean.getData() != null) {
            showResult(bean.getData());
        }
    }

    @Override
    public void onFitDegreeOpenBest(FitDegreeOpenBestResult bean) {
        if (bean != null && bean.getData() != null) {
            showResult(bean.getData());
        }
    }

    @Override
    public void onFitDegreeError(NetError error) {
        handleErrorAction(error);
    }

    private void showResult(FitDegreeMeasureBean result) {
        // Marks that a result exists, so onRestart will query it again.
        resultShown = true;
        resultLayout.setVisibility(View.VISIBLE);
        resultTitle.setText(CommonUtils.emptyIfNull(result.getResult_title()));
        resultScore.setText(CommonUtils.emptyIfNull(result.getResult_fenzhi()));
        // Both lists are cleared before refilling, so a result with no fen_list or show_list
        // empties the list instead of keeping the old rows.
        scores.clear();
        if (result.getFen_list() != null) {
            scores.addAll(result.getFen_list());
        }
        scoreAdapter.notifyDataSetChanged();
        infos.clear();
        if (result.getUser_result() != null && result.getUser_result().getShow_list() != null) {
            infos.addAll(result.getUser_result().getShow_list());
        }
        infoAdapter.notifyDataSetChanged();
        avatarView.setAvatars(result.getRand_avatar_list());

        // The best-match row is rebuilt from scratch each time. Each view has width 0 and weight
        // 1, so N matches share the row equally: three matches take a third each.
        bestMatchLayout.removeAllViews();
        List<FitDegreeMeasureBean.BestMatchBean> best = result.getBest_match();
        for (int i = 0; best != null && i < best.size(); i++) {
            final FitDegreeMeasureBean.BestMatchBean item = best.get(i);
            FitDegreeBestResultView view = new FitDegreeBestResultView(this);
            view.bindResult(item, i);
            // A match whose result is null, or whose is_locked is "0", does nothing on click. Any
            // other is_locked value, null included, sends the open request, and its answer
            // replaces the whole shown result through onFitDegreeOpenBest.
            view.setOnClickListener(v -> {
                // a locked match is opened (paid) through the server first
                if (item.getResult() != null && !"0".equals(item.getResult().getIs_locked())) {
                    ((FitDegreePresenterImpl) presenter).loadFitDegreeOpenBest(userId);
                }
            });
            bestMatchLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        // The bar is only shown here, never hidden, so a later result without text leaves an
        // already visible bar as it was.
        if (!PreferenceHelper.getInstance().getBoolean(KEY_SHOW_TIPS, false) && CommonUtils.isNotBlank(result.getMsg_text())) {
            statusTips.setText(result.getMsg_text());
            statusTips.setVisibility(View.VISIBLE);
        }
        // getTop is read in a post so it is taken after the layout pass that places the new
        // content rather than at the old position. This offset is the one the tips bar leads to.
        resultLayout.post(() -> statusTipsOffset = resultLayout.getTop());
    }

    @Override
    public void setPresenter(FitDegreePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        handleErrorAction(netError);
    }
}
