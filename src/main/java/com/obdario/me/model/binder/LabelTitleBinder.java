/*
 * Binds a hobby-group title row: the group title and a picked/max counter computed from the bean's
 * list. LabelTitleBean is the serializable group model holding type, title, the allowed maximum
 * and the picked labels.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

import java.io.Serializable;
import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 兴趣标签分类的标题: the group's name and how many of its labels are picked out of the most
 * allowed.
 */
public class LabelTitleBinder extends ItemViewBinder<LabelTitleBinder.LabelTitleBean, LabelTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_label_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LabelTitleBean item) {
        holder.tv_label_title.setText(item.getTitle());
        // A null list counts as zero picks.
        int count = item.getItemDatas() == null ? 0 : item.getItemDatas().size();
        // Shows picked over allowed: 2 labels picked with max_select_count 5 reads "2/5", and no
        // list with max 3 reads "0/3". The count is not capped, so the text shows whatever the
        // list holds.
        holder.tv_label_count.setText(count + "/" + item.getMax_select_count());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label_title;
        TextView tv_label_count;

        ViewHolder(View itemView) {
            super(itemView);
            tv_label_title = itemView.findViewById(R.id.tv_label_title);
            tv_label_count = itemView.findViewById(R.id.tv_label_count);
        }
    }

    /**
     * One hobby group (type 1 to 6) and the labels picked in it; the editor hands the groups back
     * as JSON under KEY_SELECTEDLABELS.
     */
    public static class LabelTitleBean implements Serializable {
        private int type;
        private String title;
        /**
         * The upper bound shown on the counter; this class does not enforce it.
         */
        private int max_select_count;
        /**
         * The picked label texts; may be null, which binding treats as none picked.
         */
        private ArrayList<String> itemDatas;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMax_select_count() {
            return max_select_count;
        }

        public void setMax_select_count(int max_select_count) {
            this.max_select_count = max_select_count;
        }

        public ArrayList<String> getItemDatas() {
            return itemDatas;
        }

        public void setItemDatas(ArrayList<String> itemDatas) {
            this.itemDatas = itemDatas;
        }
    }
}
