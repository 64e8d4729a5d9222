/*
 * Renders a row of count options for batch accost and tracks the selected one. A click clears the
 * previous choice, toggles the clicked bean's selected flag, then rebinds every row through
 * notifyDataSetChanged, whose bind pass restyles each row and records the selected bean in
 * selectedBean. After a change it compares the stored gold coin balance with the chosen count and
 * shows a toast when the balance is positive but smaller.
 */
package com.obdario.nearby.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.nearby.asynctask.BatchAccostAsyncTaskNew;

import me.drakeet.multitype.ItemViewBinder;

public class AccostNumBinder extends ItemViewBinder<BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean,AccostNumBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected @NonNull
    ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_accost_num,viewGroup,false);
        return new ViewHolder(view);
    }

    /**
     * Set during binding to the last bound bean whose selected flag is "1"; onClick compares
     * against it by reference.
     */
    public BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean selectedBean;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean accostNumBean) {
        Context context = holder.itemView.getContext();
        holder.numText.setText(accostNumBean.getNum() + "人");
        if("1".equals(accostNumBean.getSelected())){
            holder.numText.setBackgroundResource(R.drawable.shape_accost_num_selected_bg);
            AppUtils.setTextColorRes(context, R.color.white,holder.numText);
            selectedBean = accostNumBean;
        }else{
            holder.numText.setBackgroundResource(R.drawable.shape_accost_num_bg);
            AppUtils.setTextColorRes(context, R.color.default_window_line,holder.numText);
        }
        // The bean is stored as the tag so onClick can recover which option was tapped.
        holder.numText.setTag(accostNumBean);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_accost_num){
            BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean numBean = (BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean)v.getTag();
            // Tapping the option already recorded as selected does nothing, so it cannot be
            // toggled off this way.
            if(selectedBean == numBean){
                return;
            }
            if(selectedBean!=null && "1".equals(selectedBean.getSelected())){
                selectedBean.setSelected("0");
            }
            if("1".equals(numBean.getSelected())){
                numBean.setSelected("0");
            }else{
                numBean.setSelected("1");
            }
            getAdapter().notifyDataSetChanged();

            // The balance is read as text with default "0" and parsed with parseIntSafe. Example:
            // balance 30 and option 50 gives the toast naming 30; a balance of 0 or 60 shows
            // nothing.
            int goldcoin = StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin","0"));
            if(goldcoin < StringUtils2.parseIntSafe(numBean.getNum()) && goldcoin > 0){
                if(AccostManager.getInstance().isAccostButtonStyleAlt()){
                    AppHelper.showToast("金币余额不足，继续打招呼仅可给"+ goldcoin + "人打招呼");
                }else{
                    AppHelper.showToast("金币余额不足，继续搭讪仅可搭讪"+ goldcoin + "人");
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView numText;

        /**
         * Being an inner class lets every holder register the one binder instance as its click
         * listener.
         */
        ViewHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.tv_accost_num);
            numText.setOnClickListener(AccostNumBinder.this);
        }
    }


}
