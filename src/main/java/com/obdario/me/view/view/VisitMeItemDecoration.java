/*
 * Item decoration that gives the last item of the VisitMeNoVip visitor list a left offset of -6
 * dp, pulling it toward its neighbor; every other item keeps the default offsets.
 */
package com.obdario.me.view.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;

class VisitMeItemDecoration extends RecyclerView.ItemDecoration {
    final VisitMeNoVip visitMeNoVip;

    VisitMeItemDecoration(VisitMeNoVip visitMeNoVip) {
        this.visitMeNoVip = visitMeNoVip;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // The last index comes from visitorList size at layout time. Example: 5 visitors shift
        // only adapter position 4, and an empty list gives -1, which matches no item.
        if (recyclerView.getChildAdapterPosition(view) == this.visitMeNoVip.visitorList.size() - 1) {
            rect.left = DensityUtil.dp2px(ApplicationBase.instance, -6.0f);
        }
    }
}
