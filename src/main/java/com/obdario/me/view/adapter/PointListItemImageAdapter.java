/*
 * Binds point-list rows that carry an image and up to five text fields. The image loads through
 * the shared image loader. Each text field is shown only when non-blank, rendered by a
 * FaceGifHelper that parses tags and animates faces, and otherwise hidden. The helper is created
 * and started in the constructor, and the face configs are single lazily made objects reused
 * across all fields and rows. release() stops the helper and drops it, so rows can only be bound
 * before that call.
 */
package com.obdario.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.me.model.bean.PointListDetailBean;

import java.util.List;

public class PointListItemImageAdapter extends BaseQuickAdapter<PointListDetailBean.ListBean, BaseViewHolder> {

    /**
     * Created and animated in the constructor; release() sets it to null.
     */
    private FaceGifHelper faceHelper;
    /**
     * Created on first use by obtainDefaultFace and shared by every showGifFaces call in this
     * adapter.
     */
    private FaceUtil.FaceConfig defaultFace;
    /**
     * Created on first use by obtainGifFace and kept for the adapter's lifetime.
     */
    private FaceUtil.FaceConfig gifFace;

    public PointListItemImageAdapter(Context context,@Nullable List<PointListDetailBean.ListBean> datas) {
        super(R.layout.item_point_list_image, datas);
        this.faceHelper = new FaceGifHelper(context);
        this.faceHelper.setLinkEnabled(false);
        this.faceHelper.setParseTags(true);
        this.faceHelper.startAnimation();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PointListDetailBean.ListBean bean) {
        TextView name = holder.getView(R.id.tv_name);
        TextView use = holder.getView(R.id.tv_use);
        TextView status = holder.getView(R.id.tv_status);
        TextView time = holder.getView(R.id.tv_time);
        TextView otherTv = holder.getView(R.id.tv_other);
        ImageView imageView = holder.getView(R.id.iv_image);

        // The image is requested on every bind, so a recycled row is pointed at the current bean's
        // image.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.getContext(), (Object) bean.getImage(), imageView, 0);

        // The five fields follow one pattern. Blank text sets the view to GONE so a recycled row
        // does not keep showing it. Otherwise the view is made visible and the text is passed, as
        // both content arguments, to showGifFaces with the shared 25x25 default config.
        if (CommonUtils.isNotBlank(bean.getName())) {
            name.setVisibility(View.VISIBLE);
            FaceUtil.FaceConfig faceConfig = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
            obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
            faceHelper.showGifFaces(bean.getName(), name, bean.getName(), faceConfig, true);
        } else {
            name.setVisibility(View.GONE);
        }
        if (CommonUtils.isNotBlank(bean.getSubtitle())) {
            use.setVisibility(View.VISIBLE);
            FaceUtil.FaceConfig faceConfig = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
            obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
            faceHelper.showGifFaces(bean.getSubtitle(), use, bean.getSubtitle(), faceConfig, true);
        } else {
            use.setVisibility(View.GONE);
        }
        if (CommonUtils.isNotBlank(bean.getStatus())) {
            status.setVisibility(View.VISIBLE);
            FaceUtil.FaceConfig faceConfig = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
            obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
            faceHelper.showGifFaces(bean.getStatus(), status, bean.getStatus(), faceConfig, true);
        } else {
            status.setVisibility(View.GONE);
        }
        if (CommonUtils.isNotBlank(bean.getTime())) {
            time.setVisibility(View.VISIBLE);
            FaceUtil.FaceConfig faceConfig = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
            obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
            faceHelper.showGifFaces(bean.getTime(), time, bean.getTime(), faceConfig, true);
        } else {
            time.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotBlank(bean.getOther_tips())) {
            otherTv.setVisibility(View.VISIBLE);
            FaceUtil.FaceConfig faceConfig = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
            obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
            faceHelper.showGifFaces(bean.getOther_tips(), otherTv, bean.getOther_tips(), faceConfig, true);
        } else {
            otherTv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取Face配置对象
     */
    private FaceUtil.FaceConfig obtainDefaultFace(FaceUtil.FaceType type) {
        // Returns the same instance on every call, retyped with the given type each time. The
        // 25x25 size is set only for DefaultFace, so other types keep whatever size the object
        // last had.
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
        // Same reuse rule as obtainDefaultFace, with a 27x27 size applied only for DefaultGifFace.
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
        // The null check makes a second call do nothing. After the first call faceHelper is null,
        // so convert must not run again.
        if (faceHelper != null) {
            faceHelper.release();
            faceHelper.stopAnimation();
            faceHelper = null;
        }
    }
}
