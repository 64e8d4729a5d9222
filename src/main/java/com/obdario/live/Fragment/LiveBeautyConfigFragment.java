/*
 * Hosts the live-stream beauty panel: preset levels 0–4, seven sliders and a horizontal filter
 * list, all kept in step with PrefsStore and reported to a ChatActionListener as numbered actions.
 * On first view creation, initViews restores a level from prefs or from the shared
 * LiveListFragment.beautyConfig, fills the sliders, and only then binds slider listeners. After
 * that, every slider change runs through applyBeautyValue, which updates the label, persists the
 * value and notifies the listener. Level clicks copy a preset into the sliders through
 * setSeekbarClick, and filter picks go through onItemClick and applyFilterType.
 */
package com.obdario.live.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.activity.BeautySettingActivity;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.entity.ItemData;
import com.obdario.live.recyclerview.FilterItem;
import com.obdario.live.recyclerview.FilterItemListener;
import com.obdario.live.recyclerview.MyRecycleAdapter;
import com.obdario.live.recyclerview.RecyclerItem;
import com.obdario.live.streaming.entity.BeautyLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must call setListener and setFragmentManager for the panel to be fully usable. Without
 * a listener, nothing is reported and level clicks do not refresh the sliders. Without a fragment
 * manager, the close button cannot remove the fragment.
 */
public class LiveBeautyConfigFragment extends Fragment implements View.OnClickListener, FilterItemListener {
    private View rootView;
    private LinearLayout liveBeautySetButton,beautySetDownLayout;
    LinearLayout beautySetLayout,filterSetLayout;
    private TabLayout tabLayout;
    LinearLayout levelDefaultLayout;
    private FragmentManager fragmentManager;
    private TextView beautyLevel0Text, beautyLevel1Text, beautyLevel2Text, beautyLevel3Text, beautyLevel4Text,resetLevelText;
    private View resetLevelLayout;
    private SeekBar filterSeekBar, pinkSeekBar, reddenSeekBar, smoothSeekBar, whitenSeekBar, bigEyeSeekBar, thinFaceSeekBar;
    private TextView filterText, smoothText, whitenText, pinkText, reddenText, bigEyeText, thinFaceText;
    private ChatActionListener listener;
    /**
     * The starting value of 3 is replaced by getSavedLevel in initViews before any use. It is
     * later updated by the level buttons and reused by reset.
     */
    private int currentLevel = 3;
    /**
     * Holds the filter type last applied or restored. onItemClick compares against it to skip
     * re-applying the same type, and getFilterType exposes it.
     */
    private String filterType;
    /**
     * Parallel to filterTypes, so index i in both arrays describes one list entry. The two arrays
     * must stay the same length, because initViews indexes both by filterNames.length.
     */
    public static String[] filterNames = {"原图", "棉花糖", "清晰"};
    public static String[] filterTypes = {"YUANTU", "KJMianHuaTang", "KJQingXi"};
    RecyclerView recyclerView;
    private MyRecycleAdapter filterAdapter;
    private List<RecyclerItem> filterItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment keeps its view across recreations. A View can have only one parent, so the
        // cached view is detached from its old container before being returned again.
        if (rootView != null) {
            ViewGroup viewGroup = ( ViewGroup)rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.view_live_beauty_set_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only while the activity is still alive and is a BeautySettingActivity. It shows
        // that activity's function row again, which the close button also does.
        if(!CommonUtils.isActivityDestroyed((Context) getActivity()) && getActivity() instanceof BeautySettingActivity){
            LinearLayout functionLayout = ((BeautySettingActivity)getActivity()).functionLayout;
            if(functionLayout!=null){
                functionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 通知监听者当前滤镜类型并刷新滤镜列表
     */
    private void applyFilterType(String filterType) {
        // Action 9112 carries the filter type string, which may be empty or null. The adapter
        // refresh makes the list items rebind after the type changes.
        if (listener != null) {
            listener.onAction(9112, filterType);
        }
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    private void initViews(View fragmentView) {
        filterSetLayout = fragmentView.findViewById(R.id.ll_filter_set);
        beautySetLayout = fragmentView.findViewById(R.id.ll_beauty_set);
        tabLayout = fragmentView.findViewById(R.id.tab_layout);
        levelDefaultLayout = fragmentView.findViewById(R.id.ll_level_default);
        recyclerView = fragmentView.findViewById(R.id.recyclerView);
        // The filter list scrolls horizontally and gets one FilterItem per entry of filterNames.
        // Each entry's position equals its index.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        filterItems = new ArrayList<>();
        for (int i = 0; i < filterNames.length; i++) {
            ItemData data = new ItemData();
            data.filterName = filterNames[i];
            data.filterType = filterTypes[i];
            data.position = i;
            filterItems.add(new FilterItem(getActivity(), data, this));
        }
        filterAdapter = new MyRecycleAdapter(getActivity(), filterItems);
        recyclerView.setAdapter(filterAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        liveBeautySetButton = fragmentView.findViewById(R.id.live_beauty_set);
        beautySetDownLayout = fragmentView.findViewById(R.id.layout_beauty_set_down);
        beautyLevel0Text = fragmentView.findViewById(R.id.tv_set_beauty_level_0);
        beautyLevel1Text = fragmentView.findViewById(R.id.tv_set_beauty_level_1);
        beautyLevel2Text = fragmentView.findViewById(R.id.tv_set_beauty_level_2);
        beautyLevel3Text = fragmentView.findViewById(R.id.tv_set_beauty_level_3);
        beautyLevel4Text = fragmentView.findViewById(R.id.tv_set_beauty_level_4);
        resetLevelText = fragmentView.findViewById(R.id.tv_set_beauty_level_reset);
        resetLevelLayout = fragmentView.findViewById(R.id.ll_set_beauty_level_reset);
        filterSeekBar = fragmentView.findViewById(R.id.live_filter_seekbar);
        pinkSeekBar = fragmentView.findViewById(R.id.live_pink_seekbar1);
        reddenSeekBar= fragmentView.findViewById(R.id.live_redden_seekbar2);
        smoothSeekBar = fragmentView.findViewById(R.id.live_beauty_seekbar1);
        whitenSeekBar = fragmentView.findViewById(R.id.live_beauty_seekbar2);
        bigEyeSeekBar = fragmentView.findViewById(R.id.live_beauty_seekbar3);
        thinFaceSeekBar= fragmentView.findViewById(R.id.live_beauty_seekbar4);
        filterText = fragmentView.findViewById(R.id.tv_filter);
        smoothText = fragmentView.findViewById(R.id.tv_beauty);
        whitenText = fragmentView.findViewById(R.id.tv_whitten);
        pinkText = fragmentView.findViewById(R.id.tv_pink);
        reddenText = fragmentView.findViewById(R.id.tv_redden);
        bigEyeText = fragmentView.findViewById(R.id.tv_big_eye);
        thinFaceText = fragmentView.findViewById(R.id.tv_thin_face);
        // A level of 0 or below, including -1 when no level was ever chosen and no default exists,
        // takes the else branch. That branch zeroes all sliders.
        currentLevel = getSavedLevel();
        // Sliders are set here before bindSeekBarListener runs, so these setProgress calls fire no
        // change callbacks. Nothing is saved or sent at this stage, which is why the labels are
        // filled by hand further down.
        if (currentLevel > 0) {
            BeautyLevel beautyLevel = selectBeautyLevel(currentLevel);
            // A seted_level__ flag of 1 means values were saved by an earlier slider change or
            // level click, so those saved values win over the preset. Reset writes 0 here to fall
            // back to the preset.
            if(PrefsStore.getInt("seted_level__",0)==1) {
                smoothSeekBar.setProgress(PrefsStore.getInt("meiyan_", 0));
                whitenSeekBar.setProgress(PrefsStore.getInt("meibai_", 0));
                bigEyeSeekBar.setProgress(PrefsStore.getInt("dayan_", 0));
                thinFaceSeekBar.setProgress(PrefsStore.getInt("shoulian_", 0));
                pinkSeekBar.setProgress(PrefsStore.getInt("pink_", 0));
                reddenSeekBar.setProgress(PrefsStore.getInt("redden_", 0));
                filterSeekBar.setProgress(PrefsStore.getInt("filter_", 0));
                filterType = PrefsStore.getString("filtertype_", "");
            }else {
                if (beautyLevel != null) {
                    // Preset strengths are fractions scaled to slider steps. For example, a
                    // beautify value of "0.45" becomes 45, while filter_num is already an integer
                    // and is used as is.
                    smoothSeekBar.setProgress((int) (StringUtils2.parseFloat(beautyLevel.getBeautify()) * 100));//磨皮
                    whitenSeekBar.setProgress((int) (StringUtils2.parseFloat(beautyLevel.getWhiten()) * 100));//美白
                    bigEyeSeekBar.setProgress((int) (StringUtils2.parseFloat(beautyLevel.getBigeye()) * 100));//大眼
                    thinFaceSeekBar.setProgress((int) (StringUtils2.parseFloat(beautyLevel.getSmallface()) * 100));//瘦脸
                    pinkSeekBar.setProgress((int) (StringUtils2.parseFloat(beautyLevel.getPink()) * 100));
                    reddenSeekBar.setProgress((int) (StringUtils2.parseFloat(beautyLevel.getRedden()) * 100));
                    filterSeekBar.setProgress(StringUtils2.parseIntSafe(beautyLevel.getFilter_num()));
                    filterType = beautyLevel.getFilter_type();
                }
            }
            // Whichever branch ran above, a found preset always supplies the filter type. This
            // overrides any type that was restored from filtertype_.
            if (beautyLevel!=null){
                filterType = beautyLevel.getFilter_type();
                // When no filter strength was saved (0) and the preset defines one, the preset
                // value is stored and shown. For example, a filter_num of "60" with a saved value
                // of 0 sets both the pref and the slider to 60.
                if (PrefsStore.getInt("filter_", 0) == 0 && !TextUtils.isEmpty(beautyLevel.getFilter_num())) {
                    PrefsStore.saveInt("filter_", StringUtils2.parseIntSafe(beautyLevel.getFilter_num()));
                    filterSeekBar.setProgress(StringUtils2.parseIntSafe(beautyLevel.getFilter_num()));
                }
            }
        } else {
            smoothSeekBar.setProgress(0);//磨皮
            whitenSeekBar.setProgress(0);//美白
            bigEyeSeekBar.setProgress(0);//大眼
            thinFaceSeekBar.setProgress(0);//瘦脸
            pinkSeekBar.setProgress(0);
            reddenSeekBar.setProgress(0);
            filterSeekBar.setProgress(0);
            filterType="";
        }
        // A level outside 0–4, such as -1, leaves every level button unselected.
        updateLevelSelection(currentLevel);
        applyFilterType(filterType);
        liveBeautySetButton.setOnClickListener(this);
        beautySetDownLayout.setOnClickListener(this);
        beautyLevel0Text.setOnClickListener(this);
        beautyLevel1Text.setOnClickListener(this);
        beautyLevel2Text.setOnClickListener(this);
        beautyLevel3Text.setOnClickListener(this);
        beautyLevel4Text.setOnClickListener(this);
        resetLevelText.setOnClickListener(this);
        resetLevelLayout.setOnClickListener(this);
        filterSeekBar.setOnClickListener(this);
        pinkSeekBar.setOnClickListener(this);
        reddenSeekBar.setOnClickListener(this);
        smoothSeekBar.setOnClickListener(this);
        whitenSeekBar.setOnClickListener(this);
        bigEyeSeekBar.setOnClickListener(this);
        thinFaceSeekBar.setOnClickListener(this);
        // Listeners are attached only now, after the initial progress values are in place. From
        // here on, any setProgress call, including the ones in setSeekbarClick, saves the value
        // and notifies the listener.
        bindSeekBarListener(smoothSeekBar, BEAUTY_SMOOTH);
        bindSeekBarListener(whitenSeekBar, BEAUTY_WHITE);
        bindSeekBarListener(bigEyeSeekBar, BEAUTY_BIG_EYE);
        bindSeekBarListener(thinFaceSeekBar, BEAUTY_THIN_FACE);
        bindSeekBarListener(pinkSeekBar, BEAUTY_ONDEFAULT);
        bindSeekBarListener(reddenSeekBar, BEAUTY_REDEN);
        bindSeekBarListener(filterSeekBar, BEAUTY_FILTER);
        // The labels are filled directly because the earlier setProgress calls ran before
        // listeners existed.
        filterText.setText(filterSeekBar.getProgress() + "");
        whitenText.setText(whitenSeekBar.getProgress() + "");
        reddenText.setText(reddenSeekBar.getProgress() + "");
        smoothText.setText(smoothSeekBar.getProgress() + "");
        pinkText.setText(pinkSeekBar.getProgress() + "");
        bigEyeText.setText(bigEyeSeekBar.getProgress() + "");
        thinFaceText.setText(thinFaceSeekBar.getProgress() + "");
        // The loop runs only for i == 0, so a single bold white tab is added.
        for (int i = 0; i < 1; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.item_tab_beauty);
            TextView tv_name = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            if (i == 0) {
                tv_name.setText("美颜");
                tv_name.setTextColor(getResources().getColor(R.color.white));
                tv_name.setTypeface(Typeface.DEFAULT_BOLD);
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(0);
            } else {
                tv_name.setText("滤镜");
                tv_name.setTextColor(getResources().getColor(R.color.white_50));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(0);
            }
            tabLayout.addTab(tab);
        }
        // The panel opens on the beauty section, with the filter section and its list hidden.
        levelDefaultLayout.setVisibility(View.VISIBLE);
        beautySetLayout.setVisibility(View.VISIBLE);
        filterSetLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tabLayout.addOnTabSelectedListener(new BeautyTabListener(this));
    }

    /**
     * Applies preset level `level` to every slider and returns the matching BeautyLevel, or null.
     * When no preset is found, all values become 0 and filterType keeps its previous value.
     */
    private BeautyLevel setSeekbarClick(int level) {
        int filterNum = 0, smooth = 0, onLevel = 0, defaultLevel = 0, whiteValue = 0, bigEyeLevel = 0, thinFaceLevel = 0;
        BeautyLevel beautyLevel = null;
        try{
            // Any exception here is swallowed, including one from calling setCurBeautyLevel on a
            // null beautyConfig. In that case beautyLevel may still be null.
            if (LiveListFragment.beautyConfig != null && LiveListFragment.beautyConfig.getBeauty()!=null) {
                beautyLevel = findBeautyLevel(level);
            }
            LiveListFragment.beautyConfig.setCurBeautyLevel(beautyLevel);
        }catch (Exception e){

        }
        if (beautyLevel != null) {
            filterNum = StringUtils2.parseIntSafe(beautyLevel.getFilter_num());//滤镜
            smooth = (int) (StringUtils2.parseFloat(beautyLevel.getBeautify()) * 100);//磨皮
            defaultLevel = (int) (StringUtils2.parseFloat(beautyLevel.getPink()) * 100);
            onLevel = (int) (StringUtils2.parseFloat(beautyLevel.getRedden()) * 100);
            whiteValue = (int) (StringUtils2.parseFloat(beautyLevel.getWhiten()) * 100);//美白
            bigEyeLevel = (int) (StringUtils2.parseFloat(beautyLevel.getBigeye()) * 100);//大眼
            thinFaceLevel = (int) (StringUtils2.parseFloat(beautyLevel.getSmallface()) * 100);//瘦脸
            filterType = beautyLevel.getFilter_type();
        }
        // Because listeners are bound by now, each setProgress that changes a value already
        // triggers applyBeautyValue.
        filterSeekBar.setProgress(filterNum);
        pinkSeekBar.setProgress(defaultLevel);
        reddenSeekBar.setProgress(onLevel);
        smoothSeekBar.setProgress(smooth);
        whitenSeekBar.setProgress(whiteValue);
        bigEyeSeekBar.setProgress(bigEyeLevel);
        thinFaceSeekBar.setProgress(thinFaceLevel);
        updateLevelSelection(level);

        Log.w("BeautyUtils", "beautify==" + smooth + "==pink==" + defaultLevel + "==whiten==" + whiteValue + "==redden==" + onLevel + "==bigeye==" + bigEyeLevel + "==smallface==" + thinFaceLevel + "==filter==" + filterNum + "==filtertype==" + filterType);
        // These explicit calls make sure every value is saved and sent, even when setProgress left
        // the progress unchanged and so fired no callback. Each call also sets seted_level__ back
        // to 1.
        applyBeautyValue(BEAUTY_SMOOTH, smooth);
        applyBeautyValue(BEAUTY_WHITE, whiteValue);
        applyBeautyValue(BEAUTY_BIG_EYE, bigEyeLevel);
        applyBeautyValue(BEAUTY_THIN_FACE, thinFaceLevel);
        applyBeautyValue(BEAUTY_ONDEFAULT, defaultLevel);
        applyBeautyValue(BEAUTY_REDEN, onLevel);
        applyBeautyValue(BEAUTY_FILTER, filterNum);
        applyFilterType(filterType);
        return beautyLevel;
    }

    /**
     * The pref value -1 is a sentinel meaning no level was ever clicked. Only then does the
     * config's default_level apply. If there is no config or no default, -1 is returned.
     */
    public static int getSavedLevel() {
        int savedLevel = PrefsStore.getInt("beauty_current_level_click__", -1);
        if ((savedLevel == -1) && (LiveListFragment.beautyConfig != null) && StringUtils2.isNotNullOrEmpty(LiveListFragment.beautyConfig.getDefault_level())) {
            return StringUtils2.parseIntSafe(LiveListFragment.beautyConfig.getDefault_level());
        } else {
            return savedLevel;
        }
    }

    /**
     * Levels are matched by their decimal text against each entry's name, so level 3 matches an
     * entry named "3". The first match wins, and null means no entry matched or there is no
     * config.
     */
    private static BeautyLevel findBeautyLevel(int level) {
        if (LiveListFragment.beautyConfig != null && DisplayUtils.isNotEmpty(LiveListFragment.beautyConfig.getBeauty())) {
            for (BeautyLevel beautyLevel : LiveListFragment.beautyConfig.getBeauty()) {
                if (String.valueOf(level).equals(beautyLevel.getName())) {
                    return beautyLevel;
                }
            }
        }

        return null;
    }

    @Override
    public void onClick(View view) {
        // The seekbars also register this click listener, but their ids match no case, so clicks
        // on them do nothing here.
        switch (view.getId()) {
            case R.id.live_beauty_set://美化按钮
                // The close broadcast goes out even when no fragment manager was set. The back
                // stack pop, the removal and the restored function row all depend on
                // fragmentManager.
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_BEAUTY_SETTING_CLOSED));
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(this);
                    transaction.commitAllowingStateLoss();
                    if(getActivity() instanceof BeautySettingActivity){
                        LinearLayout functionLayout = ((BeautySettingActivity)getActivity()).functionLayout;
                        if(functionLayout!=null){
                            functionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.tv_set_beauty_level_0://点击级别s0
                currentLevel = 0;
                // Saving the level together with seted_level__ = 1 makes the next initViews
                // restore the saved slider values instead of the preset.
                PrefsStore.saveIntPair("beauty_current_level_click__", 0, "seted_level__", 1);
                if (listener != null) {
                    // setSeekbarClick runs only as the argument of this call. With no listener
                    // set, the level is stored, but the sliders and the selection stay as they
                    // were. Levels 0–4 send actions 9105–9109, and each action carries the found
                    // BeautyLevel, or null.
                    listener.onAction(9105, setSeekbarClick(0));
                }
                break;
            case R.id.tv_set_beauty_level_1://点击级别s1
                currentLevel = 1;
                PrefsStore.saveIntPair("beauty_current_level_click__", 1, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9106, setSeekbarClick(1));
                }
                break;
            case R.id.tv_set_beauty_level_2://点击级别s2
                currentLevel = 2;
                PrefsStore.saveIntPair("beauty_current_level_click__", 2, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9107, setSeekbarClick(2));
                }
                break;
            case R.id.tv_set_beauty_level_3://点击级别默认s3
                currentLevel = 3;
                PrefsStore.saveIntPair("beauty_current_level_click__", 3, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9108, setSeekbarClick(3));
                }
                break;
            case R.id.tv_set_beauty_level_4://点击级别s4
                currentLevel = 4;
                PrefsStore.saveIntPair("beauty_current_level_click__", 4, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9109, setSeekbarClick(4));
                }
                break;
            case R.id.ll_set_beauty_level_reset:
            case R.id.tv_set_beauty_level_reset://点击复位
                // Clearing the flag and then reapplying the current level writes that preset's
                // values back over the saved ones. applyBeautyValue then sets the flag back to 1.
                PrefsStore.saveInt("seted_level__", 0);
                setSeekbarClick(currentLevel);
            case R.id.layout_beauty_set_down:
                break;
        }
    }

    @Override
    public void onItemClick(String filterType) {
        // The type is saved before the checks, so an empty or repeated type is still stored even
        // though nothing is applied.
        PrefsStore.saveString("filtertype_", filterType);
        if (TextUtils.isEmpty(filterType)) {
            return;
        }
        // Picking the filter that is already active does not re-notify the listener or refresh the
        // list.
        if (filterType.equals(this.filterType)) {
            return;
        }
        this.filterType = filterType;
        applyFilterType(filterType);
    }

    @Override
    public String getFilterType() {
        // Returns the type last set by initViews, setSeekbarClick or onItemClick. It can be null
        // or empty.
        return filterType;
    }

    /**
     * 选择美颜等级
     *
     * @param level
     */
    public static BeautyLevel selectBeautyLevel(int level) {
        // Unlike setSeekbarClick, this lookup only marks the level as current on the shared config
        // and touches no views, which is why initViews can call it statically. Any exception,
        // including one from a null config, is swallowed and null is returned.
        BeautyLevel beautyLevel = null;
        try{
            if (LiveListFragment.beautyConfig != null && LiveListFragment.beautyConfig.getBeauty()!=null) {
                beautyLevel = findBeautyLevel(level);
            }
            LiveListFragment.beautyConfig.setCurBeautyLevel(beautyLevel);
        }catch (Exception e){

        }
        return beautyLevel;
    }

    /**
     * Codes 1–7 choose the label, pref key and action in applyBeautyValue. bindSeekBarListener
     * treats 0 as "bind nothing".
     */
    private static final int BEAUTY_SMOOTH = 1;//磨皮
    private static final int BEAUTY_WHITE = 2;//美白
    private static final int BEAUTY_BIG_EYE = 3;//大眼
    private static final int BEAUTY_THIN_FACE = 4;//瘦脸
    private static final int BEAUTY_ONDEFAULT = 5;
    private static final int BEAUTY_REDEN = 6;
    private static final int BEAUTY_FILTER = 7;

    /**
     * Exactly one of the five level buttons ends up selected for 0–4. Any other value leaves the
     * current selection unchanged.
     */
    private void updateLevelSelection(int currentLevel) {
        switch (currentLevel) {
            case 0:
                beautyLevel0Text.setSelected(true);
                beautyLevel1Text.setSelected(false);
                beautyLevel2Text.setSelected(false);
                beautyLevel3Text.setSelected(false);
                beautyLevel4Text.setSelected(false);
                break;
            case 1:
                beautyLevel0Text.setSelected(false);
                beautyLevel1Text.setSelected(true);
                beautyLevel2Text.setSelected(false);
                beautyLevel3Text.setSelected(false);
                beautyLevel4Text.setSelected(false);
                break;
            case 2:
                beautyLevel0Text.setSelected(false);
                beautyLevel1Text.setSelected(false);
                beautyLevel2Text.setSelected(true);
                beautyLevel3Text.setSelected(false);
                beautyLevel4Text.setSelected(false);
                break;
            case 3:
                beautyLevel0Text.setSelected(false);
                beautyLevel1Text.setSelected(false);
                beautyLevel2Text.setSelected(false);
                beautyLevel3Text.setSelected(true);
                beautyLevel4Text.setSelected(false);
                break;
            case 4:
                beautyLevel0Text.setSelected(false);
                beautyLevel1Text.setSelected(false);
                beautyLevel2Text.setSelected(false);
                beautyLevel3Text.setSelected(false);
                beautyLevel4Text.setSelected(true);
                break;
        }
    }


    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(ChatActionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置导航
     *
     * @param fragmentManager
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        // A fragment manager is required for the close button to pop and remove this fragment.
        this.fragmentManager = fragmentManager;
    }

    private void bindSeekBarListener(SeekBar seekBar, final int beauty) {
        // All the codes passed in are 1–7, so every slider gets a listener.
        if (beauty != 0) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The fromUser flag is ignored, so programmatic setProgress calls are saved
                    // and reported just like drags.
                    applyBeautyValue(beauty, i);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * For each type, sets the label, saves the value with seted_level__ = 1, and sends an action:
     * 9101–9104 for smooth, white, big eye and thin face, 9110 for pink, 9111 for redden, and 9113
     * for filter strength. An unknown type does nothing.
     */
    private void applyBeautyValue(int beautyType, int value) {
        String valueOf = "" + value;
        switch (beautyType) {
            case BEAUTY_SMOOTH:
                //磨皮
                smoothText.setText(valueOf);
                // saveIntPair stores the slider value and the "values were set" flag in one call.
                // initViews reads that flag to choose saved values over the preset.
                PrefsStore.saveIntPair("meiyan_", value, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9101, value);
                }
                break;
            case BEAUTY_WHITE:
                //美白
                whitenText.setText(valueOf);
                PrefsStore.saveIntPair("meibai_", value, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9102, value);
                }
                break;
            case BEAUTY_BIG_EYE:
                //大眼
                bigEyeText.setText(valueOf);
                PrefsStore.saveIntPair("dayan_", value, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9103, value);
                }
                break;
            case BEAUTY_THIN_FACE:
                //瘦脸
                thinFaceText.setText(valueOf);
                PrefsStore.saveIntPair("shoulian_", value, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9104, value);
                }
                break;
            case BEAUTY_ONDEFAULT:
                //粉嫩
                pinkText.setText(valueOf);
                PrefsStore.saveIntPair("pink_", value, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9110, value);
                }
                break;
            case BEAUTY_REDEN:
                //红润
                reddenText.setText(valueOf);
                PrefsStore.saveIntPair("redden_", value, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9111, value);
                }
                break;
            case BEAUTY_FILTER:
                //滤镜
                filterText.setText(valueOf);
                // The filter strength is saved under filter_. initViews reads this key and fills
                // it from the preset when it is 0.
                PrefsStore.saveIntPair("filter_", value, "seted_level__", 1);
                if (listener != null) {
                    listener.onAction(9113, value);
                }
        }
    }
}
