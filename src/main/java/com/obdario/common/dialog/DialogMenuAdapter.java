/*
 * Adapter that draws DialogMenuItem rows for a list, with optional selection tracked by itemId in
 * checkedPositions. Rows reuse a ViewHolder stored as the row tag, while the main text view's tag
 * holds the current position. The click listener reads that position to toggle the item and then
 * notifies listener. One shared CountDownTimer starts the first time a row with a positive
 * countdown is bound. It keeps such items unclickable, copies the remaining time into each
 * still-disabled item every second and refreshes the list. When it finishes, it re-enables every
 * item.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.AppUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 弹窗菜单项的adapter
 *
 */
public class DialogMenuAdapter extends BaseAdapter {
    /**
     * Receives the position and the new checked state after each toggle made by a row click.
     */
    public ChatActionListener listener;
    private Context context = null;
    private List<DialogMenuItem> items = null;
    private LayoutInflater inflater;
    private int layoutResId;
    /**
     * Overwritten on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder viewHolder;
    /**
     * At most one timer exists at a time; it is set back to null when it finishes with a non-empty
     * list.
     */
    private MenuCountDownTimer countDownTimer;
    /**
     * Holds itemId values of checked items, not list positions; it stays null until the first
     * toggle.
     */
    private ArrayList<Integer> checkedPositions = null;
    /**
     * 0 means no selection UI; 1 keeps a single checked item; any other value allows several.
     */
    private int selectMode = 0;

    View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag is its ViewHolder, and the position comes from the text view tag set
            // in getView, so this only works on rows inflated while selectMode was non-zero.
            ViewHolder holder = (ViewHolder) v.getTag();
            int position = (int)holder.oneTextView.getTag();
            boolean selected = toggleItem(position);

            if (listener != null) {
                listener.onAction(position, selected);
            }
        }
    };


    public DialogMenuAdapter(Context context, List<DialogMenuItem> listItem) {
        super();
        this.context = context;
        // The list is kept by reference, so outside changes need notifyDataSetChanged to be drawn.
        this.items = listItem;
        this.layoutResId = R.layout.control_dialogmenu_item;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        else
            return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position yields null, and getView then returns
        // convertView unchanged.
        if (items == null || position < 0 || position >= items.size())
            return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogMenuItem item = getItem(position) instanceof DialogMenuItem
                ? (DialogMenuItem) getItem(position) : null;
        if (item == null) {
            return convertView;
        }
        if (convertView == null) {
            // Views and holder are built only for a new row; recycled rows take their holder back
            // from the tag.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, null, false);
            viewHolder = new ViewHolder();

            viewHolder.oneTextView = (TextView) convertView
                    .findViewById(R.id.dialogmenu_item_one_text);
            viewHolder.twoTextView = (TextView) convertView
                    .findViewById(R.id.dialogmenu_item_two_text);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.dialogmenu_item_ico);
            viewHolder.newTipView = (ImageView) convertView
                    .findViewById(R.id.dialogmenu_item_newtip);
            viewHolder.layoutView = (LinearLayout) convertView.findViewById(R.id.dialog_menu_item_layout);
            viewHolder.lineView = (TextView) convertView.findViewById(R.id.dialogmenu_item_line);

            // The main text gets a highlight background while pressed or focused and stays
            // transparent otherwise.
            ColorDrawable normal = new ColorDrawable(Color.TRANSPARENT);
            ColorDrawable highLight = new ColorDrawable(ResourceUtils.getColorRes(R.color.item_selector_color));
            viewHolder.oneTextView.setBackgroundDrawable(createSelectorBackground(normal, highLight));

            // Selection controls are wired only when a row is first inflated, so a later change of
            // selectMode affects only newly inflated rows.
            if (selectMode != 0) {
                viewHolder.selectView = (ImageView) convertView.findViewById(R.id.dialogmenu_item_select);
                viewHolder.selectView.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(checkClickListener);
            }

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Written on every bind because a recycled row can move to another position.
        viewHolder.oneTextView.setTag(position);
        if (checkedPositions != null && selectMode != 0) {
            // Shows the tick when the item's id is checked; resource 0 clears the image.
            viewHolder.selectView.setImageResource(checkedPositions.contains(item.itemId) ? R.drawable.tick : 0);
        }

        final String subText = item.subText;
        // Sub text appears only when it is non-null and subTextVisible is set; the item
        // constructor leaves it null.
        if (subText != null && item.subTextVisible) {
            viewHolder.twoTextView.setText(subText);
            viewHolder.twoTextView.setVisibility(View.VISIBLE);
            // A positive resource is parsed as a ColorStateList XML; parse failures are ignored
            // and leave the previous colour, and the parser is closed either way.
            if (item.subTextColorRes > 0) {
                XmlResourceParser xrp = context.getResources().getXml(item.subTextColorRes);
                try {
                    ColorStateList csl = ColorStateList.createFromXml(context.getResources(), xrp);
                    viewHolder.twoTextView.setTextColor(csl);
                } catch (XmlPullParserException e) {
                } catch (IOException e) {
                } finally {
                    xrp.close();
                }
            }
            else {
                AppUtils.setTextColorRes(context, R.color.gray, viewHolder.twoTextView);
            }
        }
        else {
            viewHolder.twoTextView.setVisibility(View.GONE);
        }

        final Drawable icon = item.icon;
        if (icon != null) {
            viewHolder.iconView.setImageDrawable(icon);
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        // The new-tip marker needs both a type other than NONE and a positive isNewTip check for
        // that type.
        if (item.newTipType != CustomzieHelp.AppNewTipType.NONE && CustomzieHelp.isNewTip(item.newTipType)) {
            viewHolder.newTipView.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.newTipView.setVisibility(View.GONE);
        }

        long countdownMillis = item.countdownMillis;
        // Only the first item bound with a positive countdown sets the timer length. For example,
        // rows with 5000 and 3000 ms share one 5000 ms timer ticking each second. Binding also
        // writes clickEnabled into the item, so drawing changes the model.
        if (countdownMillis > 0) {
            if (countDownTimer == null) {
                countDownTimer = new MenuCountDownTimer(countdownMillis, 1000);
                countDownTimer.start();
            }
            item.clickEnabled = false;
            viewHolder.oneTextView.setText(item.text);
            viewHolder.oneTextView.setTextColor(Color.parseColor("#c7c7c7"));
        } else {
            item.clickEnabled = true;
            viewHolder.oneTextView.setText(item.text);
            viewHolder.oneTextView.setTextColor(Color.parseColor("#151515"));
        }

        // The first row has no divider line above it.
        if (position == 0) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setItems(List<DialogMenuItem> items) {
        // Replaces the list but keeps checked ids and any running countdown.
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean toggleItem(int index) {
        // Returns true only when the item became checked, and false for unchecking or an invalid
        // index.
        boolean checked = false;
        DialogMenuItem item = (DialogMenuItem) getItem(index);
        if (item != null) {
            if (checkedPositions == null) {
                checkedPositions = new ArrayList<>();
            }
            if (checkedPositions.contains(item.itemId)) {
                // Integer.valueOf makes this remove by value; remove with a plain int would remove
                // by index instead.
                checkedPositions.remove(Integer.valueOf(item.itemId));
            }
            else {
                if (selectMode == 1) {
                    // In single mode the old choice is dropped first; for example, with [3]
                    // checked, toggling id 5 leaves [5].
                    checkedPositions.clear();
                }
                checkedPositions.add(Integer.valueOf(item.itemId));
                checked = true;
            }
            notifyDataSetChanged();
        }
        return checked;
    }

    public static StateListDrawable createSelectorBackground(Drawable normal, Drawable highLight) {
        StateListDrawable background = new StateListDrawable();
        //背景选择器，有四种状态，选中，获取焦点，单击(down)，默认(安卓从上往下匹配，假如控件是normal的话，那么也就是和最后一个状态相匹配即normal)
        background.addState(new int[]{android.R.attr.state_pressed}, highLight);
        background.addState(new int[]{android.R.attr.state_focused}, highLight);
        background.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused}, highLight);
        background.addState(new int[]{}, normal);
        return background;
    }

    private class ViewHolder {
        public TextView oneTextView;
        public TextView twoTextView;
        public ImageView iconView;
        public ImageView newTipView;
        public ImageView selectView;
        public LinearLayout layoutView;
        public TextView lineView;
    }

    /**
     * Created with a 1000 ms interval, so onTick runs about once per second until the first item's
     * countdown runs out.
     */
    class MenuCountDownTimer extends CountDownTimer {
        public MenuCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Zeroes and enables every item, then drops the reference so a later positive
            // countdown starts a new timer.
            if (items != null && items.size() > 0) {
                for (DialogMenuItem item : items) {
                    item.countdownMillis = 0;
                    item.clickEnabled = true;
                }
                notifyDataSetChanged();
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (items != null && items.size() > 0) {
                for (DialogMenuItem item : items) {
                    // Only items still disabled get the remaining time, and a refresh follows each
                    // tick.
                    if (!item.clickEnabled) {
                        item.countdownMillis = millisUntilFinished;
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

}
