/*
 * Binds menu entries, given as strings, to icon rows for the publish screen and reports a tap on
 * an icon with the entry's string. onBindViewHolder maps the string to a drawable and stores the
 * string as the icon's tag; onClick reads that tag back for the inherited item click listener.
 */
package com.obdario.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

/**
 * 功能说明: 发布动态菜单子项
 */
public class DynamicPublicMenuBinder extends BaseItemBinder<String, DynamicPublicMenuBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.icon.setOnClickListener(this);
        holder.icon.setTag(item);

        // The string becomes an index, and the index a drawable: "album" gives 0 and
        // ic_dynamic_menu_album, "camera" 1, "location" 2, "emoji" 3; any other string gives -1.
        int menuType;
        switch (item) {
            case "album":
                menuType = 0;
                break;
            case "camera":
                menuType = 1;
                break;
            case "location":
                menuType = 2;
                break;
            case "emoji":
                menuType = 3;
                break;
            default:
                menuType = -1;
                break;
        }

        switch (menuType) {
            case 0:
                holder.icon.setImageResource(R.drawable.ic_dynamic_menu_album);
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.ic_dynamic_menu_camera);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.ic_dynamic_menu_location);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.ic_dynamic_menu_emoji);
                break;
            // For -1 no image is set, so a recycled row keeps the icon it last showed.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the iv_menu view is handled; the String cast relies on the tag set in
        // onBindViewHolder.
        if (viewId == R.id.iv_menu) {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, (String) v.getTag());
            }
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View root = inflater.inflate(R.layout.binder_dynamic_public_menu, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_menu);
        }
    }
}
