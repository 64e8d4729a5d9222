/*
 * Supplies the grid of chat function buttons, each drawn from a FunctionEntity's icon, title and
 * new-badge flag. Item 1 is the exception: when NewChatActivity.voiceChangeState and the stored
 * CHANGE_VOICE_TYPE preference are both non-empty, its icon comes from iconResIds, indexed by that
 * preference's integer value. Recycled cells reuse their views through a FunctionViewHolder kept
 * as the view's tag.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {

    /**
     * A null list gives a count of 0.
     */
    private List<FunctionEntity> functions;
    private Context context;

    public FunctionAdapter(Context context, List<FunctionEntity> functions) {
        this.context = context;
        this.functions = functions;
    }

    /**
     * 变声图标
     */
    private final int[] iconResIds = new int[]{R.drawable.change_original_icon, R.drawable.change_man_icon, R.drawable.change_woman_icon, R.drawable.change_child_icon, R.drawable.change_cat_icon, R.drawable.change_ktv_icon};

    @Override
    public int getCount() {
        return functions == null ? 0 : functions.size();
    }

    @Override
    public FunctionEntity getItem(int pos) {
        return functions.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        FunctionViewHolder functionViewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.function_grid_item, null);
            functionViewHolder = new FunctionViewHolder();
            functionViewHolder.logoView = view.findViewById(R.id.logoImageView);
            functionViewHolder.titleView = view.findViewById(R.id.titleTextView);
            functionViewHolder.newBadgeView = view.findViewById(R.id.newImageView);
            view.setTag(functionViewHolder);
        } else {
            functionViewHolder = (FunctionViewHolder) view.getTag();
        }
        FunctionEntity function = functions.get(pos);
        // Both the static voice-change state and the preference must be non-empty for item 1 to
        // show a voice icon. For example, a stored "2" picks the third entry. If either is empty,
        // item 1 shows its own logo like every other item.
        if (!StringUtils2.isNullOrEmpty(NewChatActivity.voiceChangeState) && pos == 1 && !StringUtils2.isNullOrEmpty(PrefsStore.getString("CHANGE_VOICE_TYPE", ""))) {
            int iz = Integer.parseInt(PrefsStore.getString("CHANGE_VOICE_TYPE", ""));
            functionViewHolder.logoView.setImageResource(iconResIds[iz]);
        } else {
            functionViewHolder.logoView.setImageResource(function.logoResId);
        }
        functionViewHolder.titleView.setText(function.titleName);
        // Both branches set visibility because a recycled cell may still show the badge from the
        // item it held before.
        if (function.isNew) {
            functionViewHolder.newBadgeView.setVisibility(View.VISIBLE);
        } else {
            functionViewHolder.newBadgeView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the three child views found once per inflated cell, so later binds skip findViewById.
     */
    class FunctionViewHolder {

        private ImageView logoView;
        TextView titleView;
        private ImageView newBadgeView;

    }

}
