/*
 * Fills a list of fit-degree results, setting each row's title and rendering its value text
 * through FaceGifHelper so that face codes become GIF faces.
 */
package com.obdario.me.view.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.me.model.bean.FitDegreeMeasureBean;

import java.util.List;

public class FitDegreeResultInfoAdapter extends BaseQuickAdapter<FitDegreeMeasureBean.ShowListBean, BaseViewHolder> {

    private FaceGifHelper faceHelper;

    public FitDegreeResultInfoAdapter(@Nullable List<FitDegreeMeasureBean.ShowListBean> data, FaceGifHelper faceHelper) {
        super(R.layout.adapter_fit_degree_result_info , data);
        this.faceHelper = faceHelper;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FitDegreeMeasureBean.ShowListBean item) {
        helper.setText(R.id.result_character_title_tv, item.getTitle());
        TextView valView = helper.getView(R.id.result_characteristics_tv);
        // Without a helper the value TextView is not set, so only the title is updated for that
        // row.
        if (faceHelper != null) {
            // A null value is turned into an empty string before it is passed for both the text
            // and the source arguments.
            faceHelper.showGifFaces(CommonUtils.emptyIfNull(item.getVal()), valView, CommonUtils.emptyIfNull(item.getVal()), null, true);
        }
    }
}
