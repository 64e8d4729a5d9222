/*
 * Lets the user search for and pick a university, and returns the choice to the caller when the
 * screen closes. The scene extra changes the result: scene "4" returns the typed text with
 * RESULT_OK, while other scenes return the selected item, or no extra, with result code 18005. The
 * presenter is created in onCreate, loads the education list and reports back through the
 * CompanyView callbacks. Item clicks, search input and the submit button are handled by separate
 * listener classes, which share the selected-item and search-result fields.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.binder.CommonEmptyBinder;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.SearchView;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.CompanyListBean;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.contract.CompanyView;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.view.BaseActivity;
import com.obdario.view.model.binder.EditInfoSearchListBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Activity: 选择院校
 */
public class UniversitySelectActivity extends BaseActivity implements CompanyView {

    /**
     * Scene code read from KEY_UNIVERSITY_SCENE; if it is null, it matches none of the scene
     * checks.
     */
    String scene;

    private NewCommonTitleView titleView;
    SearchView searchView;
    private RecyclerView recyclerView;

    private ProfilePresenter presenter;

    /**
     * Raw list backing the adapter; the adapter is built on this same list instance.
     */
    List items = new ArrayList();
    MultiTypeAdapter adapter;

    EditInfoSearchListBean selectedBean;			//选中的项
    List<EditInfoSearchListBean> searchResults;		//搜索的结果

    private String initialKeyword;      // 初始携带的搜索关键字

    @Override
    public void finish() {
        // Back presses and the title's back icon both go through this method. In scene "4", blank
        // input sets no result at all.
        if ("4".equals(scene)) {                                        // 场景"4"：以输入框中的内容作为结果
            String name = searchView.getEt_search().getText().toString();
            if (!CommonUtils.isBlank(name)) {
                selectedBean = new UniversityBean(name);
                Intent intent = new Intent();
                intent.putExtra("KEY_UNIVERSITY", selectedBean);
                setResult(RESULT_OK, intent);
            }
        } else if (selectedBean != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_UNIVERSITY", selectedBean);
            // Result code 18005 is used whether or not there is a selection; only the presence of
            // the extra tells the two cases apart.
            setResult(18005, intent);
        } else {//传null过去
            setResult(18005);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openCheckSoftInput = true;
        setContentView(R.layout.activity_university_select);
        initialKeyword = getIntent().getStringExtra("KEY_UNIVERSITY2");
        scene = getIntent().getStringExtra("KEY_UNIVERSITY_SCENE");
        // The presenter field is assigned only in setPresenter, so the next line depends on that
        // call having run during this construction.
        new UserInfoPresenter(this);
        presenter.start();
        titleView = findViewById(R.id.commonTitleView);
        titleView.setLeftIvClickListener(view -> finish());
        titleView.getRightTv().setTextColor(getResources().getColor(R.color.c_FECA77));
        // Scenes "1" and "3" share one right-button label, and "2" and "4" share another; any
        // other scene leaves the label unchanged.
        if ("1".equals(scene) || "3".equals(scene)) {
            titleView.getRightTv().setText("");
        } else if ("2".equals(scene) || "4".equals(scene)) {
            titleView.getRightTv().setText("");
        }
        titleView.setRightTvClickListener(new UniversitySubmitListener(this));
        searchView = findViewById(R.id.searchView);
        if ("4".equals(scene)) {
            // In scene "4", adding LEFT_OF with anchor 0 removes that rule so the search box can
            // stretch, and 40dp of right padding is kept clear.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchView.searchLayout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, 0);
            searchView.searchLayout.setLayoutParams(params);
            searchView.searchLayout.setPadding(0, 0, DensityUtil.dp2px(ApplicationBase.instance, 40.0F), 0);
        }

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);
        BaseItemBinder binder = new EditInfoSearchListBinder();
        binder.setOnItemClickListener(new UniversityItemClickListener(this));

        // Items shown in this list must be UniversityBean or the empty placeholder, the only two
        // registered types.
        adapter.register(UniversityBean.class, binder);
        adapter.register(CommonEmptyBinder.EmptyData.class, new CommonEmptyBinder());
        recyclerView.setAdapter(adapter);
        /**--------------------------------- 事件绑定 ------------------------------------------*/
        searchView.setOnSearchViewListener(new UniversitySearchWatcher(this));
        ((UserInfoPresenter) presenter).loadEduList();
        // Showing the keyboard is posted to run 250 ms later instead of being called directly
        // inside onCreate.
        searchView.getEt_search().postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.showSoftInput(UniversitySelectActivity.this, searchView.getEt_search());
            }
        }, 250L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with presenter.start in onCreate; detach runs on every destroy.
        presenter.detach();
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This screen ignores company lists, network errors and first-page search results; only
     * onEditInfoSearchMore does any work.
     */
    @Override
    public void onCompanyList(CompanyListBean bean) {
    }

    @Override
    public void onNetResult(NetError error) {
    }

    @Override
    public void onEditInfoSearchResult(List<EditInfoSearchListBean> bean) {
    }

    @Override
    public void onEditInfoSearchMore(List<EditInfoSearchListBean> bean) {
        // The results are stored where the listeners can read them. A non-empty list fills the
        // search box with the initial keyword (empty if null) and moves the cursor to the end; an
        // empty or null list leaves the box untouched.
        searchResults = bean;
        if (CommonUtils.isNotEmpty(searchResults)) {
            searchView.getEt_search().setText(DisplayUtils.nullToEmpty(initialKeyword));
            try {
                // Any exception from setSelection is swallowed, so the text set above stays in
                // place.
                searchView.getEt_search().setSelection(searchView.getEt_search().getText().length());
            } catch (Exception e) {

            }
        }
    }

}
