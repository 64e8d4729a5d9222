/*
 * Hosts a friend list for sharing: it reads shareBody and familyId from the intent and places a
 * RecentFriendFragment with those values plus into_friend=1 in the list container. The left button
 * and the back key both finish the activity.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.fragment.RecentFriendFragment;
import com.obdario.view.BaseFragmentActivity;

public class ObdarioFriendActivity extends BaseFragmentActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private Button backButton;//返回按钮

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.leftButton:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses BaseFragmentActivity's two-argument onCreate; the theme is then applied before the
        // layout is inflated.
        onCreate(savedInstanceState, false);
        setTheme(R.style.Theme_NewMessageListActivity);
        setContentView(R.layout.activity_obdario_friend_list);
        fragmentManager = getSupportFragmentManager();
        shareBody = getIntent().getStringExtra("shareBody");
        familyId = getIntent().getStringExtra("familyId");
        ((TextView) findViewById(R.id.titleTextView)).setText("好友");
        backButton = ((Button) findViewById(R.id.leftButton));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();

            RecentFriendFragment recentFriendFragment = new RecentFriendFragment();
            Bundle args = new Bundle();
            args.putInt("into_friend", 1);
            args.putString("shareBody", shareBody);
            args.putString("familyId", familyId);
            recentFriendFragment.setArguments(args);
            fragmentTransaction.replace(R.id.layout_list_friend, recentFriendFragment,
                    "family_share_list_friend").addToBackStack("family_share_list_friend");
            // commitAllowingStateLoss does not throw if the state was already saved, and
            // executePendingTransactions attaches the fragment before onCreate returns.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the whole activity instead of popping the fragment's
        // back-stack entry; repeated key events go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private String shareBody;
    private String familyId = "";

}
