/*
 * Handles card panel events for the fragment. A card change records the new index, stops any
 * voice, sends an accost request for that user with the cached text and filter, then plays the
 * current voice and restarts auto scroll. Sliding fades in the like or dislike icon with distance.
 * A swipe-out clears the images the card is not showing before the fragment refreshes and drops
 * its scheduled play runnable.
 */
package com.obdario.nearby.view;

import android.view.View;
import android.widget.ImageView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.view.CardSlideView.CardSlidePanel;
import com.obdario.nearby.entity.UserBaseInfo;

class YinYuanCardListener
        implements CardSlidePanel.OnCardSlideListener {
    final YinYuanFragment fragment;

    YinYuanCardListener(YinYuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardChanged(View view, int index) {
        // Index 0 is left to the adapter, which sets currentCardView when it binds position 0.
        if (index > 0) {
            fragment.currentCardView = view;
        }
        fragment.currentIndex = index;
        fragment.currentSoundPath = "";
        fragment.stopVoice();
        // The request is skipped when the index is past the end of userList.
        if (fragment.userList.size() > fragment.currentIndex) {
            UserBaseInfo item = fragment.userList.get(fragment.currentIndex);
            fragment.requestAccost(item, fragment.cachedText, fragment.cachedFilter, "card");
        }

        fragment.playCurrentVoice();
        fragment.autoScrollCard();
    }

    @Override
    public void onCardSliding(View view, int offset) {
        ImageView ivDislike = view.findViewById(R.id.iv_card_dislike);
        ImageView ivLike = view.findViewById(R.id.iv_card_like);
        if (offset > 0) {
            // Alpha is offset / 250, so an offset of 125 gives 0.5; once the icon is opaque,
            // offsets of 250 or more leave it as it is.
            if (ivLike.getAlpha() < 1.0F || offset < 250) {
                ivLike.setAlpha((float)offset / 250.0F);
            }
        } else if (offset < 0) {
            // The same rule for leftward drags: an offset of -125 gives the dislike icon alpha
            // 0.5.
            if (ivDislike.getAlpha() < 1.0F || offset > -250) {
                ivDislike.setAlpha(offset / -250.0F);
            }
        } else {
            // At offset 0 both icons are hidden.
            ivDislike.setAlpha(0.0F);
            ivLike.setAlpha(0.0F);
        }
    }

    @Override
    public void noMoney(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        // Hides the like icon before the payment list is shown.
        ImageView ivLike = view.findViewById(R.id.iv_card_like);
        if (ivLike != null) {
            ivLike.setAlpha(0.0F);
        }
        CommonUtils2.showPaymentList(fragment.getActivity());
    }

    @Override
    public void viewHome(View view) {
        ImageView ivDislike = view.findViewById(R.id.iv_card_dislike);
        ImageView ivLike = view.findViewById(R.id.iv_card_like);
        ivDislike.setAlpha(0.0F);
        ivLike.setAlpha(0.0F);
    }

    @Override
    public void onCardSwipedOut(View view, int index, int swipeType) {
        YinYuanFragment.CardHolder cardHolder = (YinYuanFragment.CardHolder)view.getTag();
        if (cardHolder != null && cardHolder.viewPager != null && cardHolder.cardAdapter.getImages() != null && cardHolder.cardAdapter.getImages().size() > 0) {
            int currentItem = cardHolder.viewPager.getCurrentItem();
            int i = 0;
            // Only the image on the pager's current page keeps its bitmap; the others are cleared
            // once the card has left.
            while (i < cardHolder.cardAdapter.getImages().size()) {
                ImageView img = cardHolder.cardAdapter.getImages().get(i);
                if (currentItem != i) {
                    img.setImageBitmap(null);
                }
                i += 1;
            }
        }
        fragment.refreshIfNeeded(index);
        fragment.onCardVanished(swipeType, index);
        // Removing playRunnable cancels any voice playback still scheduled for the card that left.
        fragment.handler.removeCallbacks(fragment.playRunnable);
    }
}
