package com.obdario.dynamic.view;

import com.obdario.dynamic.adapter.BlogListNewAdapter;

class ListLoadMoreListener implements BlogListNewAdapter.LoadMoreListener {


   final DynamicListFragmentNew listFragment;

   ListLoadMoreListener(DynamicListFragmentNew listFragment) {
      this.listFragment = listFragment;
   }

   @Override
   public void onLoadMore() {
      // Load more is handed entirely to the fragment's loadData.
      this.listFragment.loadData();
   }
}
