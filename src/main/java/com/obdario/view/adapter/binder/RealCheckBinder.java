/*
 * Binds one popup tip row. The text goes to a TextView. The icon string is shown as an app
 * drawable when a drawable of that name exists, and otherwise is passed as-is to
 * RensaVioImageLoader. If the lookup or a load throws, the icon is loaded directly only when it
 * starts with "http".
 */
package com.obdario.view.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogNewTipsBean;

import me.drakeet.multitype.ItemViewBinder;

public class RealCheckBinder extends ItemViewBinder<DialogNewTipsBean.PopupBean, RecyclerView.ViewHolder> {

    /**
     * Used to resolve drawable names in the app package and to start image loads; when null, no
     * image is loaded.
     */
    private Context context;

    public RealCheckBinder(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull DialogNewTipsBean.PopupBean popupBean) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.contentView.setText(popupBean.getText());
        String icon = popupBean.getIcon();
        ImageView imageView = viewHolder.imageView;
        try {
            // A blank icon or a missing image view leaves the image unchanged, so a recycled row
            // keeps the previous row's image.
            if (context != null && imageView != null && !CommonUtils.isBlank(icon)) {
                // getIdentifier returns 0 when no drawable has this name, for example for a web
                // URL, which then goes to the loader as a string.
                int sourceId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
                if (sourceId != 0) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(context, Integer.valueOf(sourceId), imageView, -1);
                } else {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) icon, imageView, -1);
                }
            }
        } catch (Exception e) {
            // After an exception, any icon not starting with "http" is left unloaded and only the
            // stack trace is printed.
            if (!CommonUtils.isBlank(icon) && icon.startsWith("http")) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) icon, imageView, -1);
            }
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.dialog_item_check_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView  contentView;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.content_tv);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
