/*
 * Builds the ended-live screen in code and, when an anchor id was passed, loads the anchor's
 * details with UserDetailTask; showAnchor fills in name, avatar and background from the result.
 * The follow button stays hidden until that result shows the viewer neither follows the anchor nor
 * is the anchor. follow() then sends AddFollowAsyncTask, hiding the button on success and
 * re-enabling it on error.
 */
package com.obdario.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.nearby.asynctask.AddFollowAsyncTask;
import com.obdario.nearby.asynctask.UserDetailTask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.android.sdk.net.NetError;

/**
 * What a viewer sees when the live they watched has ended: the anchor ("userId") with avatar and
 * nickname, a follow button while the viewer does not follow the anchor yet, and a button back.
 * "roomid" and "live_type" name the room that ended.
 */
public class LiveEndedActivity extends BaseActivity {
    /**
     * May be null or empty; then no details are fetched and the follow button never appears.
     */
    private String anchorId;
    private ImageView bgImageView;
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView followButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anchorId = getIntent().getStringExtra("userId");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.parseColor("#222222"));
        bgImageView = new ImageView(this);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The avatar is drawn faded over the dark background so the white text stays readable.
        bgImageView.setAlpha(0.4f);
        root.addView(bgImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(dp(24), dp(96), dp(24), dp(24));
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        content.addView(text("直播已结束", 22, Color.WHITE));
        avatarView = new ImageView(this);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(80), dp(80));
        avatarParams.topMargin = dp(32);
        content.addView(avatarView, avatarParams);
        nicknameText = text("", 16, Color.WHITE);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(12);
        content.addView(nicknameText, nameParams);

        followButton = button("关注主播", Color.parseColor("#FF5A7E"));
        // Hidden from the start so a viewer who already follows never sees it flash before the
        // details arrive.
        followButton.setVisibility(View.GONE);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        LinearLayout.LayoutParams followParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        followParams.topMargin = dp(40);
        content.addView(followButton, followParams);

        TextView backButton = button("返回", Color.parseColor("#55FFFFFF"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        backParams.topMargin = dp(16);
        content.addView(backButton, backParams);
        setContentView(root);

        // Both the fetch and showAnchor's anchorId.equals rely on this check, so anchorId is
        // non-null whenever showAnchor runs.
        if (!TextUtils.isEmpty(anchorId)) {
            new UserDetailTask(UserManager.getInstance().getUserId(), anchorId, new AsyncTaskCallback<UserInfo>() {
                @Override
                public void doAfterAscTaskSuccess(UserInfo userInfo) {
                    showAnchor(userInfo);
                }

                // On failure the screen keeps its title and buttons, with no name, no avatar and
                // no follow button.
                @Override
                public void doAfterAscTaskError(NetError error) {
                }
            }).executeTask(new String[0]);
        }
    }

    private void showAnchor(UserInfo userInfo) {
        // The result can arrive after the user has left the screen; drawing into a finishing
        // activity is skipped.
        if (userInfo == null || isFinishing()) {
            return;
        }
        nicknameText.setText(userInfo.getNickname());
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatarView);
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), bgImageView);
        // Only the string "1" counts as following; null or any other value shows the button.
        boolean following = "1".equals(userInfo.getIsfollowed());
        // A user viewing their own ended live is never offered to follow themselves.
        boolean self = anchorId.equals(UserManager.getInstance().getUserId());
        followButton.setVisibility(following || self ? View.GONE : View.VISIBLE);
    }

    private void follow() {
        // Disabled while the request runs so repeated taps cannot send several follow requests.
        followButton.setEnabled(false);
        new AddFollowAsyncTask(new BaseRequestTask.ResultCallback<AddFollowBean>() {
            @Override
            public void onSuccess(AddFollowBean bean) {
                followButton.setVisibility(View.GONE);
                // The server's message is shown only when it has text.
                if (!TextUtils.isEmpty(bean.getContent())) {
                    ToastUtils.show(bean.getContent());
                }
            }

            @Override
            public void onError(NetError error) {
                // Re-enabled so the viewer can try again; the button stays visible.
                followButton.setEnabled(true);
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    ToastUtils.show(error.getErrorMessage());
                }
            }
        }, anchorId).executeTask();
    }

    /**
     * Text sizes are given in sp, so they follow the user's font scale.
     */
    private TextView text(String value, int sizeSp, int color) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    /**
     * Buttons are plain centred TextViews with a flat background colour, 16 sp white text.
     */
    private TextView button(String value, int color) {
        TextView view = text(value, 16, Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * Rounds to the nearest pixel: 44 dp at density 2.625 is 115.5, plus 0.5 gives 116.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
