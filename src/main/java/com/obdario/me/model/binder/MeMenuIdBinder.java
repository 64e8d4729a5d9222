/*
 * Shows a single id line: the binder inflates item_me_menu_id and fills its one TextView with a
 * fixed label followed by the bean's id. MeMenuIdBean is the plain holder the list supplies for
 * this row.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;

import me.drakeet.multitype.ItemViewBinder;

public class MeMenuIdBinder extends ItemViewBinder<MeMenuIdBinder.MeMenuIdBean, MeMenuIdBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View         root   = inflater.inflate(R.layout.item_me_menu_id, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull MeMenuIdBinder.ViewHolder holder, @NonNull MeMenuIdBean item) {
        // Label and id are joined in one StringBuilder; the id always passes through
        // StringUtils2.emptyToDefault first, so the text for a missing id depends on that helper
        // rather than on this binder.
        holder.tv_id.setText(new StringBuilder("车缘ID：").append(StringUtils2.emptyToDefault(item.getId())).toString());
    }

    //---------------------- ViewHolder --------------------------
    public class ViewHolder extends RecyclerView.ViewHolder {

         TextView tv_id;
         ViewHolder(View itemView) {
            super(itemView);
             tv_id = itemView.findViewById(R.id.tv_id);
        }
    }

    public static class MeMenuIdBean{
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
