/*
 * Displays one profile label chip and forwards taps to the onItemClickListener inherited from
 * BaseItemBinder. Binding sets the label text and then colours the chip by its selection flag and
 * label type. The bound item is stored as the row's plain tag, so onClick passes the data the
 * recycled row currently shows. The ViewHolder is also stored under the rel_user_ext_conf tag key.
 * The type field is a value that callers set and read through its accessors.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.UserExtConfBean;

import java.util.List;

/**
 * 自定义 标签
 */
public class UserExtConfBinder extends BaseItemBinder<UserExtConfBean.UserExtConfData.ConfData.ConfItemData, UserExtConfBinder.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "UserExtConfBinder";
    /**
     * A caller-held value that is stored and returned as is; binding does not consult it.
     */
    private int type;

    public int getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_user_ext_conf:
                // The plain tag set in onBindViewHolder, not the ViewHolder kept under the id key;
                // taps are ignored while onItemClickListener is null.
                UserExtConfBean.UserExtConfData.ConfData.ConfItemData data = (UserExtConfBean.UserExtConfData.ConfData.ConfItemData) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, data);
                }
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_user_ext_conf, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Runs the superclass bind and then logs how many payloads came with it, for example 0 for a
     * full rebind.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserExtConfBean.UserExtConfData.ConfData.ConfItemData item, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        Logger.log(TAG, "payloads==" + payloads.size());
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserExtConfBean.UserExtConfData.ConfData.ConfItemData item) {
        // The text is set before styling, whether or not the label is selected.
        holder.tv_value.setText(item.getValue());
        // Only an isSelected of 1 counts as selected; any other value, such as 0, gets white text
        // on shape_label_bg_default.
        if (1 == item.getIsSelected()) {
            TextView tv_value = holder.tv_value;
            // These defaults apply when the type falls outside 1 to 6; for example, type 7 keeps
            // common_c_feca77 text on shape_label_bg_white_20.
            int color = R.color.common_c_feca77;
            int res = R.drawable.shape_label_bg_white_20;

            // each label type has its own text color and background
            switch (item.getType()) {
                case 1:
                    color = R.color.common_c_7baa8f;
                    res = R.drawable.shape_label_bg_d9f3db;
                    break;
                case 2:
                    color = R.color.common_c_80a1de;
                    res = R.drawable.shape_label_bg_e0f1ff;
                    break;
                case 3:
                    color = R.color.common_c_eb8e8e;
                    res = R.drawable.shape_label_bg_fde7ec;
                    break;
                case 4:
                    color = R.color.common_c_9074cc;
                    res = R.drawable.shape_label_bg_ded6ff;
                    break;
                case 5:
                    color = R.color.common_c_e6954f;
                    res = R.drawable.shape_label_bg_ffefdb;
                    break;
                case 6:
                    color = R.color.common_c_43b0d3;
                    res = R.drawable.shape_label_bg_d9f3f7;
                    break;
            }
            // The colour is resolved through the application instance's resources, not the row's
            // context.
            tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(color));
            holder.tv_value.setBackgroundResource(res);
        } else {
            holder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.white));
            holder.tv_value.setBackgroundResource(R.drawable.shape_label_bg_default);
        }
        // The listener and both tags are reapplied on every bind because holders are recycled;
        // onClick reads the first tag, the item.
        holder.rel_user_ext_conf.setOnClickListener(this);
        holder.rel_user_ext_conf.setTag(item);
        holder.rel_user_ext_conf.setTag(R.id.rel_user_ext_conf,holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rel_user_ext_conf;
        public TextView tv_value;

        ViewHolder(View itemView) {
            super(itemView);

            rel_user_ext_conf = (RelativeLayout) itemView.findViewById(R.id.rel_user_ext_conf);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
