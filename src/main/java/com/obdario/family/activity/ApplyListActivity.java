/*
 * Builds its layout in code: a title bar with tabs, a ViewPager holding two ApplyFragment pages
 * for the user's family, and a bar of two buttons underneath. The family id comes from the
 * logged-in user's info. It is passed to both pages and to the join-condition screen that the
 * title's right text opens. The bottom buttons always act on the apply page, whichever page is
 * showing, and page changes go to ApplyListPageListener.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.family.fragment.ApplyFragment;
import com.obdario.more.adapter.BasePagerAdapter;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请审核: the user's family's requests to join (page 0, with agree-all / reject-all at the bottom
 * and the join conditions behind the title's right action) and the members who quit it (page 1,
 * whose new-quit count is cleared when the page is opened).
 */
public class ApplyListActivity extends BaseActivity {

    CommonTitleView titleView;
    View bottomLayout;
    /** New quits not yet seen, stored per user as "<userid>_quitFamilyNum". */
    int quitFamilyNum;

    private ViewPager viewPager;
    private String familyId;
    private ApplyFragment applyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty id when the user has no info or no family.
        familyId = ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null
                ? StringUtils2.emptyToDefault(ApplicationBase.getUserInfo().getFamily().getId()) : "";
        // Read once here; a missing key gives 0.
        quitFamilyNum = PrefsStore.getInt(ApplicationBase.getUserLoginInfo().getUserid() + "_quitFamilyNum", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new CommonTitleView(this);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("申请审核");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setText("加入条件");
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyListActivity.this, ApplyLimit4FamilyActivity.class);
                intent.putExtra("familyId", familyId);
                startActivity(intent);
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(this);
        // A ViewPager that hosts fragments needs a view id so the fragment manager can place its
        // pages; generateViewId supplies a unique one.
        viewPager.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the pager fill whatever space the title and bottom bar
        // leave.
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(bottomButton("全部拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the fragment held in applyFragment, so it acts on applications even
                // while the quit page is shown.
                applyFragment.rejectAll();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bottom.addView(bottomButton("全部同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFragment.agreeAll();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Kept in a package-visible field so that code outside onCreate can reach the bar.
        bottomLayout = bottom;
        root.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Assigned before any tap is possible, since both bottom buttons read this field when
        // clicked.
        applyFragment = ApplyFragment.newInstance(ApplyFragment.TYPE_APPLY, familyId);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(applyFragment);
        fragments.add(ApplyFragment.newInstance(ApplyFragment.TYPE_QUIT, familyId));
        // The tab labels are in the same order as the fragments list.
        List<String> titles = new ArrayList<>();
        titles.add("申请");
        titles.add("退出");
        viewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.addOnPageChangeListener(new ApplyListPageListener(this));
        titleView.getTab_layout().setVisibility(View.VISIBLE);
        // The tabs take their labels from the pager adapter, here 申请 and 退出.
        titleView.getTab_layout().setupWithViewPager(viewPager);
    }

    private TextView bottomButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 12 dp on every side; at density 2 that is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }
}
