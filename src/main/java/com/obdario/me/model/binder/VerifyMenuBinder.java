/*
 * Shows the verification-centre entry on the me page. The row's caption comes from the bound
 * MeMenuBean, and a tap anywhere on the row opens the fixed avatar-verification deep link through
 * DeepLinkHandler.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.me.model.bean.MeMenuBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我的 认证中心
 */
public class VerifyMenuBinder extends ItemViewBinder<MeMenuBean, VerifyMenuBinder.ViewHolder> {
    private static final String TAG = "VerifyMenuBinder";
    private Context mContext;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        if (item == null) {
            return;
        }
        // Blank text leaves the TextView unchanged: a fresh row keeps its layout default, and a
        // recycled row keeps the previous item's text.
        if (CommonUtils.isNotBlank(item.getText())) {
            holder.content_tv.setText(item.getText());
        }
        // A new listener is created on each bind; its destination is fixed, so the item is not
        // consulted when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkHandler.handleUrl("obdario://avatar_verify", v.getContext());
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_verify_menu, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView content_tv; //内容

        ViewHolder(View itemView) {
            super(itemView);
            content_tv = itemView.findViewById(R.id.content_tv);
        }
    }
}
