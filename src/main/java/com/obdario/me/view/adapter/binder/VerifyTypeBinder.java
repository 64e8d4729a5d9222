/*
 * Binds a selectable verification-type row, made of a title and an optional icon. When a
 * checked-icon URL is present, the icon is built as a normal/pressed StateListDrawable through
 * IconStateLoadListener and PressedStateLoadListener. Each row's root layout is tagged with its
 * VerifySelectBean, and a click on it goes to the item listener with that bean.
 */
package com.obdario.me.view.adapter.binder;

import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.VerifySelectBean;

public class VerifyTypeBinder extends BaseItemBinder<VerifySelectBean, VerifyTypeBinder.ViewHolder> implements View.OnClickListener {

    /**
     * The icon edge is 24dp, converted to pixels once per binder. Both normal and pressed bitmaps
     * are downloaded resized to this square.
     */
    int iconSizePx = DisplayUtils.dip2px(ApplicationBase.instance, 24);

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_verify_type, parent, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VerifySelectBean item) {

        // One listener serves every row, and the tag set next is how onClick finds the tapped
        // bean.
        holder.rootLayout.setOnClickListener(this);
        holder.rootLayout.setTag(item);

        holder.titleView.setText(CommonUtils.emptyIfNull(item.getTitle()));
        // A blank icon URL hides the image view whatever the checked icon is.
        if (CommonUtils.isBlank(item.getIcon())) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            ImageView imageView = holder.iconView;
            String icon = item.getIcon();
            String checkedIcon = item.getChecked_icon();

            // Without a checked icon, a plain display with placeholder 0 is used. Otherwise each
            // bind creates a new drawable that the two-step load fills asynchronously.
            if (CommonUtils.isBlank(checkedIcon)) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.getContext(), (Object) icon, imageView, 0);
            } else {
                // Normal and pressed icons are combined into one state drawable
                StateListDrawable stateDrawable = new StateListDrawable();
                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmapResized(icon, iconSizePx, iconSizePx,
                        new IconStateLoadListener(this, imageView, stateDrawable, checkedIcon));
            }

        }


    }

    @Override
    public void onClick(View v) {
        // Only the root layout id is handled, since it carries the bean set in onBindViewHolder.
        if (v.getId() == R.id.cl_root) {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, (VerifySelectBean) v.getTag());
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout rootLayout;
        ImageView iconView;
        TextView titleView;


        ViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.cl_root);
            iconView = view.findViewById(R.id.iv_icon);
            titleView = view.findViewById(R.id.tv_title);

        }
    }
}
