package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.UserBaseInfoActivity;

import io.reactivex.Observable;

/**
 * A user's profile page. It shows UserInfoDetailFragmentJZ for the user the intent names
 * ("userid"), set up from the intent's avatar, source ("comefrom", "indexFrom"), album switch and
 * preview flag, and passes it the results of the screens it opens. For the own profile it opens
 * the profile editor (UserBaseInfoActivity) at the section the user tapped; the fragment reloads
 * when the editor says the profile changed.
 */
@Route(path = "/app/UserInfoDetailActivity")
public class UserInfoDetailActivity extends BaseFragmentActivity {

    /**
     * Request code of the profile editor; the fragment reloads the user on its result.
     */
    private static final int REQUEST_EDIT = 1000;

    /**
     * The profile page on screen, null when none is open.
     */
    public static UserInfoDetailActivity userInfoDetailActivity;

    /**
     * Whose profile this page shows.
     */
    public String userId;

    private UserInfo userInfo;
    private boolean preview;
    private UserInfoDetailFragmentJZ fragment;
    /**
     * Events posted under this class's name: 101 the photo viewer closed (PhotosActivity; 1 when
     * the avatar was liked), 103 the avatar verified (ShowYourPhotoActivity); a like or a
     * verification reloads the user.
     */
    private Observable<EventMsg> eventObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoDetailActivity = this;
        Intent intent = getIntent();
        userId = intent.getStringExtra("userid");
        preview = intent.getBooleanExtra("userinfo_detail_preview", false);

        fragment = new UserInfoDetailFragmentJZ();
        fragment.initArguments(intent.getStringExtra("KEY_USERINFODETAIL_AVATAR"), userId,
                intent.getStringExtra("comefrom"), intent.getIntExtra("indexFrom", 0),
                intent.getStringExtra("album_switch"), preview);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        eventObservable = EventBus.getDefault().register(UserInfoDetailActivity.class.getName());
        eventObservable.subscribe(msg -> {
            if ((msg.getType() == 101 && Integer.valueOf(1).equals(msg.getMsg())) || msg.getType() == 103) {
                fragment.reloadUserInfo();
            }
        });
    }

    /**
     * The user as the fragment last loaded it.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * true while the page is an own-profile preview, when pop-up messages are held back.
     */
    public boolean isFragmentFlag() {
        return preview;
    }

    /**
     * The edit button and the own sections: opens the profile editor scrolled to the section
     * titled anchor ("" for the top).
     */
    public void rightBtnClick(String anchor) {
        Intent intent = new Intent(this, UserBaseInfoActivity.class);
        intent.putExtra("anchorIndex", anchor);
        intent.putExtra("UserInfo", userInfo);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Opens the profile editor at the section anchor, without waiting for its result.
     */
    public void openUserBaseInfo(String anchor) {
        Intent intent = new Intent(this, UserBaseInfoActivity.class);
        intent.putExtra("anchorIndex", anchor);
        startActivity(intent);
    }

    /**
     * Starts a screen whose result the profile fragment handles (see onActivityResult).
     */
    public void startMyActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        if (fragment != null) {
            fragment.sendExitEvents();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(UserInfoDetailActivity.class.getName(), eventObservable);
        if (userInfoDetailActivity == this) {
            userInfoDetailActivity = null;
        }
    }
}
