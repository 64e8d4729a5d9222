/*
 * Shows a horizontal row of remote images inside a LinearLayout inflated from a layout resource.
 * setData clears the row and adds one ImageView per IconEntity, with its width and height
 * converted from dp and the image loaded with a placeholder. addSubView appends any view, first
 * taking it out of its current parent.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.IconEntity;

import java.util.List;

public class IconListView extends FrameLayout {

    private Context context;
    private LinearLayout rootLayout;
    /**
     * It starts as a dimension resource, and setData overwrites it for each entity.
     */
    private float iconWidth;


    public IconListView(@NonNull Context context) {
        this(context, null);
    }

    public IconListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.nearby_view_icon_list, this);
        rootLayout = view.findViewById(R.id.mRootView);
        iconWidth = context.getResources().getDimension(R.dimen.margin_left_icon);
    }

    public void addSubView(View view) {
        // A view can have only one parent, and addView throws for a view that is still attached,
        // so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootLayout.addView(view);
        Logger.debug("IconListView", "add .");
    }

    public void setData(List<IconEntity> iconEntities) {
        // Old icons are removed even when the new list is judged empty, so an empty list clears
        // the row.
        rootLayout.removeAllViews();
        if (DisplayUtils.isNotEmpty(iconEntities)) {

            Logger.debug("IconListView", "iconEntity,size:"+iconEntities.size());

            for (int i = 0; i < iconEntities.size(); i++) {
                IconEntity iconEntity = iconEntities.get(i);

                Logger.debug("IconListView", "iconEntity,url:"+iconEntity.getUrl());

                // Width and height are both converted with dpToPx before being passed to the
                // layout params. iconWidth ends up holding the last entity's width.
                iconWidth = DisplayUtils.dpToPx(context, iconEntity.getWidth());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) iconWidth, DisplayUtils.dpToPx(context, iconEntity.getHeight()));
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A placeholder shows in the ImageView until the image at the entity's URL has
                // loaded.
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) iconEntity.getUrl(), imageView, RensaVioImageLoader.placeholderRes);
                addSubView(imageView);
            }
        }
    }
}
