/*
 * Binds plain point-list rows. Four text fields go through a FaceGifHelper that parses tags and
 * animates faces, and a date title appears above a row only when that row starts a new date. The
 * date grouping depends on list order, because each bind compares the bean's date with the bean
 * just before it in getData(). The helper is created and started at construction, the two face
 * configs are reused across rows, and release() drops the helper.
 */
package com.obdario.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.me.model.bean.PointListDetailBean;

import java.util.List;

public class PointListItemNormalAdapter extends BaseQuickAdapter<PointListDetailBean.ListBean, BaseViewHolder> {

    /**
     * release() sets this to null, so rows can only be bound before that call.
     */
    private FaceGifHelper faceHelper;
    private FaceUtil.FaceConfig defaultFace;
    private FaceUtil.FaceConfig gifFace;

    public PointListItemNormalAdapter(Context context,@Nullable List<PointListDetailBean.ListBean> datas) {
        super(R.layout.item_point_list_normal, datas);
        faceHelper = new FaceGifHelper(context);
        faceHelper.setLinkEnabled(false);
        faceHelper.setParseTags(true);
        faceHelper.startAnimation();
    }

    

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PointListDetailBean.ListBean bean) {
        TextView time = holder.getView(R.id.tv_time);
        TextView data = holder.getView(R.id.tv_data);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvRemain = holder.getView(R.id.tv_remain);
        TextView title = holder.getView(R.id.tv_title);

        // Unlike fields that are hidden when blank, these four are written on every bind, with
        // each value first passed through CommonUtils.emptyIfNull. All four configs refer to the
        // one shared defaultFace object.
        FaceUtil.FaceConfig timeFace = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
        obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
        faceHelper.showGifFaces(CommonUtils.emptyIfNull(bean.getDatetime()), time, CommonUtils.emptyIfNull(bean.getDatetime()), timeFace, true);
        FaceUtil.FaceConfig numFace = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
        obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
        faceHelper.showGifFaces(CommonUtils.emptyIfNull(bean.getNumber()), tvNum, CommonUtils.emptyIfNull(bean.getNumber()), numFace, true);
        FaceUtil.FaceConfig remainFace = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
        obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
        faceHelper.showGifFaces(CommonUtils.emptyIfNull(bean.getCount()), tvRemain, CommonUtils.emptyIfNull(bean.getCount()), remainFace, true);
        FaceUtil.FaceConfig dataFace = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
        obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
        faceHelper.showGifFaces(CommonUtils.emptyIfNull(bean.getTitle()), data, CommonUtils.emptyIfNull(bean.getTitle()), dataFace, true);


        // indexOf scans the list with equals, so each bind does a linear search. It returns -1 for
        // a bean not in the data, which hides the title. For dates A, A, B: index 0 shows A, index
        // 1 matches its predecessor and hides, and index 2 differs and shows B.
        int index = getData().indexOf(bean);
        if (CommonUtils.isNotBlank(bean.getDate()) && index >= 0) {
            if (index == 0) {
                title.setText(bean.getDate());
                title.setVisibility(View.VISIBLE);
            } else {
                // bean.getDate() is non-blank here, so equals is called on a non-null value; a
                // null previous date compares unequal and shows the title.
                if (bean.getDate().equals(getData().get(index - 1).getDate())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(bean.getDate());
                    title.setVisibility(View.VISIBLE);
                }
            }
        } else {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * 获取Face配置对象
     */
    private FaceUtil.FaceConfig obtainDefaultFace(FaceUtil.FaceType type) {
        // One shared instance, retyped on every call; the 25x25 size applies only to DefaultFace.
        if (defaultFace == null) {
            defaultFace = new FaceUtil.FaceConfig(false);
        }
        defaultFace.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            defaultFace.setSize(25, 25);
        }
        return defaultFace;
    }

    /**
     * 获取Face配置对象
     */
    private FaceUtil.FaceConfig obtainGifFace(FaceUtil.FaceType type) {
        // Same pattern for the GIF config, sized 27x27 only for DefaultGifFace.
        if (gifFace == null) {
            gifFace = new FaceUtil.FaceConfig(false);
        }
        gifFace.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFace.setSize(27, 27);
        }
        return gifFace;
    }

    public void release() {
        // The null check means repeat calls do nothing.
        if (faceHelper != null) {
            faceHelper.release();
            faceHelper.stopAnimation();
            faceHelper = null;
        }
    }
}
