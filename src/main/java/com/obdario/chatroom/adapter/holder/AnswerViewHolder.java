/*
 * Holds an answer message's text and a vertical list of buttons, and sets that list up once when
 * the holder is built.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.SpacesItemDecoration;
import com.obdario.control.init.ApplicationBase;

public class AnswerViewHolder extends BaseViewHolder2 {
    public TextView answerText;
    public RecyclerView buttonRecycler;

    public AnswerViewHolder(View rootView, boolean isRight, int childResId) {
        super(rootView, isRight, childResId);

        answerText = rootView.findViewById(R.id.answer_tv);
        buttonRecycler = rootView.findViewById(R.id.buttom_recycler);
        // The button list may be missing from the layout, so it is configured only when found.
        if (buttonRecycler != null && buttonRecycler.getContext() != null) {
            // The decoration is added here in the constructor, so each holder gets exactly one;
            // adding it on every bind would stack the 10 spacing.
            buttonRecycler.setHasFixedSize(true);
            // Nested scrolling is off, so the list does not take part in nested scrolling with the
            // chat list that contains it.
            buttonRecycler.setNestedScrollingEnabled(false);
            buttonRecycler.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(ApplicationBase.instance, 10)));
            buttonRecycler.setLayoutManager(new LinearLayoutManager(buttonRecycler.getContext()));
        }
    }
}
