/*
 * Shows nearby-user search results in one NearByUserFragment. It reads the search parameter list
 * from the intent extra KEY_DATA and copies it into the fragment's arguments with show_tag 0 and
 * KEY_BOOLEAN true. It then adds the fragment to the R.id.fragment container. The title bar's left
 * button closes the screen.
 */
package com.obdario.nearby.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.view.CommonTitleView;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.view.BaseFragmentActivity;

import java.io.Serializable;
import java.util.List;

public class NearBySearchListActivity extends BaseFragmentActivity {
    private CommonTitleView titleBar;
    private NearByUserFragment nearByUserFragment;
    private List<SearchParameterEntity> searchParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, false);
        // Unchecked cast of the serialized extra; it is null when the caller sent no KEY_DATA.
        searchParams = (List<SearchParameterEntity>) getIntent().getSerializableExtra("KEY_DATA");
        setContentView(R.layout.ms_activity_near_by_search_list);
        titleBar = (CommonTitleView) findViewById(R.id.titleBar);
        titleBar.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final List<SearchParameterEntity> params = searchParams;
        NearByUserFragment fragment = new NearByUserFragment();
        Bundle bundle = AppUtils.makeIntBundle("show_tag", 0);
        // A null or empty list leaves KEY_DATA out of the fragment arguments.
        if (CommonUtils.isNotEmpty(params)) {
            bundle.putSerializable("KEY_DATA", (Serializable) params);
        }
        bundle.putBoolean("KEY_BOOLEAN", true);
        fragment.setArguments(bundle);
        nearByUserFragment = fragment;
        final NearByUserFragment fragment1 = nearByUserFragment;
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, fragment1);
        transaction.show(fragment1);
        // Commits even if state was already saved, at the cost of this transaction being lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }
}
