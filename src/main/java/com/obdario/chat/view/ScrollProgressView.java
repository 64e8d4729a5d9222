/*
 * Horizontal strip of intimacy levels with a story entry button. setList copies the levels, tags
 * each with an icon and animation type from the parsed view config, and shows the list.
 * updateValues and setWings push the current value, tip and level into the shared item binder.
 * scrollToCurrentLevel then redraws the items and scrolls toward the level whose range holds the
 * value, and showStory shows or hides the button that opens a story dialog.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.chat.view.binder.EmptyIntimacyBinder;
import com.obdario.chat.view.binder.IntimacyProItemBinder;
import com.obdario.chat.view.dialog.IntimacyStoryDialog;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.data.parser.GoldCoinJsonParser;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 亲密度top展示列表
 */
public class ScrollProgressView extends LinearLayout {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout storeButton;
    private TextView contentView;
    //item的宽度
    int itemWidth = 0;
    //已经滑动了多少距离
    private int                                                     scrollOffset   = 0;
    /**
     * levelList holds the data kept by setList, and displayItems is the adapter's own backing
     * list, refilled from it. The two must be changed together before the adapter is notified.
     */
    private List<IntimacyDetailsBean.DataBean.FriendlyLevelBean>    levelList      = new ArrayList<>();
    private List<Object>                                            displayItems   = new ArrayList<>();
    private MultiTypeAdapter                                        adapter        = new MultiTypeAdapter();
    private IntimacyProItemBinder                                   proItemBinder;
    /**
     * Current intimacy value as text, read by scrollToCurrentLevel; while it is blank, nothing
     * scrolls.
     */
    private String value = "";
    private Context context;
    private FaceGifHelper faceGift;
    /**
     * The last story dialog opened, kept so showStory can dismiss it before changing the entry.
     */
    private IntimacyStoryDialog dialog;
    public ScrollProgressView(Context context) {
        this(context, null);
    }

    public ScrollProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = View.inflate(this.context, R.layout.scroll_progress_view, this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_rv);
        storeButton = (LinearLayout) rootView.findViewById(R.id.love_store_bnt);
        contentView = (TextView) rootView.findViewById(R.id.content_tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context,
                RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //设置当前显示页的左右item缓存数量
        recyclerView.setItemViewCacheSize(6);
        // A single binder instance renders every level item, so values pushed into it by
        // updateValues and setWings apply to all of them.
        proItemBinder = new IntimacyProItemBinder(null);
        adapter.setItems(displayItems);
        // Package-visible item width in pixels: 30dp plus 5px.
        itemWidth = DensityUtil.dip2px(getContext(), 30) + 5;
        adapter.register(IntimacyDetailsBean.DataBean.FriendlyLevelBean.class,
                proItemBinder);
        // Strings are rendered by an empty-state binder, while setList itself adds only level
        // beans.
        adapter.register(String.class, new EmptyIntimacyBinder());
        recyclerView.setAdapter(adapter);
        // Hidden until setList supplies data.
        recyclerView.setVisibility(GONE);
        // Change animations are turned off so that updated items rebind in place without the
        // default cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        //设置间隔
        recyclerView.addItemDecoration(new ScrollProgressItemDecoration(this));
    }
    public String getValue() {
        return value;
    }
    /**
     * 获取当前beanList
     *
     * @return
     */
    public List<IntimacyDetailsBean.DataBean.FriendlyLevelBean> getList() {
        // Returns the internal list itself, not a copy; scrollToCurrentLevel reads this same list.
        return levelList;
    }

    public void setFaceGift(FaceGifHelper faceGift) {
        this.faceGift = faceGift;
    }

    /**
     * Parses the view config anew on each call and never returns null, so setList can loop over
     * the result directly.
     */
    private List<QinmiduViewConfig> getListQinmi() {
        List<QinmiduViewConfig> qinmiduViewConfigList = new GoldCoinJsonParser().parseQinmiduViewConfigs();
        if(qinmiduViewConfigList == null){
            qinmiduViewConfigList = new ArrayList<>();
        }
        return qinmiduViewConfigList;
    }

    /**
     * 设置list
     *
     * @param newList
     */
    public void setList(List<IntimacyDetailsBean.DataBean.FriendlyLevelBean> newList) {
        // newList must not be null, because addAll rejects null. Both lists are cleared first, so
        // a repeat call replaces the items rather than appending to them.
        levelList.clear();
        displayItems.clear();
        levelList.addAll(newList);
        List<QinmiduViewConfig> listQinmi = getListQinmi();
        if(levelList != null){
            for(IntimacyDetailsBean.DataBean.FriendlyLevelBean dataBean : levelList){
                if(dataBean != null){
                    double min = 0;
                    String strMin = dataBean.getMin();
                    if(CommonUtils.isNotBlank(strMin)){
                        // A blank min counts as 0. A non-blank min, and each config max read
                        // before a match, must be numeric or parseDouble throws.
                        min = Double.parseDouble(strMin);
                    }
                    if(CommonUtils.isNotEmpty(listQinmi)){
                        int i = 0;
                        // Configs are scanned in order, and the first whose max exceeds the
                        // level's min wins and also records its position as its index. With maxes
                        // 10, 50 and 100 and a min of 20, the first fails (20 < 10 is false) and
                        // the second matches with index 1. A level that no config matches keeps
                        // its previous icon and type.
                        for(QinmiduViewConfig viewConfig : listQinmi){
                            double max = Double.parseDouble(viewConfig.getMax());
                            if(min < max){
                                viewConfig.setIndex(i);
                                dataBean.setIcon(viewConfig.getIcon());
                                dataBean.setType(viewConfig.getAnimation_type());
                                break;
                            }
                            ++i;
                        }
                    }
                }
            }
        }
        displayItems.addAll(levelList);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 滚动到某个元素
     *
     */
    public void scrollToCurrentLevel() {
        if (levelList == null || levelList.size() == 0) {
            return;
        }
        // The scroll is posted to the RecyclerView's queue, so it runs after this call returns and
        // after the refresh just requested.
        adapter.notifyDataSetChanged();
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < levelList.size(); i++) {
                    if (!CommonUtils.isBlank(value)) {
                        double val = StringUtils2.parseDoubleOrDefault(value, -1);
                        double min = StringUtils2
                                .parseDoubleOrDefault(levelList.get(i).getMin(), -1);
                        double max = StringUtils2
                                .parseDoubleOrDefault(levelList.get(i).getMax(), -1);
                        // -1 is the parse-failure default, so a value or bound that really is -1
                        // is skipped like an unparsable one. Range checks include both ends, so a
                        // value on a shared boundary matches two levels and scrolls twice.
                        if (min != -1 && max != -1 && val != -1) {
                            if (val >= min && val <= max) {
                                // The first two levels need no scroll. For index 2 the target is
                                // 107dp, and each index beyond 2 adds another 107dp minus 5px. The
                                // previous scrollOffset is subtracted, and that result, the delta
                                // actually scrolled, becomes the new scrollOffset. At 2x density
                                // (107dp = 214px), index 4 starting from scrollOffset 0 gives (214
                                // - 5) * 2 + 214 = 632 px.
                                if (i == 0 || i == 1) {
                                } else if (i == 2) {
                                    scrollOffset = DensityUtil.dip2px(getContext(), 107)
                                            - scrollOffset;
                                    recyclerView.scrollBy(scrollOffset, 0);
                                } else {
                                    scrollOffset = (DensityUtil.dip2px(getContext(), 107) - 5)
                                            * (i - 2)
                                            + DensityUtil.dip2px(getContext(), 107)
                                            - scrollOffset;
                                    recyclerView.scrollBy(scrollOffset, 0);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新值
     *
     * @param newValue
     */
    public void updateValues(String newValue, String newTipText) {
        // value is read by the next scrollToCurrentLevel. The binder's raw value and tip show once
        // the adapter is next notified.
        value = newValue;
        if (proItemBinder != null) {
            proItemBinder.setRawValue(newValue);
            proItemBinder.setTipText(newTipText);
        }
    }

    public void setWings(int wings) {
        if (proItemBinder != null) {
            proItemBinder.setLevel(wings);
        }
    }

    /**
     * 显示故事入口
     * @param storyInfo
     * @param position 距离顶部高度
     */
    public void showStory(final IntimacyDetailsBean.DataBean.StoryInfoBean storyInfo, final String userId, final int position) {
        // Any open dialog is closed first, so an outdated story is not left showing.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // The entry appears only when a story exists and the user is not restricted; otherwise the
        // button is hidden and its click listener removed.
        if (storyInfo != null && !com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().isRestricted()) {
            if (contentView != null) {
                contentView.setText(storyInfo.getText());
            }
            if (storeButton != null) {
                storeButton.setVisibility(VISIBLE);
                storeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getContext() != null) {
                            // Each click builds a new dialog with the top margin, face renderer,
                            // story and user id captured when showStory was called.
                            dialog = new IntimacyStoryDialog(getContext());
                            dialog.setTopMargin(position);
                            dialog.setFaceRenderer(faceGift);
                            dialog.setStoryInfo(storyInfo);
                            dialog.setBeLovedUserId(userId);
                            dialog.show();
                        }
                    }
                });
            }
        } else {
            if (storeButton != null) {
                storeButton.setVisibility(GONE);
                storeButton.setOnClickListener(null);
            }
        }
    }
}
