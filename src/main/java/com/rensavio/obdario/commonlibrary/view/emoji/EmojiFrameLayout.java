/*
 * Shows emojis in a seven-column vertical grid. setEmojiData rebuilds one flat item list: an
 * optional 'recent' header with its items, an 'all' header, then the full list. One
 * MultiTypeAdapter draws headers with EmojiTitleViewBinder and emojis with EmojiBinder, and
 * EmojiItemLinker picks between them. For types 0 and 1 the recent list is also saved back through
 * RensaVioEmojiManager. The constructor sizes two side spacer views so the edge gap around the
 * grid fits a fixed margin.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiRecentData;
import com.rensavio.obdario.commonlibrary.view.emoji.category.AppleEmojiRecentData;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * emoji
 */
public class EmojiFrameLayout extends FrameLayout {
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw
     * the grid.
     */
    Items items = new Items();

    /**
     * These starting values are replaced in the constructor: emojiSize from a dimension and
     * cellWidth from the screen width divided by 7.
     */
    private int emojiSize = 29;
    private double cellWidth = emojiSize + 20;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private Context context;
    private EmojiBinder emojiBinder = new EmojiBinder();
    private View viewLeft, viewRight;


    public EmojiFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public EmojiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setEmojiData(int type, List<RensaVioEmojiData> allList, List<RensaVioEmojiData> recentList, int transType) {
        // The binder gets the tab type before the rows are rebuilt, so the redrawn emoji rows use
        // the new type.
        emojiBinder.setTabType(transType);
        items.clear();
        // 判断是否为标记表情类型
        if (1 == type || 0 == type) {
            // The 'recent' header appears only when there are recent items. The 'all' header is
            // added for type 0 or 1 whatever the recent list holds.
            if (DisplayUtils.isListNotEmpty(recentList)) {
                RensaVioEmojiData rensaVioEmojiData = new RensaVioEmojiData();
                rensaVioEmojiData.setViewType(0);
                rensaVioEmojiData.setTitle("最近使用");
                items.add(rensaVioEmojiData);
                items.addAll(recentList);
            }

            // The given recent list is written back for its type on every call, even when it is
            // empty.
            if (1 == type) {
                RensaVioEmojiRecentData rensaVioEmojiRecentData = new RensaVioEmojiRecentData();
                rensaVioEmojiRecentData.data = recentList;
                RensaVioEmojiManager.getInstance().saveRecentCustomEmojis(rensaVioEmojiRecentData);
            } else if (0 == type) {
                AppleEmojiRecentData appleEmojiRecentData = new AppleEmojiRecentData();
                appleEmojiRecentData.data = recentList;
                RensaVioEmojiManager.getInstance().saveRecentAppleEmojis(appleEmojiRecentData);
            }

            RensaVioEmojiData item = new RensaVioEmojiData();
            item.setViewType(0);
            item.setTitle("所有表情");
            items.add(item);
        }
        // allList must be non-null, because addAll on the item list does not accept null.
        items.addAll(allList);
        // The adapter is created in the constructor, so this is null only if setEmojiData runs
        // before construction has finished.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public EmojiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.emoji_view, this);
        this.context = context;
        recyclerView = findViewById(R.id.recyclerView_emoji);
        viewLeft = findViewById(R.id.viewLeft);
        viewRight = findViewById(R.id.viewRight);

        //表情左右边缘准备距离
        int left_right_margin = (int) this.context.getResources().getDimension(R.dimen.common_emoji_left_right_margin_16);
        //表情大小
        emojiSize = (int) this.context.getResources().getDimension(R.dimen.common_emoji_size);
        //表情宽度
        cellWidth = DisplayUtils.getScreenWidth(this.context) / 7.0;
        //表情左边缘距离，去掉左右的左边缘距离
        double left = (cellWidth - emojiSize) / 2;

        //单位个位误差
        int diff = this.context.getResources().getDimensionPixelSize(R.dimen.common_emoji_diff);

        // Example: with a 1080 px screen, cellWidth is about 154.29. With an emojiSize of 87 px,
        // left is about 33.64. With a margin of 48 and a diff of 2, each spacer is |48 - 33.64 -
        // 1| = 13.36, truncated to 13 px. When left equals the margin exactly, the spacers keep
        // the widths set in the layout.
        if (left != left_right_margin) {
            viewLeft.getLayoutParams().width = (int) (Math.abs(left_right_margin - left - diff / 2f));
            viewRight.getLayoutParams().width = (int) (Math.abs(left_right_margin - left - diff / 2f));
        }
        // Seven columns, matching the width split above; EmojiSpanSizeLookup decides how many
        // columns each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        gridLayoutManager.setSpanSizeLookup(new EmojiSpanSizeLookup(this));
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MultiTypeAdapter(items);
        // A single item class maps to two binders, and EmojiItemLinker picks one for each item.
        adapter.register(RensaVioEmojiData.class)
                .to(new EmojiTitleViewBinder(), emojiBinder)
                .withLinker(new EmojiItemLinker(this));
        recyclerView.setAdapter(adapter);
    }
}
