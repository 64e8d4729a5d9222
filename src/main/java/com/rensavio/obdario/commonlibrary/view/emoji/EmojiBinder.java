/*
 * Binds emoji cells in a RecyclerView: each item's comma-separated hex code points become the cell
 * text, and the cell gets this binder's click, long-click and touch handlers. A click reports the
 * emoji to the hosting context and moves it to the front of the recent list for the current tab,
 * which is capped at seven entries. A long press shows a preview popup above the cell, and lifting
 * the finger closes it. The popup is created once and reused.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmojiBinder extends ItemViewBinder<RensaVioEmojiData, EmojiBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    private EmojiPreviewPopup popup = null;
    /**
     * 0 selects the tab-zero recent list; any other value selects the tab-one list.
     */
    private int tabType = 1;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPop(View v) {
        if (popup == null) {
            popup = new EmojiPreviewPopup(v.getContext());
        }
        RensaVioEmojiData data = (RensaVioEmojiData) v.getTag();
        popup.showEmoji(data);
        int height = v.getContext().getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_height);
        int width = v.getContext().getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_width);
        int width1 = v.getContext().getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_width_bottom);
        // x offset is -(width - width1)/2, so width 120 and width1 40 give -40. The y offset
        // -height lifts the popup by its own height.
        popup.showAsDropDown(v, -(width - width1) / 2, -height, Gravity.TOP);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RensaVioEmojiData item) {
        String source = DisplayUtils.safeString(item.getContent());//获取表情16进制字符
        // Each part is one hex code point, so "41,42" gives "AB", and a value above FFFF such as
        // 1F600 becomes two chars, a surrogate pair. A part that is not valid hex makes parseInt
        // throw NumberFormatException.
        String[] sourceData = source.split(",");

        if(CommonUtils.isNotEmpty(sourceData)) {
            StringBuffer buffer = new StringBuffer();
            for(int j=0;j< sourceData.length;j++){
                if(TextUtils.isEmpty(sourceData[j])){
                    continue;
                }
                // Types 0 and 1 decode the same way; any other type adds nothing, which leaves the
                // text empty.
                if (item.getType() == 0) {
                    buffer.append(String.valueOf(Character.toChars(Integer.parseInt(DisplayUtils.safeString(sourceData[j]), 16))));
                } else if (item.getType() == 1) {
                    buffer.append(String.valueOf(Character.toChars(Integer.parseInt(DisplayUtils.safeString(sourceData[j]), 16))));
                }
            }
            // The item is stored as the view tag so the listeners can read it back from the view.
            item.setFormatContent(buffer.toString());
            holder.emojiText.setText(buffer.toString());
            holder.emojiText.setTag(item);
            holder.emojiText.setOnClickListener(this);
            holder.emojiText.setOnLongClickListener(this);
            holder.emojiText.setOnTouchListener(this);
        }else{
            holder.emojiText.setText("");
            holder.emojiText.setOnClickListener(null);
            holder.emojiText.setOnLongClickListener(null);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_emoji, parent, false);
        return new ViewHolder(v);
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_emoji) {
            // Nothing happens unless the hosting context implements the select listener.
            if (v.getContext() instanceof EmojiFragment.EmojiSelectListener) {
                if (tabType == 0) {
                    // The size is read before the listener runs and before any removal, so num is
                    // the count the list had at the tap.
                    int num = RensaVioEmojiManager.getInstance().getTabZeroRecentList().size();
                    RensaVioEmojiData data = (RensaVioEmojiData) v.getTag();
                    ((EmojiFragment.EmojiSelectListener) v.getContext()).onEmojiSelected(false,data);

                    // An emoji already in the list is moved to the front, not added twice. A new
                    // one evicts the last entry when the list holds seven. The list therefore
                    // never grows past seven if it starts at seven or fewer.
                    if (RensaVioEmojiManager.getInstance().getTabZeroRecentList().contains(data)) {
                        RensaVioEmojiManager.getInstance().getTabZeroRecentList().remove(data);
                    } else if (num == 7) {
                        RensaVioEmojiManager.getInstance().getTabZeroRecentList().remove(num - 1);
                    }

                    RensaVioEmojiManager.getInstance().getTabZeroRecentList().add(0, data);
                    getAdapter().notifyDataSetChanged();

                } else {
                    int num = RensaVioEmojiManager.getInstance().getTabOneRecentList().size();
                    RensaVioEmojiData data = (RensaVioEmojiData) v.getTag();
                    ((EmojiFragment.EmojiSelectListener) v.getContext()).onEmojiSelected(false,data);

                    if (RensaVioEmojiManager.getInstance().getTabOneRecentList().contains(data)) {
                        RensaVioEmojiManager.getInstance().getTabOneRecentList().remove(data);
                    } else if (num == 7) {
                        RensaVioEmojiManager.getInstance().getTabOneRecentList().remove(num - 1);
                    }

                    RensaVioEmojiManager.getInstance().getTabOneRecentList().add(0, data);
                    getAdapter().notifyDataSetChanged();

                }

            }
        }
    }

    @Override
    @RequiresApi(api = 19)
    public boolean onLongClick(View v) {
        showPop(v);
        // Returning true consumes the long press, so no click follows it on release.
        return true;
    }

    @Override
    @RequiresApi(api = 19)
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_emoji) {
            switch (event.getAction()) {
                // The preview lasts only while the finger is down: a release, cancel or outside
                // touch closes it.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (popup != null) {
                        popup.dismiss();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                default:
                    break;
            }
        }
        // Returning false leaves the gesture to the view, so click and long-click detection still
        // run.
        return false;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        RensaVioEmojiTextView emojiText;

        ViewHolder(View itemView) {
            super(itemView);
            emojiText = (RensaVioEmojiTextView) itemView.findViewById(R.id.tv_emoji);
            LinearLayout rootLayout = (LinearLayout) itemView.findViewById(R.id.rootView);
        }
    }

}
