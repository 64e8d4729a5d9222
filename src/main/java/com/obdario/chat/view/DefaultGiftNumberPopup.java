/*
 * Builds a list of preset gift quantities, each paired by index with a word from a second resource
 * array, and shows it in a focusable popup. anchorType picks one of two layouts, acted on in both
 * the constructor and show: -1 adds an "other number" footer row and places the popup above the
 * anchor by its screen position, 0 adds a header row and offsets the popup from the bottom using
 * the anchor's parent and grandparent. Taps pass the list position and adapter item to a
 * GiftNumberSelectListener registered with setListener.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.SpecialEffectAdapter;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认礼物数字选择
 */
public class DefaultGiftNumberPopup implements AdapterView.OnItemClickListener {

    private Context context;
    private PopupWindow popupWindow;

    /**
     * Only -1 and 0 are acted on; any other value gives a list with no extra row and a show call
     * that displays nothing.
     */
    private int anchorType = -1;

    private GiftNumberSelectListener listener;


    public DefaultGiftNumberPopup(final Context context, int anchorType) {

        this.anchorType = anchorType;
        this.context = context;
        // popup数据
        String[] gifControl_nums = context.getResources().getStringArray(R.array.default_option_gift_number_array);
        String[] gifControl_words = context.getResources().getStringArray(R.array.default_option_gift_word_array);

        // Entries are paired by index, so the word array must be at least as long as the number
        // array or this loop throws ArrayIndexOutOfBoundsException; extra words are ignored.
        List<Map<String, String>> gifControlNumList = new ArrayList<Map<String, String>>();
        Map<String, String> numberMap;
        for (int i = 0; i < gifControl_nums.length; i++) {
            numberMap = new HashMap<String, String>();
            numberMap.put("number", gifControl_nums[i]);
            numberMap.put("word", gifControl_words[i]);
            gifControlNumList.add(numberMap);
        }

        // Inflated with a null parent, so the root's layout params are dropped and the PopupWindow
        // size set below decides the width.
        View view = LayoutInflater.from(context).inflate(R.layout.common_list, null);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setDivider(context.getResources().getDrawable(R.drawable.ms_gift_line));
        // Dividers are also drawn between the extra header or footer row and the preset rows.
        listView.setFooterDividersEnabled(true);
        listView.setHeaderDividersEnabled(true);
        listView.setBackgroundResource(R.drawable.ms_gift_bj);
        if (anchorType == -1) {

            // 其他数字
            TextView tv = new TextView(context);
            tv.setText(R.string.other_number);
            tv.setTextColor(Color.parseColor("#ff7f00"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            tv.setGravity(Gravity.CENTER);

            // 6dp of top and bottom padding converted to pixels for the current density, e.g. 12px
            // each on a density-2.0 screen.
            tv.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()));
            // 设置TV的布局宽高
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            // As a footer the row sits below the presets, so its position equals
            // gifControl_nums.length, and onItemClick passes that index on unchanged.
            listView.addFooterView(tv);
        } else if (anchorType == 0) {

            TextView tv = new TextView(context);
            tv.setText(R.string.other_number);
            tv.setTextColor(this.context.getResources().getColor(R.color.defaultcolor));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            tv.setGravity(Gravity.CENTER);
            // 设置TV的布局宽高
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this.context, 30)));
            // As a header the row takes position 0, so every preset's position reaches the
            // listener shifted up by one.
            listView.addHeaderView(tv);

        }


        listView.setAdapter(new SpecialEffectAdapter(this.context, gifControlNumList));
        listView.setOnItemClickListener(this);

        // Fixed 157dp width, truncated to whole pixels, e.g. 314px on a density-2.0 screen.
        int dpWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 157, context.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(view, dpWidth, AbsListView.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.DefaultGiftNumberListPopWindow);
        // A non-null background, even an empty ColorDrawable, lets the focusable popup react to
        // outside touches and the back key so it can close.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (listener != null) {

            // The position counts header and footer rows, and the item comes from the list's
            // wrapping adapter, so for the extra row the item is null because no data was attached
            // to it.
            listener.onItemSelected(position, parent.getAdapter().getItem(position));
        }

    }


    /**
     * 显示礼物数字选择
     */
    public void show(View view) {

        if (anchorType == -1) {

            int x = 0;
            int y;
            try {
                int[] location = new int[2];
                // 获取控件在屏幕中的位置,返回的数组分别为控件左顶点的 x、y 的值
                view.getLocationOnScreen(location);
                Logger.log("DefaultGiftNumberListPopWindow", "ANCHOR_HEIGHT==" + location[1]);
                // With TOP gravity, y is measured from the window top, so the popup's top edge
                // sits 300dp above the anchor; e.g. an anchor at y=1500 on a density-2.0 screen
                // gives 1500 - 600 = 900.
                y = location[1] - DensityUtil.dipToPx(ApplicationBase.instance, 300);
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
            } catch (Exception e) {
                // If anything above throws, the anchor's top within its parent is used as the
                // offset instead.
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, view.getTop());

            }

        } else if (anchorType == 0) {

            // The offset from the bottom is the grandparent height minus the anchor's top in its
            // parent minus the parent's top in the grandparent minus 9px, e.g. 400 - 20 - 300 - 9
            // = 71; the casts require the parent and grandparent to be Views.
            int x = 0, y = ((View) view.getParent().getParent()).getHeight() - view.getTop() - ((View) view.getParent()).getTop() - 9;

            // When the screen width is known, x is that width minus half the anchor width, e.g.
            // 1080 - 60 = 1020, shifting right from centre; otherwise x stays 0.
            int right = view.getWidth() / 2;
            if (ApplicationBase.screenWidth > 0) {

                x = ApplicationBase.screenWidth - right;
            }

            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);

        }


    }

    public void setListener(GiftNumberSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 礼物数字选择监听
     */
    public interface GiftNumberSelectListener {

        /**
         * index is the list position including any header or footer row, and t is the adapter item
         * there, which is null for the other number row.
         */
        void onItemSelected(int index, Object t);
    }
}
