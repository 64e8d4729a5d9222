/*
 * Help dialog that lists tip strings in a RecyclerView and closes when the confirm view is
 * clicked. The constructor makes the window background transparent, inflates the content at screen
 * width and binds a TipsAdapter that starts with an empty list. setTips replaces that list later.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;

public class NewVisitorHelpDialog extends BaseDialog {
    private RecyclerView tipsRv;
    private TipsAdapter tipsAdapter;
    public NewVisitorHelpDialog(@NonNull Context context) {
        super(context);
        // window comes from BaseDialog and may be null, so the background is set only when it
        // exists.
        if(window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = View.inflate(context, R.layout.dialog_new_visitor_help,null);
        // Width comes from BaseDialog's getScreenWidth; height fills the parent.
        setContentView(contentView,new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        tipsRv = contentView.findViewById(R.id.dialog_tips_rv);
        tipsAdapter = new TipsAdapter(R.layout.adapter_pl_visitor_tips,new ArrayList<>());
        // bindToRecyclerView attaches the adapter to tipsRv, so no separate setAdapter call is
        // needed.
        tipsAdapter.bindToRecyclerView(tipsRv);
        contentView.findViewById(R.id.confirmTv)
                .setOnClickListener(v->{
                    dismiss();
                });


    }

    public void setTips(List<String> tips){
        // A null list leaves the current tips in place; otherwise setNewData swaps in the new
        // list.
        if(tipsAdapter == null || tips == null) return;
        tipsAdapter.setNewData(tips);
    }

    /**
     * Each row's tipsTv shows one tip string.
     */
    public class TipsAdapter extends BaseQuickAdapter<String,BaseViewHolder>{


        public TipsAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tipsTv,item);
        }
    }
}
