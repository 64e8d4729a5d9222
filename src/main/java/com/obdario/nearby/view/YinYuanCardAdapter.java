/*
 * Supplies cards to the card slide panel from the fragment's userList, keeping a CardHolder in
 * each view's tag. Binding is skipped once the fragment has no activity. The card at position 0
 * becomes currentCardView and starts the fragment's auto scroll.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CardSlideView.CardSlideAdapter;
import com.obdario.nearby.entity.UserBaseInfo;

class YinYuanCardAdapter extends CardSlideAdapter {
    final YinYuanFragment fragment;

    YinYuanCardAdapter(YinYuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.userList.size();
    }

    @Override
    public void bindView(View view, int position) {
        if (fragment.getActivity() == null) {
            return;
        }
        YinYuanFragment.CardHolder cardHolder;
        // The holder stored in the tag is reused when the panel binds the same view again, so its
        // children are looked up only once.
        Object tag = view.getTag();
        if (tag != null) {
            cardHolder = (YinYuanFragment.CardHolder) tag;
        } else {
            cardHolder = fragment.new CardHolder(view);
            view.setTag(cardHolder);
        }
        if (position < fragment.userList.size()) {
            cardHolder.bindCard(fragment.userList.get(position));
        } else {
            // A position past the end is moved to the last user and the panel is told that index
            // is showing. Example: position 5 with 3 users binds user 2.
            position = fragment.userList.size() - 1;
            fragment.cardPanel.setIsShowing(position);
            cardHolder.bindCard(fragment.userList.get(position));
        }

        if (position == 0) {
            fragment.currentCardView = view;
            fragment.autoScrollCard();
        }
    }

    @Override
    public Object getItem(int position) {
        return fragment.userList.get(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_yiyun;
    }
}
