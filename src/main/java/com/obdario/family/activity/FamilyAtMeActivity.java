/*
 * Hosts two tabs in a ViewPager for a family chat room: a message list fragment and a
 * received-gift fragment for the room id from the SendBean extra. The message fragment reports a
 * picked user through onAction. onAction returns that user's id, and for some actions the name and
 * avatar, as the activity result tagged with type 1, 2 or 3, then finishes. While the screen is
 * open, a broadcast receiver forwards new chat messages to the message fragment, and the static
 * isShowing flag is true. Member data is taken from the running chat room activity when it has
 * some.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.family.fragment.FamilyAtMeGiftFragment;
import com.obdario.family.fragment.FamilyAtMeMessageFragment;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.BaseActivity;
import com.obdario.view.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家族模式下的@我的消息列表
 */
public class FamilyAtMeActivity extends BaseActivity implements ChatActionListener2 {

    /**
     * True from onCreate until onDestroy; because it is static, it reflects whichever instance
     * last ran those methods.
     */
    public static boolean isShowing;

    private List<String> titles = new ArrayList<>();
    /**
     * The adapter receives this same list object, so replacements made in instantiateItem are also
     * seen by the receiver.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private RensaVioTabLayout tabLayout;
    private SendBean sendBean;
    private HashMap<String, ChatRoomMember> memberMap;
    private CommonTitleView titleView;

    /**
     * Each case builds a new result Intent, copies only the params that are Strings, tags
     * family_at_me_type_key with the case number, returns RESULT_OK and finishes. Any other action
     * is ignored and the screen stays open.
     */
    @Override
    public void onAction(int action, Map params) {

        switch (action) {
            case 1:
                //返回选中用户的名字和ID
                Intent intent = new Intent();
                if (params.get("family_user_name_key") instanceof String) {
                    intent.putExtra("family_user_name_key", (String) params.get("family_user_name_key"));
                }
                if (params.get("FAMILY_USER_ID_KEY") instanceof String) {
                    intent.putExtra("FAMILY_USER_ID_KEY", (String) params.get("FAMILY_USER_ID_KEY"));
                }
                intent.putExtra("family_at_me_type_key", 1);

                setResult(RESULT_OK, intent);

                finish();
                break;
            case 2:
                //返回选中用户的ID、名字和头像
                intent = new Intent();
                if (params.get("FAMILY_USER_ID_KEY") instanceof String) {
                    intent.putExtra("FAMILY_USER_ID_KEY", (String) params.get("FAMILY_USER_ID_KEY"));
                }
                if (params.get("family_user_name_key") instanceof String) {
                    intent.putExtra("family_user_name_key", (String) params.get("family_user_name_key"));
                }
                if (params.get("FAMILY_USER_avatar_KEY") instanceof String) {
                    intent.putExtra("FAMILY_USER_avatar_KEY", (String) params.get("FAMILY_USER_avatar_KEY"));
                }
                intent.putExtra("family_at_me_type_key", 2);

                setResult(RESULT_OK, intent);

                finish();
                break;
            case 3:

                intent = new Intent();
                if (params.get("FAMILY_USER_ID_KEY") instanceof String) {
                    intent.putExtra("FAMILY_USER_ID_KEY", (String) params.get("FAMILY_USER_ID_KEY"));
                }
                intent.putExtra("family_at_me_type_key", 3);

                setResult(RESULT_OK, intent);

                finish();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_at_me);

        setStatusBar(ContextCompat.getColor(this, R.color.white));
        // Must be non-null, since the gift tab below reads sendBean.init without a null check.
        sendBean = (SendBean) getIntent().getSerializableExtra("family_at_me_sendbean_key");
        // Shares the chat room's member map when that activity instance and its data exist;
        // otherwise the message fragment gets an empty map.
        if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.chatData != null && ChatRoomChatActivity.instance.chatData.memberMap != null) {
            memberMap = ChatRoomChatActivity.instance.chatData.memberMap;
        } else {
            memberMap = new HashMap<>();
        }
        isShowing = true;
        viewPager = this.findViewById(R.id.mViewPager);
        titleView = this.findViewById(R.id.mCommon_title_view);
        tabLayout = titleView.getTab_layout();
        tabLayout.setVisibility(View.VISIBLE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new FamilyAtMeBackClickListener(this));

        // Both tab order and fragment order follow this list, and the alignment code below reads
        // titles 0 and 1.
        titles.add("@消息");
        titles.add("收到的礼物");

        List<CustomTabItem> tabs = new ArrayList<>();

        for (String s : titles) {

            BaseFragment fragment;
            if ("@消息".equals(s)) {

                FamilyAtMeMessageFragment messageFragment = new FamilyAtMeMessageFragment();
                messageFragment.setRoomInfo(sendBean, memberMap);
                messageFragment.setListener(this);

                fragment = messageFragment;

            } else {

                // The room id stays empty when init is null or its room_id is blank.
                String rid = "";
                if (sendBean.init != null && CommonUtils.isNotBlank(sendBean.init.room_id)) {
                    rid = sendBean.init.room_id;
                }

                fragment = new FamilyAtMeGiftFragment(rid);
            }
            fragments.add(fragment);
            tabs.add(new CustomTabItem(s));
        }

        // FragmentPagerAdapter keeps its fragments attached, and the shared fragments list lets
        // the receiver reach them.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new FamilyAtMePageListener(this));
        tabLayout.setupWithViewPager(viewPager);

        titleView.getIv_left();

        titleView.setTabs(tabs);


        // 按两个标签标题的宽度差调整标题位置
        if (tabLayout.getTabCount() > 1) {
            TabLayout.Tab tab0 = tabLayout.getTabAt(0);
            if (tab0 != null && tab0.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView customTabItemView = (CustomTabItemView) tab0.getCustomView();
                // Both titles are measured with tab 0's paint.
                Paint paint1 = customTabItemView.getTv_title().getPaint();
                float width1 = paint1.measureText(titles.get(0));
                float width2 = paint1.measureText(titles.get(1));
                int diffWidth = (int) (width2 - width1) / 2;
                if (diffWidth > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
                    lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.addRule(RelativeLayout.ALIGN_LEFT);
                    lp.leftMargin = diffWidth;
                    lp.rightMargin = 0;
                    customTabItemView.getTv_title().setLayoutParams(lp);
                }
                TabLayout.Tab tab1 = tabLayout.getTabAt(1);
                if (tab1 != null && tab1.getCustomView() instanceof CustomTabItemView) {
                    CustomTabItemView customTabItemView1 = (CustomTabItemView) tab1.getCustomView();
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) customTabItemView1.getTv_title().getLayoutParams();
                    lp1.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp1.addRule(RelativeLayout.ALIGN_LEFT);
                    lp1.leftMargin = diffWidth;
                    lp1.rightMargin = 0;
                    customTabItemView1.getTv_title().setLayoutParams(lp1);
                }
            }
        }

        // Registered last, after the fragments exist, and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_FAMILY_AT_ME);
        registerReceiver(receiver, filter);
    }

    /**
     * 接受在家族聊天室中发送的@我的消息列表信息
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (BroadcastActions.ACTION_FAMILY_AT_ME.equals(action)) { //更新家族@我的消息列表
                // Every message fragment in the list receives the message; a missing extra is
                // ignored.
                ChatMessage message = (ChatMessage) intent.getSerializableExtra("chatMessage");
                if (message != null) {
                    for (BaseFragment fragment : fragments) {
                        if (fragment instanceof FamilyAtMeMessageFragment) {
                            FamilyAtMeMessageFragment atMeMessageFragment = (FamilyAtMeMessageFragment) fragment;
                            atMeMessageFragment.addLocalMessage(message);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        // The receiver is set to null after unregistering, so a second pass through here skips
        // unregisterReceiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

    }

    class FragmentAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public FragmentAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof BaseFragment) {
                fragments.set(position, (BaseFragment) item);
            }
            return item;
        }
    }
}
