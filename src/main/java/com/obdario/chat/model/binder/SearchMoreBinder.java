/*
 * Binds a "more" row that shows a title and, on tap, opens MessageMoreSearchActivity carrying the
 * row's search text and search type. The bound bean is put in the container's tag during binding
 * and read back in the shared onClick.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.MessageMoreSearchActivity;
import com.obdario.chat.model.bean.SearchMoreBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 更多
 */
public class SearchMoreBinder extends ItemViewBinder<SearchMoreBean, SearchMoreBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchMoreBean item) {

        // The same binder instance listens for every row; the tag set next tells it which bean was
        // tapped.
        holder.container.setOnClickListener(this);
        holder.container.setTag(item);
        holder.title.setText(item.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_search_more:
                SearchMoreBean bean = (SearchMoreBean) v.getTag();
                // With empty search text the tap does nothing, so the more-search screen is never
                // opened without a query.
                if (!TextUtils.isEmpty(bean.getSearchField())) {
                    Intent intent = new Intent(v.getContext(), MessageMoreSearchActivity.class);
                    intent.putExtra("searchField", bean.getSearchField());
                    // searchType is copied from the bean unchanged.
                    intent.putExtra("searchType", bean.getSearchType());
                    v.getContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_search_more, parent, false);// 导入布局
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout container;


        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_search_more_title);
            container = (RelativeLayout) itemView.findViewById(R.id.rel_search_more);
        }
    }
}
