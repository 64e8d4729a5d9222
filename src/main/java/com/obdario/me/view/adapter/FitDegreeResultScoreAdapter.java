/*
 * Binds each score entry into a row: a title and a value whose color, size in dp and weight all
 * come from string fields of the entry. The value view remembers the layout's own color on its
 * first bind, so an entry with an unusable color string gets that color back instead of one left
 * by an earlier entry.
 */
package com.obdario.me.view.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.FitDegreeMeasureBean;

import java.util.List;

public class FitDegreeResultScoreAdapter extends BaseQuickAdapter<FitDegreeMeasureBean.ScoreBean, BaseViewHolder> {

    public FitDegreeResultScoreAdapter(int layoutResId, @Nullable List<FitDegreeMeasureBean.ScoreBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FitDegreeMeasureBean.ScoreBean item) {
        baseViewHolder.setText(R.id.score_name, item.getTitle());
        TextView tvScore = baseViewHolder.getView(R.id.score_num);
        tvScore.setText(item.getValue());
        // A color string that Color.parseColor rejects falls back to the layout's own text color;
        // the remaining style steps still run.
        if (tvScore.getTag(R.id.score_num) == null) {
            // A recycled row still shows the previous entry's color, so the original colors are
            // captured only once, on the first bind, under the score_num key.
            tvScore.setTag(R.id.score_num, tvScore.getTextColors());
        }
        try {
            tvScore.setTextColor(Color.parseColor(item.getValue_text_color()));
        } catch (Exception e) {
            tvScore.setTextColor((ColorStateList) tvScore.getTag(R.id.score_num));
        }
        // If setting the size throws, the weight step below is skipped too and the row keeps its
        // earlier weight; the error is swallowed.
        try {
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, StringUtils2.parseFloat(item.getValue_text_size()));
            // Only the exact string "1" gives bold; null or any other value resets to normal,
            // which also clears bold left over from a recycled row.
            if ("1".equals(item.getValue_text_bold())) {
                tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } catch (Exception e) {}
    }
}
