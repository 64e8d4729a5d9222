/*
 * Shows one ItemData filter entry as a recycler row. MyRecycleAdapter calls createViewHolder to
 * inflate the row layout, then bindViewHolder to fill it. Binding sets the entry's name and
 * colours it white when its filterType equals the listener's current filter type, and white_50
 * otherwise. A tap on the header image passes the entry's filterType to the listener when one is
 * set.
 */
package com.obdario.live.recyclerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.live.entity.ItemData;

public class FilterItem extends RecyclerItem<ItemData> implements View.OnClickListener {

    private Activity activity;
    private FilterItemListener listener;

    public FilterItem(Activity activity, ItemData data, FilterItemListener listener) {
        setData(data);
        this.activity = activity;
        this.listener = listener;
    }

    private void InitView(View parentView) {

        TextView tv_header = parentView.findViewById(R.id.tv_name);
        ImageView iv_header = parentView.findViewById(R.id.iv_header);
        ItemData item = getData();


        tv_header.setText(item.filterName);
        // A null listener always gives the dimmed colour. The entry's filterType must be non-null,
        // because equals is called on it.
        if (listener != null && item.filterType.equals(listener.getFilterType())) {
            tv_header.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            tv_header.setTextColor(activity.getResources().getColor(R.color.white_50));
        }

        // The listener calls getData() when tapped, so it reports whatever data the item holds at
        // that moment, not at bind time.
        iv_header.setOnClickListener(clickListener);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.iv_header) {
                if (listener == null) return;
                // Only the filter type goes back to the listener; choosing and tracking the
                // selected type is left to the listener.
                listener.onItemClick(getData().filterType);

            }
        }
    };

    @Override
    public MyViewHolder createViewHolder(ViewGroup parent) {
        MyViewHolder holder;
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item, null);
        holder = new MyViewHolder(convertView);
        return holder;
    }

    @Override
    public void bindViewHolder(MyViewHolder holder) {
        InitView(holder.itemView);
    }

    @Override
    public int getViewType() {
        // Every FilterItem returns the same type, so the adapter lets any of them create holders
        // that all rows of this kind share.
        return 1001;
    }


}
