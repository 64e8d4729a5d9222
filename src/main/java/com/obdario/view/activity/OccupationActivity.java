/*
 * Two-level occupation picker. initDatas reads occupation.json from the assets, parses it into
 * OccupationBean entries and marks the first one selected. Clicking a first-level entry refills
 * the second-level list with that entry's jobs, or opens SetCommonValueActivity for the custom
 * entry. Clicking a job either submits it through SetUserInfoTask, with the result handled in
 * doAfterAscTask, or returns it to the caller as result 18004. previousJob lets a rejected submit
 * restore the in-memory job.
 */
package com.obdario.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.SetUserInfoTask;
import com.obdario.view.model.bean.OccupationBean;
import com.obdario.view.model.binder.OccupationOneBinder;
import com.obdario.view.model.binder.OccupationTwoBinder;

import app.log.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 职业
 */
public class OccupationActivity extends BaseActivity implements AscTaskCallback {

    private NewCommonTitleView titleView;

    /**一级列表*/
    private RecyclerView oneRecycler;
    private MultiTypeAdapter oneAdapter;
    /**
     * Backing list of oneAdapter. It is changed in place and then notifyDataSetChanged is called,
     * so the adapter sees the changes.
     */
    private Items oneItems = new Items();
    private OccupationOneBinder oneBinder;

    /**二级列表*/
    private RecyclerView twoRecycler;
    private MultiTypeAdapter twoAdapter;
    private Items twoItems = new Items();


    private String editText;
    private int showCustom = 1; //默认展示自定义
    private int from; //来源，1 时选中后直接提交资料
    /**
     * Name of the last clicked first-level entry, empty until the first click. It replaces a "不限"
     * second-level choice.
     */
    private String selectedOne = "";
    /**
     * Job held before a submit, restored in doAfterAscTask when the server rejects the change.
     */
    private String previousJob;
    @Override
    protected int initContentView() {
        return R.layout.activity_occupation;
    }

    @Override
    protected void initDatas() {
        // Reads occupation.json from the app assets; readLine drops line breaks, which JSON does
        // not need. A read error leaves json empty, and the lists then stay empty. oneAdapter and
        // showCustom are set in initViews, so that must run before this.
        Context context = ApplicationBase.instance;
        String json;
        if (!TextUtils.isEmpty("occupation.json") && context != null) {
            try {
                AssetManager assets = context.getAssets();
                InputStreamReader reader = new InputStreamReader(assets.open("occupation.json"), "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                bufferedReader.close();
                reader.close();
                json = builder.toString();
            } catch (IOException e) {
                json = "";
            }
        } else {
            json = "";
        }
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken gives Gson the generic ArrayList<OccupationBean> type, which a plain
            // class literal cannot express.
            List<OccupationBean> listBean = new Gson().fromJson(json, new TypeToken<ArrayList<OccupationBean>>() {
            }.getType());
            if (DisplayUtils.isNotEmpty(listBean)) {
                //如果showCustom == 0 那么自定义一项 就要自动移除
                if (showCustom == 0)
                    listBean.remove(listBean.size() - 1);
                // When showCustom is 0 the last entry is dropped, which assumes the custom entry
                // comes last in the asset. The first remaining entry is marked selected, but the
                // second-level list is only filled when an entry is clicked.
                listBean.get(0).setSelected(true);
                oneItems.addAll(listBean);
                oneAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initViews() {
        // Launch extras: the text handed on to the custom page, whether to show the custom entry
        // (default 1) and the source (default 0).
        editText = getIntent().getStringExtra("edit_text");
        showCustom = getIntent().getIntExtra("KEY_SHOWCUSTOM", 1);
        from = getIntent().getIntExtra("KEY_FROM", 0);
        titleView = findViewById(R.id.commonTitleView);
        titleView.setLeftIvClickListener(new OccupationBackListener(this));

        //一级
        oneRecycler = findViewById(R.id.recyclerViewOne);
        oneAdapter = new MultiTypeAdapter(oneItems);
        oneBinder = new OccupationOneBinder();
        oneAdapter.register(OccupationBean.class, oneBinder);
        oneRecycler.setAdapter(oneAdapter);

        //二级
        twoRecycler = findViewById(R.id.recyclerViewTwo);
        twoAdapter = new MultiTypeAdapter(twoItems);
        OccupationTwoBinder binder = new OccupationTwoBinder();
        binder.setOnItemClickListener(new OccupationTwoBinder.OnItemClickListener() {
            @Override
            public void OnOccupationTwoClick(String job) {
                // A "不限" pick is replaced by the first-level name unless that name is itself "不限".
                // For example, first level "Sales" followed by "不限" gives job "Sales". Before any
                // first-level click selectedOne is empty, so the job becomes empty.
                if ("不限".equals(job) && !"不限".equals(selectedOne))
                    job = selectedOne;

                if (from == 1) {
                    //年龄和性别已填写时直接提交职业
                    if (!StringUtil2.isEmpty(ApplicationBase.getUserInfo().getAge()) && !StringUtil2.isEmpty(ApplicationBase.getUserInfo().getGender())) {
                        // The old job is saved and the new one written into the in-memory user
                        // before the task starts, so doAfterAscTask can roll back on failure.
                        showCustomizeDialog();
                        previousJob = ApplicationBase.getUserInfo().getJob();
                        ApplicationBase.getUserInfo().setJob(job);
                        new SetUserInfoTask(OccupationActivity.this).execute(new UserInfo[]{ApplicationBase.getUserInfo()});
                    } else {
                        // Missing age or gender closes the screen without saving and without
                        // setting a result.
                        finish();
                    }
                } else {
                    // Other sources get the job back as result 18004. Only the extras reach the
                    // caller; the class named in the Intent does not start anything.
                    Intent intent = new Intent(OccupationActivity.this, UserBaseInfoActivity.class);
                    intent.putExtra("job", job);
                    setResult(18004, intent);
                    finish();
                }
            }
        });
        twoAdapter.register(String.class, binder);
        twoRecycler.setAdapter(twoAdapter);

        //点击一级列表
        oneBinder.setOnItemClickListener(new OccupationOneBinder.OnItemClickListener() {
            @Override
            public void OnOccupationOnecClick(OccupationBean occupationBean) {

                // Recorded before any branch, so a click on the custom entry also becomes
                // selectedOne.
                selectedOne = occupationBean.getName();

                if ("自定义职业".equals(occupationBean.getName())) {
                    // A show_switch of "1" blocks the custom page with a toast. Otherwise
                    // SetCommonValueActivity opens with the current text and index 1, and its
                    // answer arrives in onActivityResult. The second-level list is refilled in
                    // both cases.
                    if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
                        ToastUtils.show("系统维护中，暂停使用该功能");
                    } else {
                        //自定义职业 跳转自定义页面
                        Intent intent = new Intent(OccupationActivity.this, SetCommonValueActivity.class);
                        intent.putExtra("edit_text", DisplayUtils.emptyIfNull(editText));
                        intent.putExtra("index", 1);
                        startMyActivityForResult(intent, 18004);
                    }
                }
                // Cleared first, so an entry without data leaves the second list empty instead of
                // showing the previous entry's jobs.
                twoItems.clear();
                //更新二级
                if (DisplayUtils.hasItems(occupationBean.getData())) {
                    twoItems.addAll(occupationBean.getData());
                }
                twoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode 18004, not on requestCode, and expects a non-null data Intent. A
        // non-empty job is passed straight back to the caller.
        if (resultCode == 18004) {
            String job = data.getStringExtra("job");
            if (!TextUtils.isEmpty(job)) {
                Intent intent = new Intent(OccupationActivity.this, UserBaseInfoActivity.class);
                intent.putExtra("job", job);
                setResult(18004, intent);
                finish();
            } else {
                //没有选中职业 恢复默认选中
                if (oneItems.size() > 0) {
                    // An empty answer from the custom page resets the selection to the first entry
                    // and deselects the last one, which is where the custom entry sits. It then
                    // scrolls back to the top.
                    if (oneBinder != null) {
                        oneBinder.selectedIndex = 0;
                        if (oneItems.get(0) instanceof OccupationBean) {
                            ((OccupationBean) oneItems.get(0)).setSelected(true);
                        }
                        if (oneItems.get(oneItems.size() - 1) instanceof OccupationBean) {
                            ((OccupationBean) oneItems.get(oneItems.size() - 1)).setSelected(false);
                        }
                        oneAdapter.notifyDataSetChanged();
                        oneRecycler.scrollToPosition(0);
                    }
                }
            }
        }
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        dismissCustomizeDialog();
        if (result instanceof SetUserInfoBean) {
            if (result.getErrno() == 0) {
                UserInfo userInfo =  ApplicationBase.getUserInfo();
                AppUtils.logPrefValue(ApplicationBase.instance, "userid", AppUtils.newStringBuilder("=insertUserInfo="),5, "Alex" );
                AppUtils.saveUserInfo(ApplicationBase.instance, "userid", userInfo);
            } else {
                ApplicationBase.getUserInfo().setJob(previousJob);
            }
            if (!TextUtils.isEmpty(result.getContent()))
                ToastUtils.show(result.getContent());

            EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_002", "obdario://setjob"));
            finish();
        }
    }
}
