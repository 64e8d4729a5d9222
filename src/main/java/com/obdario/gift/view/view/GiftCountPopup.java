/*
 * Popup list of preset gift counts shown above an anchor view. The constructor zips three
 * string-array resources into GiftCountModel rows, puts an edit header on top, and sizes the list
 * and its arrow for the type string. Row taps and header taps both reach the single
 * GiftCountSelectListener: rows send their position and model, and the header sends index 0 with
 * null data. show derives an upward offset from the row count so that the list sits above the
 * anchor.
 */
package com.obdario.gift.view.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.adapter.GiftCommonCountPopAdapter;
import com.obdario.gift.model.GiftCountModel;

import java.util.ArrayList;
import java.util.List;

public class GiftCountPopup {
    private PopupWindow popupWindow;
    private Context context;
    private String type;
    /**
     * Package-private so the two click listener classes can read it at tap time, which means a
     * listener set after construction still receives clicks.
     */
    GiftCountSelectListener selectListener;
    /**
     * Number of rows without the header; show adds one to cover the header row.
     */
    private int itemCount;

    public GiftCountPopup(Context context, String type) {
        this.context = context;
        this.type = type;
        Resources resources = context.getResources();
        String[] numArray = resources.getStringArray(R.array.option_gift_common_number_array);
        String[] temptArray = resources.getStringArray(R.array.option_gift_common_word_array);
        String[] levelArray = resources.getStringArray(R.array.option_gift_common_level_array);
        List<GiftCountModel> list = new ArrayList<>();
        // The word and level arrays are indexed up to the number array's length, so each must be
        // at least that long or construction throws.
        for (int i = 0; i < numArray.length; i++) {
            GiftCountModel giftCountModel = new GiftCountModel(numArray[i], temptArray[i], levelArray[i]);
            list.add(giftCountModel);
        }
        itemCount = list.size();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_gift, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        GiftCommonCountPopAdapter adapter = new GiftCommonCountPopAdapter(list, type);
        adapter.setOnItemClickListener(new GiftCountItemClickListener(this));
        View header = LayoutInflater.from(context).inflate(R.layout.header_gift_common_edit, null);
        header.setOnClickListener(new GiftHeaderClickListener(this));
        adapter.addHeaderView(header);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this.context));
        ImageView imageView = view.findViewById(R.id.iv_arrow_bottom);
        ViewGroup.LayoutParams rvLp = rv.getLayoutParams();
        ViewGroup.MarginLayoutParams imgLp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        // "new_chat" gives a 120dp list with the arrow 10dp in, "gift_detail" gives 120dp with
        // 50dp, and any other type, null included, gives 155dp with 32dp.
        if ("new_chat".equals(type)){
            rvLp.width = DisplayUtils.dp2px(this.context, 120);
            imgLp.leftMargin = DisplayUtils.dp2px(this.context, 10);
        }else if ("gift_detail".equals(type)){
            rvLp.width = DisplayUtils.dp2px(this.context, 120);
            imgLp.leftMargin = DisplayUtils.dp2px(this.context, 50);
        }else{
            rvLp.width = DisplayUtils.dp2px(this.context, 155);
            imgLp.leftMargin = DisplayUtils.dp2px(this.context, 32);
        }
        rv.setLayoutParams(rvLp);
        imageView.setLayoutParams(imgLp);
        // A focusable popup sized to its content, so it takes input while open.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.DefaultGiftNumberListPopWindow);
        // A non-null background is set so the popup can be dismissed by touching outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public void show(View v) {
        try {
            if ("gift_detail".equals(type)){
                int itemHeight = DensityUtil.dip2px(context, 40.0F);
                int extraSpace = DensityUtil.dip2px(context, 10.0F);
                int arrowHeight = v.getHeight();
                // item rows plus the header row
                int totalHeight = (itemCount + 1) * itemHeight + extraSpace + arrowHeight;
                // Centers the 120dp list on the anchor: a 200px anchor at density 2 gives (200 -
                // 240) / 2 = -20.
                int offsetX = (v.getWidth() - DensityUtil.dip2px(context, 120.0F)) / 2;
                popupWindow.showAsDropDown(v, offsetX,-totalHeight);
            }else{
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int screenWidth = ApplicationBase.screenWidth;
                int maxWidth = DisplayUtils.dp2px(context, 165);
                if ("new_chat".equals(type)) {
                    screenWidth = ApplicationBase.screenWidth;
                    maxWidth = DisplayUtils.dp2px(context, 135);
                }
                int itemHeight = DensityUtil.dip2px(context, 40.0F);
                int extraSpace = DensityUtil.dip2px(context, 10.0F);
                int arrowHeight = v.getHeight();
                // item rows plus the header row
                int totalHeight = (itemCount + 1) * itemHeight + extraSpace + arrowHeight;
                int offsetX = (v.getWidth() - DensityUtil.dip2px(context, 120.0F)) / 2;
                // Other types align the popup's left edge with the anchor and use the same upward
                // offset.
                popupWindow.showAsDropDown(v, 0, -totalHeight);
            }
        } catch (Exception ex) {
            // If positioning throws, the popup is shown horizontally centered at the top of the
            // window, offset by the anchor's top.
            popupWindow.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, v.getTop());
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    public void setSelectListener(GiftCountSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface GiftCountSelectListener {
        void onSelected(int index, Object data);
    }


}
