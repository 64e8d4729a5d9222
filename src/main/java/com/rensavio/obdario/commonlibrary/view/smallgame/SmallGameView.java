/*
 * A grid panel of small-game icons. It inflates its layout, fills a five-column RecyclerView with
 * two fixed entries and spaces the columns from the screen width. Taps go to
 * SmallGameItemClickListener.
 */
package com.rensavio.obdario.commonlibrary.view.smallgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 小游戏展示页
 */
public class SmallGameView extends FrameLayout {
    private RecyclerView recyclerView;
    private SmallGameAdapter adapter;
    /**
     * The adapter is given this same list instance, so items added here are the items it shows.
     */
    private List<SmallGameInfo> gameInfos = new ArrayList<>();
    private Context context;
    /**
     * This value also sets the divider divisor (spanCount - 2), so it must be greater than 2. At 2
     * the integer division throws.
     */
    private int spanCount = 5;

    public SmallGameView(@NonNull Context context) {
        this(context, null);
    }

    public SmallGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.common_small_game_view, this);
        this.context = context;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new SmallGameAdapter(R.layout.common_item_small_game, gameInfos);

        recyclerView.setLayoutManager(new GridLayoutManager(this.context, spanCount));

        // Adding items before setAdapter means both appear on the first layout without a change
        // notification.
        gameInfos.add(new SmallGameInfo(R.drawable.expression_finger_icon, "2"));
        gameInfos.add(new SmallGameInfo(R.drawable.expression_dice_icon, "1"));

        recyclerView.setAdapter(adapter);

        int imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.common_express_size);
        float paddingLeftRight = this.context.getResources().getDimension(R.dimen.common_emoji_left_right_margin_16);

        // Leftover width is split into gaps: screen width minus five icons minus padding on both
        // sides, divided by 3. For example, 1080 - 5*150 - 2*48 = 234, and 234 / 3 = 78 px. The
        // cast truncates before the integer division.
        int divider = (int) (DisplayUtils.getScreenWidth(AppContext.context) - imageSize * spanCount - 2 * paddingLeftRight) / (spanCount - 2);
        int margin = this.context.getResources().getDimensionPixelSize(R.dimen.common_express_size_divider_v);
        // The decoration applies the computed divider across spanCount columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, divider, false, false));
        adapter.setOnItemClickListener(new SmallGameItemClickListener());

    }
}
