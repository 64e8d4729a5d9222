/*
 * Binds each String item to one row that shows it in a TextView, and records the adapter position
 * where each string was last bound in a map that callers read through getAzMap.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.control.tools.AppLogs;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class AZBinder extends ItemViewBinder<String, AZBinder.ViewHolder> {

    private HashMap<String, Integer> azMap = new HashMap<>();

    public HashMap<String, Integer> getAzMap() {
        return azMap;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
      holder.itemView.getContext();
      holder.tv_az.setText(item);
      // Filled only as rows bind, so strings not yet bound are absent; a repeated string keeps its
      // latest position.
      azMap.put(item,getPosition(holder));
        AppLogs.logWithLevel(5,"Ryan","getPosition=="+getPosition(holder));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rootView = inflater.inflate(R.layout.item_az, parent, false);
        return new ViewHolder(rootView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_az;

        ViewHolder(View itemView) {
            super(itemView);
            tv_az = itemView.findViewById(R.id.tv_az);
        }
    }
}
