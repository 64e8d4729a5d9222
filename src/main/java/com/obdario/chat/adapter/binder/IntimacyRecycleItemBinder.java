/*
 * Binds one intimacy entry in the single-column layout: it loads the entry's icon, renders its
 * text through the face helper, and wires both the row and the text to the entry's deep link.
 * Listeners are built fresh on every bind, so a recycled holder always acts for the entry bound
 * last.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.chat.view.face.FaceGifHelper;

import me.drakeet.multitype.ItemViewBinder;

public class IntimacyRecycleItemBinder extends ItemViewBinder<IntimacyDetailsBean.DataBean.ShowListBean.ListBean, IntimacyRecycleItemBinder.ViewHolder> {

    private FaceGifHelper faceHelper;

    public IntimacyRecycleItemBinder(FaceGifHelper faceHelper) {
        this.faceHelper = faceHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull IntimacyDetailsBean.DataBean.ShowListBean.ListBean item) {
        // The icon is loaded with a placeholder, using the icon view's own context.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(viewHolder.icon.getContext(), (Object) item.getIcon(), viewHolder.icon, -1);
        // With no face helper the content view is left untouched, so it keeps whatever text it was
        // last given.
        if (faceHelper != null) {
            // The entry text is passed both as the text to render and as its source string.
            faceHelper.showGifFaces(item.getText(), viewHolder.content, item.getText(), null, true);
        }
        viewHolder.itemView.setOnClickListener(new IntimacyItemClickListener(this, item));
        // The text view gets its own listener because, once clickable, it handles taps on it; both
        // listeners lead to the same deep link and toast.
        viewHolder.content.setOnClickListener(new IntimacyItemTextClickListener(this, item));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.binder_intimacy_recycle_item, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Icon and text views are looked up once per holder and reused on every bind.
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
