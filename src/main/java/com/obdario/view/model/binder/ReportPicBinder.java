/*
 * Binds each report picture cell as one of three kinds: the add-picture cell, a remote image
 * loaded by the shared image loader, or a local file shown by its path. Picture cells whose
 * showDel is set also get a delete icon. The binder itself is the click listener of both image
 * views, attached once per inflated holder. Each bind stores the current bean as the views' tag,
 * and onClick reports the view and that bean to the inherited onItemClickListener.
 */
package com.obdario.view.model.binder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

import java.io.File;

/**
 * 举报的图片格：一张图片（可带删除按钮），或最后的添加格；点图片与删除按钮都交给 OnItemClickListener（按 view id 区分）
 */
public class ReportPicBinder extends BaseItemBinder<ReportPicBinder.ReportPicBean, ReportPicBinder.ViewHolder> implements View.OnClickListener {

    /** 一格：pic 为图片（网址或本地路径）；add 为添加格；showDel 为显示删除按钮（自己选的图片） */
    public static class ReportPicBean {
        private final String pic;
        private boolean add;
        /**
         * Defaults to true, so a new picture cell shows its delete icon unless setShowDel(false)
         * is called.
         */
        private boolean showDel = true;

        public ReportPicBean(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public boolean isShowDel() {
            return showDel;
        }

        public void setShowDel(boolean showDel) {
            this.showDel = showDel;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picView;
        final ImageView delView;

        ViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
            delView = itemView.findViewById(R.id.iv_del);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_report_pic, parent, false));
        holder.picView.setOnClickListener(this);
        holder.delView.setOnClickListener(this);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReportPicBean item) {
        holder.picView.setTag(item);
        holder.delView.setTag(item);
        // The add cell never shows the delete icon, whatever showDel holds: add=true with
        // showDel=true still gives GONE.
        holder.delView.setVisibility(item.isShowDel() && !item.isAdd() ? View.VISIBLE : View.GONE);
        if (item.isAdd()) {
            holder.picView.setImageResource(R.drawable.add_picture_bg);
        } else if (item.getPic() != null && item.getPic().startsWith("http")) {
            RensaVioImageLoader.getInstance().loadImage(holder.picView.getContext(), item.getPic(), holder.picView, RensaVioImageLoader.placeholderRes);
        } else if (item.getPic() != null) {
            holder.picView.setImageURI(Uri.fromFile(new File(item.getPic())));
        }
    }

    @Override
    public void onClick(View v) {
        // The instanceof check also skips a view tapped before any bind has set its tag.
        if (onItemClickListener != null && v.getTag() instanceof ReportPicBean) {
            onItemClickListener.OnItemClick(v, (ReportPicBean) v.getTag());
        }
    }
}
