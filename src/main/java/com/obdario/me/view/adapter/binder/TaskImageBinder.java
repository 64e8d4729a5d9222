/*
 * Binds one ad-image row: it loads the AdInfoBean's image into a rounded-corner ImageView and
 * attaches a click listener built from this binder and the bean. onCreateViewHolder inflates
 * item_task_image_binder, and the holder keeps the single ImageView.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.me.model.bean.TaskListBean;

public class TaskImageBinder extends BaseItemBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object item) {
        final ViewHolder mHolder = (ViewHolder) holder;
        // The cast is unchecked; this binder must be registered only for AdInfoBean items.
        final TaskListBean.DataBean.AdInfoBean bean = (TaskListBean.DataBean.AdInfoBean) item;
        // A null bean skips the image load, but the click listener below is still set and receives
        // the null bean.
        if (bean != null) {
            // The corner radius is 10dp turned into pixels by DensityUtil.dip2px using the image
            // view's own context.
            RensaVioImageLoader.getInstance().displayRoundedCorners(mHolder.image.getContext(), bean.getImg(), mHolder.image, DensityUtil.dip2px(mHolder.image.getContext(), 10.0f), -1);
        }

        mHolder.itemView.setOnClickListener(new AdInfoClickListener(this, bean));
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_task_image_binder, parent, false);
        return new ViewHolder(view);
    }

    public static
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_iv);
        }
    }
}
