package com.obdario.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;
import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.chat.gift.ChatSquareBaseView;
import com.obdario.chat.gift.ChatSquareFamilyView;
import com.obdario.chat.gift.ChatSquarePresenter;
import com.obdario.chatroom.entity.binder.ChatSquareListFrameLayout;
import com.obdario.family.activity.FamilyCreateActivity;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.dialog.FamilyRecommendDialog;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天广场: one page of chat rooms per list tab (all rooms, followed, visited), each a
 * ChatSquareListFrameLayout that loads its own list. The close button leaves; the create button
 * asks for the own rooms first (ChatSquarePresenter.loadFamilyRooms).
 */
public class ChatSquareActivity extends BaseObdaRioActivity implements ChatSquareFamilyView {
    /** The list tabs, sent as the list's canmic value; "follow" and "visit" get their own empty hints. */
    private static final String[] TABS = {"", "follow", "visit"};

    ChatSquareBaseView presenter;
    List<ChatSquareListFrameLayout> frameLayouts = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        ImageView closeView = new ImageView(this);
        closeView.setImageResource(R.drawable.common_selector_close_icon);
        closeView.setOnClickListener(new ChatSquareCloseListener(this));
        titleBar.addView(closeView);
        ImageView createView = new ImageView(this);
        createView.setImageResource(android.R.drawable.ic_input_add);
        createView.setOnClickListener(new ChatSquareClickListener(this));
        titleBar.addView(createView);
        root.addView(titleBar);

        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        new ChatSquarePresenter(this);
        for (String tab : TABS) {
            ChatSquareListFrameLayout frameLayout = new ChatSquareListFrameLayout(this);
            frameLayout.setTab(tab);
            frameLayouts.add(frameLayout);
        }
        viewPager.setAdapter(new SquarePagerAdapter());
        viewPager.addOnPageChangeListener(new ChatSquarePageChangeListener(this));
        // The first page shows its cached list at once and then loads from offset 0.
        frameLayouts.get(0).getFamilyListCache();
        frameLayouts.get(0).getFamilyList();
    }

    @Override
    protected void onDestroy() {
        for (ChatSquareListFrameLayout frameLayout : frameLayouts) {
            frameLayout.onDestroy();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(ChatSquareBaseView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        handleErrorAction(netError);
    }

    /** This screen asks for no hall list; the hall is opened from the message list. */
    @Override
    public void showHallList(ChatSquareListBean bean) {
    }

    /**
     * As on the family screen: with popo_info a recommendation dialog is shown, otherwise the
     * create screen opens.
     */
    @Override
    public void showFamilyCheck(FamilyCheckbean bean) {
        if (bean.getPopo_info() != null) {
            FamilyRecommendDialog recommendDialog = new FamilyRecommendDialog((Context) AppUtils.currentValue());
            recommendDialog.setLayoutVisible(true);
            recommendDialog.setRecommendBean(bean.getPopo_info());
            recommendDialog.show();
        } else {
            startActivity(new Intent(this, FamilyCreateActivity.class));
        }
    }

    private class SquarePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return frameLayouts.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = frameLayouts.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
