/*
 * Binds the sign-in row of the menu: a MeMenuBean whose sign-in info supplies a title, a subtitle,
 * the sign button state and a horizontal strip of entries drawn by MeSignItemBinder. Each
 * ViewHolder owns the list behind its nested MultiTypeAdapter, and every bind refills that list
 * and notifies the adapter. The binder itself listens for clicks on the row and on the sign button
 * and also forwards clicks on strip entries. All three reach the onItemClickListener inherited
 * from BaseItemBinder with the clicked view and its data.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.me.model.bean.MeMenuBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MeSignBinder extends BaseItemBinder<MeMenuBean, MeSignBinder.ViewHolder> implements View.OnClickListener {



    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        // Tags are set before the checks, so clicks still hand on the bean even when the strip
        // ends up empty.
        holder.cl_root.setTag(item);
        holder.tv_sign.setTag(item);

        // The strip is emptied and refreshed before the null checks, so a recycled holder never
        // shows a previous row's entries when this bean has no sign list.
        holder.items.clear();
        holder.multiTypeAdapter.notifyDataSetChanged();
        if (item == null || item.getSigninInfoBean() == null || !CommonUtils.isNotEmpty(item.getSigninInfoBean().getSign_list())){
            return;
        }
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(),(Object) DisplayUtils.nullToEmpty(item.getIcon()),
                holder.iv_icon,RensaVioImageLoader.placeholderRes);
        // Entries are copied into the holder's own list and the adapter is notified, because the
        // nested adapter reads only from that list.
        holder.items.addAll(item.getSigninInfoBean().getSign_list());
        holder.multiTypeAdapter.notifyDataSetChanged();
        holder.tv_text.setText(DisplayUtils.nullToEmpty(item.getSigninInfoBean().getTitle()));
        holder.tv_text_sub.setText(DisplayUtils.nullToEmpty(item.getSigninInfoBean().getTitle_sub()));
        // An is_sign of "1" selects the first label and the regular button background; any other
        // value, null included, selects the signed label and background.
        if ("1".equals(item.getSigninInfoBean().getIs_sign())) {
            holder.tv_sign.setText("签到");
            holder.tv_sign.setBackgroundResource(R.drawable.shape_daily_sign_btn_bg);
        } else {
            holder.tv_sign.setText("已签到");
            holder.tv_sign.setBackgroundResource(R.drawable.shape_daily_sign_signed_btn_bg);
        }

        // Here the divider shows only on the last item, the reverse of MeMenuBinder.
        if (item.isLastItem()){
            holder.view_divider.setVisibility(View.VISIBLE);
        }else{
            holder.view_divider.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View         root   = inflater.inflate(R.layout.item_me_sign, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        return viewHolder;
    }


    @Override
    public void onClick(View v) {
        // The row and the sign button pass the same bean, so the listener can tell them apart only
        // by the view's id.
        int id = v.getId();
        if (id == R.id.cl_root) {
            MeMenuBean item = (MeMenuBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        } else if (id == R.id.tv_sign) {
            MeMenuBean item = (MeMenuBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }


    //---------------------- ViewHolder --------------------------
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view_divider;
        ConstraintLayout cl_root;
        RecyclerView recyclerView;
        /**
         * Owned by the holder and handed to the nested adapter at creation, so binds change
         * entries through this list instead of replacing the adapter.
         */
        List<SignItemInfoBean> items = new ArrayList<>();
        MultiTypeAdapter     multiTypeAdapter;

        ImageView  iv_icon;
        TextView   tv_text;
        TextView   tv_text_sub;
        TextView tv_sign;

        ViewHolder(View itemView) {
            super(itemView);

            view_divider = itemView.findViewById(R.id.view_divider);
            cl_root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            // The binder itself is the listener, so one instance serves every holder and reads the
            // bean back from the view tag.
            cl_root.setOnClickListener(MeSignBinder.this);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            multiTypeAdapter = new MultiTypeAdapter(items);
            // Each holder gets its own MeSignItemBinder, whose entry clicks are sent on to this
            // binder's listener when one is set.
            BaseItemBinder baseItemBinder = new MeSignItemBinder();
            baseItemBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, Object data) {
                    if (onItemClickListener != null){
                        // The entry's SignItemInfoBean goes to the same listener as the menu
                        // items, so it is handed on unchecked.
                        ((BaseItemBinder.OnItemClickListener) onItemClickListener).OnItemClick(view,data);
                    }
                }
            });
            multiTypeAdapter.register(SignItemInfoBean.class,baseItemBinder);
            recyclerView.setAdapter(multiTypeAdapter);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_text_sub = (TextView) itemView.findViewById(R.id.tv_text_sub);
            tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);
            tv_sign.setOnClickListener(MeSignBinder.this);
        }
    }
    /**
     * 滑动到指定位置
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // Compares the target with the first and last laid-out children: a target before the first
        // calls smoothScrollToPosition, and a target inside the visible range scrolls horizontally
        // by that child's left offset. For example, first 3, last 7 and target 5 give movePosition
        // 2 and scroll by the left of child 2. A target past the last does nothing, and any
        // exception thrown here is swallowed.
        try{
            // 第一个可见位置
            int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
            // 最后一个可见位置
            int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
            if (position < firstItem) {
                // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
                mRecyclerView.smoothScrollToPosition(position);
            } else if (position <= lastItem) {
                // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smoothScrollBy来滑动到指定位置
                int movePosition = position - firstItem;
                if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(movePosition).getLeft();
                    mRecyclerView.smoothScrollBy(top, 0, null, 0);
                }
            }
        }catch (Exception e){}
    }

}
