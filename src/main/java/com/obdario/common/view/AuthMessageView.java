/*
 * A horizontal row of square images, one per source in the list given to setDataList. Each image
 * is loaded with a placeholder and a fixed gap between neighbours; size and gap come from layout
 * attributes.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;

import java.util.List;

public class AuthMessageView extends LinearLayout {
    private int itemSize;
    private int itemSpacing;

    public AuthMessageView(Context context) {
        this(context, null);
    }

    public AuthMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuthMessageView);
        // The attributes are read by index 0 and 1 of the styleable; the defaults 30 and 10 are
        // raw pixels, not dp.
        itemSize = typedArray.getDimensionPixelSize(0, 30);
        itemSpacing = typedArray.getDimensionPixelOffset(1, 10);
        typedArray.recycle();
    }

    /**
     * Each call rebuilds the row from scratch, and a null list leaves it empty. Example: 3 items
     * with size 30 and spacing 10 take 30*3 + 10*2 = 110 px, since the first item has no left
     * margin.
     */
    public void setDataList(List<String> itemList) {
        removeAllViews();
        if (itemList == null) {
            return;
        }
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams layoutParams = new LayoutParams(itemSize, itemSize);
            if (i != 0) {
                layoutParams.leftMargin = itemSpacing;
            }
            imageView.setLayoutParams(layoutParams);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) itemList.get(i), imageView, 0);
            addView(imageView);
        }
    }
}
