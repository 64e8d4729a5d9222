/*
 * Scroll listener for a ChatGifPanel: while the list moves it cancels the panel's pending
 * hideTask, and once scrolling stops it reschedules that task after 10 seconds on the panel's
 * handler.
 */
package com.obdario.chat.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollHideListener extends RecyclerView.OnScrollListener {

 final ChatGifPanel host;

 ScrollHideListener(ChatGifPanel panel) {
  host = panel;
 }

 @Override
 public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
  super.onScrollStateChanged(recyclerView, newState);
  if (newState != RecyclerView.SCROLL_STATE_IDLE) {
   host.handler.removeCallbacks(host.hideTask);
  } else {
   host.handler.postDelayed(host.hideTask, 10000);
  }
 }
}
