/*
 * Renders one TaskListContent item as a nested vertical list of daily-task rows. Each bind builds
 * a fresh MultiTypeAdapter over content.getList(), registers a TaskContentBinder for DailyBean,
 * and attaches it to the holder's inner RecyclerView. Row clicks pass through a fast-click filter
 * and then go to the ExpressionClickListener set through setListener. The listener field is read
 * only when a row is tapped, so setting it after binding still takes effect.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.me.model.bean.TaskListBean;
import com.obdario.me.model.bean.TaskListContent;

import me.drakeet.multitype.MultiTypeAdapter;

public class TaskContentListBinder extends BaseItemBinder {

    /**
     * Receives clicks from every nested row; while it is null, row clicks are dropped.
     */
    private ExpressionClickListener listener;

    public void setListener(ExpressionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        final ViewHolder mHolder = (ViewHolder) holder;
        TaskListContent content = (TaskListContent) item;

        // A new adapter and layout manager on each bind replace whatever the recycled holder's
        // inner list showed before, so no nested items from an earlier row remain.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(content.getList());
        LinearLayoutManager dativeManager = new LinearLayoutManager(mHolder.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        mHolder.recyclerView.setLayoutManager(dativeManager);
        mHolder.recyclerView.setHasFixedSize(true);

        TaskContentBinder contentBinder = new TaskContentBinder();
        // The lambda's second parameter is the clicked nested item; a click that
        // ClickUtils.isFastClick reports as too quick is ignored entirely.
        contentBinder.setOnItemClickListener((view, item1) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (null != listener) {
                // The fixed code 1 is passed along with the clicked item to the outer listener.
                listener.onItemClick(1, item1);
            }
        });
        // Only DailyBean has a binder registered, so every element of content.getList() must be a
        // DailyBean.
        adapter.register(TaskListBean.DataBean.DailyBean.class, contentBinder);
        mHolder.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_task_list_content_binder, parent, false);
        return new ViewHolder(view);
    }

    public static
    class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
