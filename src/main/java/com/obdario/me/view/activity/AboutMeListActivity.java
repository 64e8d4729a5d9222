/*
 * Shows the signed-in user's own about-me entries in AboutMeListView, with the entry arrows,
 * buttons and clicks turned on, and keeps them current through AboutMePresenter. onCreate makes
 * this activity the presenter's listener and asks for the cache first, so stored entries can
 * appear before the network answers. Each onResume then asks the server. Both answers arrive in
 * onSuccess. onDestroy clears the presenter's listener before the activity goes away.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.View;

import com.obdario.aboutme.AboutMeContract;
import com.obdario.aboutme.AboutMePresenter;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.me.view.view.AboutMeListView;
import com.obdario.view.BaseObdaRioActivity;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;

/**
 * 我的“关于我”：自己的各项介绍（AboutMeListView），点一项进入编辑；先显示缓存，再从服务器取，
 * 回到本页时重新取（编辑后内容有变）
 */
public class AboutMeListActivity extends BaseObdaRioActivity implements AboutMeContract.AboutMeListener {

    private AboutMeListView aboutMeListView;
    private AboutMePresenter presenter;
    /**
     * False until the first onResume has run, so fetchFromServer can tell the first fetch from a
     * refetch: the first resume passes false, and coming back from an edit passes true.
     */
    private boolean loadedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me_list);
        NewCommonTitleView titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.setTitle("关于我");
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.setLeftIvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String userId = UserManager.getInstance().getUserId();
        aboutMeListView = (AboutMeListView) findViewById(R.id.aboutMeListView);
        aboutMeListView.setUserId(userId);
        aboutMeListView.setShowEnter(true);
        aboutMeListView.setShowButton(true);
        aboutMeListView.setCanClick(true);
        aboutMeListView.setLifecycle(getLifecycle());

        presenter = new AboutMePresenter(userId);
        presenter.setListener(this);
        presenter.loadCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read before it is set, so the value sent says whether an earlier resume
        // happened.
        presenter.fetchFromServer(loadedOnce);
        loadedOnce = true;
    }

    @Override
    public void onSuccess(AboutMeListBean bean, boolean isCache) {
        // The cache answer and the server answer both land here, and the later one replaces the
        // earlier. A bean arriving while the activity is finishing is dropped rather than written
        // into a view that is going away.
        if (bean != null && !isFinishing()) {
            aboutMeListView.setData(bean.getData());
        }
    }

    @Override
    public void onError(NetError netError) {
        // 取不到时保留已显示的（缓存的）内容
    }

    @Override
    protected void onDestroy() {
        presenter.clearListener();
        super.onDestroy();
    }
}
