/*
 * Gives every item a 3dp top gap and gives image items left and right insets. The insets split the
 * gaps so the four columns end up equally wide, with a topSpace-wide gap between neighbours and
 * none at the screen edges.
 */
package com.obdario.common.view.shanmeng;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;

/**
 * 闪萌Gif 间隔
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace;
    private int halfSpace;
    private int edgeSpace;
    private int innerSpace;

    public SpacesItemDecoration() {
        topSpace = DisplayUtils.dp2px(AppContext.context, 3);
        halfSpace = topSpace / 2;
        // 使四列item宽度一致的左右间隔
        int everySpace = DisplayUtils.getScreenWidth(AppContext.context) / 4;
        // Each column must lose 3*topSpace/4. Take a 1080px screen with topSpace 12px: everySpace
        // is 270, (1080-36)/4 is 261, so edgeSpace is 9, innerSpace is 3 and halfSpace is 6. Each
        // column then loses 9px, and every gap between columns is 12px.
        edgeSpace = everySpace - (DisplayUtils.getScreenWidth(AppContext.context) - topSpace * 3) / 4;
        innerSpace = topSpace - edgeSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Skips the two header slots at the top of ShanmengView.dataList, so those get only the
        // top gap. Column 0 starts at adapter position 2.
        int position = parent.getChildAdapterPosition(view) - 2; // item position
        outRect.top = topSpace;
        if (position >= 0) {
            int column = position % 4; // item column
            if (column == 0) {
                outRect.left = 0;
                outRect.right = edgeSpace;
            } else if (column == 1) {
                outRect.left = innerSpace;
                outRect.right = halfSpace;
            } else if (column == 2) {
                outRect.left = halfSpace;
                outRect.right = innerSpace;
            } else if (column == 3) {
                outRect.left = edgeSpace;
                outRect.right = 0;
            }
        }
    }
}
