/*
 * Binds one intimacy entry in the multi-column grid: like the single-column binder it loads the
 * icon, renders text through the face helper and links row and text taps to the entry's deep link.
 * It also sets the icon's left margin by the entry's place among the list entries in the parent
 * adapter. Every second entry gets a narrower margin, which keeps the entries in a two-column grid
 * aligned.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.DensityUtil;

import me.drakeet.multitype.ItemViewBinder;

public class IntimacyRecycleMutiItemBinder extends ItemViewBinder<IntimacyDetailsBean.DataBean.ShowListBean.ListBean, IntimacyRecycleMutiItemBinder.ViewHolder> {

    private FaceGifHelper faceHelper;

    public IntimacyRecycleMutiItemBinder(FaceGifHelper faceHelper) {
        this.faceHelper = faceHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull IntimacyDetailsBean.DataBean.ShowListBean.ListBean item) {
        RensaVioImageLoader.getInstance().displayWithPlaceholder(viewHolder.icon.getContext(), (Object) item.getIcon(), viewHolder.icon, -1);
        // The icon's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
        // The margin is first reset to 12dp on every bind, since a recycled holder may still carry
        // the narrower margin from an earlier entry.
        layoutParams.leftMargin = DensityUtil.dp2px(viewHolder.icon.getContext(), 12.0F);
        viewHolder.icon.setLayoutParams(layoutParams);
        int positon = 0;
        // The loop counts only list entries and skips the title, so the title never shifts the
        // count; the item is matched by identity, not equality.
        for (Object o : getAdapter().getItems()) {
            if (o != null && o instanceof IntimacyDetailsBean.DataBean.ShowListBean.ListBean) {
                positon++;
                // Example: items [title, a, b, c] give a the count 1, b the count 2 and c the
                // count 3, so only b gets the 7dp margin and a and c keep 12dp.
                if (o == item && positon % 2 == 0) {
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
                    layoutParams2.leftMargin = DensityUtil.dp2px(viewHolder.icon.getContext(), 7.0F);
                    viewHolder.icon.setLayoutParams(layoutParams2);
                }
            }
        }
        // With no face helper the content view is left untouched and keeps its last text.
        if (faceHelper != null) {
            faceHelper.showGifFaces(item.getText(), viewHolder.content, item.getText(), null, true);
        }
        // The anonymous listeners capture the entry bound in this call, and each bind replaces
        // them.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeepLinkHandler.handleUrl(item.getTag(), view.getContext());
                if (CommonUtils.isNotBlank(item.getToast_text())) {
                    ToastUtils.showToast(item.getToast_text());
                }
            }
        });
        // The text view needs its own listener because, once clickable, it handles taps on it; it
        // leads to the same deep link and toast as the row.
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeepLinkHandler.handleUrl(item.getTag(), view.getContext());
                if (CommonUtils.isNotBlank(item.getToast_text())) {
                    ToastUtils.showToast(item.getToast_text());
                }
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Uses the multi-column entry layout, inflated with attachToRoot false.
        View root = inflater.inflate(R.layout.binder_intimacy_muti_recycle_item, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Icon and text views are looked up once per holder; the icon's layout params are changed
         * on each bind.
         */
        ImageView icon;
        TextView content;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_iv);
            content = itemView.findViewById(R.id.content_tv);
        }
    }
}
