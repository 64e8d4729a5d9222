package com.obdario.me.view.activity;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.common.SimpleTabHandler;

/**
 * The tabs of the relation screen (follows, fans, visitors): the selected tab's title is larger,
 * bold and dark, the others smaller and gray. Switching pages is left to the tab layout's
 * view pager.
 */
class RelationTabHandler extends SimpleTabHandler {

    private final RelationActivity activity;

    RelationTabHandler(RelationActivity activity, TabLayout tabLayout) {
        super(tabLayout);
        this.activity = activity;
    }

    @Override
    protected void onItemSelected(View view, SimpleTabItem item, int position) {
        style(view, item, 18, Typeface.BOLD, R.color.pl_color_19202f);
    }

    @Override
    protected void onItemUnselected(View view, SimpleTabItem item, int position) {
        style(view, item, 15, Typeface.NORMAL, R.color.pl_color_999eaa);
    }

    private void style(View view, SimpleTabItem item, int sizeSp, int typeface, int colorRes) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setText(item.getText());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTypeface(Typeface.defaultFromStyle(typeface));
        textView.setTextColor(ContextCompat.getColor(activity, colorRes));
    }
}
