/*
 * Keeps the mall's category bar in step with scrolling. On each scroll it finds the item at the
 * top of the grid and selects the category whose id equals that item's category. It deselects
 * every other category and tells the fragment only when the selection actually changed.
 */
package com.obdario.me.view.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.me.model.bean.MallCategoryBean;
import com.obdario.me.model.bean.MallItemBean;

class MallScrollListener extends RecyclerView.OnScrollListener {
    final MallFragment mallFragment;
    final GridLayoutManager layoutManager;

    MallScrollListener(MallFragment mallFragment, GridLayoutManager layoutManager) {
        this.mallFragment = mallFragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Without categories there is nothing to highlight, so scrolling has no effect.
        if (!mallFragment.hasCategory) {
            return;
        }
        int pos = layoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is
        // visible, and the size check keeps get in range.
        if (pos >= 0 && mallFragment.itemList.size() > pos) {
            MallItemBean vo = mallFragment.itemList.get(pos);
            if (vo == null) {
                return;
            }
            int selected = -1;
            for (int i = 0; i < mallFragment.categoryList.size(); i++) {
                // Categories with a null id are never matched, so they fall to the else branch and
                // are deselected.
                if (mallFragment.categoryList.get(i).getId() != null && mallFragment.categoryList.get(i).getId().equals(vo.getCategory())) {
                    // Example: categories [a selected, b] with the top item in b leave a
                    // deselected, b selected and selected = 1. If b was already selected, selected
                    // stays -1 and updateCategory is not called.
                    if (!mallFragment.categoryList.get(i).isSelected()) {
                        selected = i;
                        mallFragment.categoryList.get(i).setSelected(true);
                    }
                } else {
                    mallFragment.categoryList.get(i).setSelected(false);
                }
            }
            if (selected > -1){
                mallFragment.updateCategory(selected);
            }
        }

    }
}
