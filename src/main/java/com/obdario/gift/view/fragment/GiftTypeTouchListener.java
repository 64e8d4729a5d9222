/*
 * Turns a touch on one of the gift panel's tab labels into a tab action: the label text is mapped
 * to an index, then the index selects the work on GiftCommonFragment. The gift and noble tabs set
 * the shared static selectedTabType, reload their list and clear the selected gift. They then
 * return false, so the touch continues to other handlers. The more, red packet and airdrop labels
 * open their panels and consume the touch.
 */
package com.obdario.gift.view.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class GiftTypeTouchListener
        implements View.OnTouchListener {
    final GiftCommonFragment fragment;
    final String type;

    GiftTypeTouchListener(GiftCommonFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        // A null type would throw NullPointerException at the string switch.
        String tabLabel = this.type;
        int i;
        // Labels map as: more 2, airdrop 4, red packet 3, noble 1, gift 0. Any other text gives
        // -1.
        switch (tabLabel) {
            case "更多":
                i = 2;
                break;
            case "空投":
                i = 4;
                break;
            case "红包":
                i = 3;
                break;
            case "贵族":
                i = 1;
                break;
            case "送礼":
                i = 0;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                // The work runs once per touch, when the finger goes down.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GiftCommonFragment.selectedTabType = 0;
                    this.fragment.loadCachedGiftList();
                    this.fragment.loadGoldCoinBalance();
                    this.fragment.selectedGift = null;
                    GiftCommonFragment.resetSelectedGift(this.fragment);
                }
                return false;
            case 1:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GiftCommonFragment.selectedTabType = 1;
                    this.fragment.loadNobleGiftList();
                    // The pager adapter is refreshed only when it exists.
                    if (this.fragment.pagerAdapter != null) {
                        this.fragment.pagerAdapter.notifyDataSetChanged();
                    }
                    GiftCommonFragment.showNobleTab(this.fragment);
                    this.fragment.selectedGift = null;
                    GiftCommonFragment.resetSelectedGift(this.fragment);
                }
                return false;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GiftCommonFragment.showMorePanel(this.fragment);
                }
                return true;
            case 3:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GiftCommonFragment.showRedPacketPanel(this.fragment);
                }
                return true;
            case 4:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GiftCommonFragment.showAirdropPanel(this.fragment);
                }
                return true;
            // An unknown label consumes every touch without doing anything.
            default:
                return true;
        }
    }
}
