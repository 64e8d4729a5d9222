package com.obdario.chatroom.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.model.entity.AnswerEntity;
import com.seldalia.jinzuan.R;

import java.util.List;

/**
 * The answers of a "sincere words" question in a chat room message. Once the question was
 * answered (setClick(true)), the answers show as no longer choosable.
 */
public class SincereWordAnswerAdapter extends BaseQuickAdapter<AnswerEntity, BaseViewHolder> {
    private boolean click;

    public SincereWordAnswerAdapter(int layoutResId, List<AnswerEntity> data) {
        super(layoutResId, data);
    }

    public void setClick(boolean click) {
        this.click = click;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AnswerEntity item) {
        TextView answerText = helper.getView(R.id.tv_answer);
        answerText.setText(item.getAcontent());
        answerText.setEnabled(!click);
    }
}
