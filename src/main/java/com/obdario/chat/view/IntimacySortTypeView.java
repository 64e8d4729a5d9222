package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.control.init.PrefsStore;

/**
 * The sort panel of the intimacy list: by intimacy (sort type 1) or by recent chat (2). A choice is
 * saved as "intimacy_sort_type", closes the panel and is reported; tapping beside the choices only
 * closes the panel.
 */
public class IntimacySortTypeView extends LinearLayout {

    /** Told when the panel closes without a choice, and when a sort type was chosen. */
    public interface SortTypeClickListener {
        void OnIntimacyPanelClick();

        void OnIntimacySortTypeClick();
    }

    private SortTypeClickListener listener;
    private final TextView intimacyOption;
    private final TextView recentOption;

    public IntimacySortTypeView(Context context) {
        this(context, null);
    }

    public IntimacySortTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        intimacyOption = addOption(context, "亲密度排序", 1);
        recentOption = addOption(context, "最近聊天排序", 2);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.OnIntimacyPanelClick();
                }
            }
        });
    }

    public void setOnIntimacySortTypeClickListener(SortTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The options do not exist yet while the super constructor runs.
        if (visibility == VISIBLE && intimacyOption != null) {
            markSelected(PrefsStore.getInt("intimacy_sort_type", 1));
        }
    }

    private TextView addOption(Context context, String label, final int sortType) {
        TextView option = new TextView(context);
        option.setText(label);
        option.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setBackgroundColor(Color.WHITE);
        option.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.saveInt("intimacy_sort_type", sortType);
                setVisibility(GONE);
                if (listener != null) {
                    listener.OnIntimacySortTypeClick();
                }
            }
        });
        addView(option, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return option;
    }

    private void markSelected(int sortType) {
        intimacyOption.setSelected(sortType == 1);
        recentOption.setSelected(sortType == 2);
    }
}
