/*
 * Binds one authentication-center entry into a RecyclerView row, showing its title, an optional
 * description, an icon, an optional action button, a marker chosen by status and an optional logo.
 * onCreateViewHolder inflates the row, and the ViewHolder makes this binder the click listener of
 * the root layout. onBindViewHolder resets the status views, fills every view from the bean and
 * stores the bean as the root's tag. onClick reads that tag back and passes it to the inherited
 * onItemClickListener, so the tag is how a click learns which bean was tapped.
 */
package com.obdario.me.view.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;

/**
 * 描述：认证中心
 */
public class AuthenticationCenterBinder extends BaseItemBinder<GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean, AuthenticationCenterBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean bean) {
        // Recycled rows keep the visibility they had for the previous bean, so these four views
        // are hidden first. The branches below turn back on only the views this bean needs.
        holder.goButton.setVisibility(View.GONE);
        holder.verifyingText.setVisibility(View.GONE);
        holder.unpassText.setVisibility(View.GONE);
        holder.authIcon.setVisibility(View.GONE);
        // onClick reads this tag back to learn which bean the tapped row shows. Setting it on
        // every bind keeps a recycled row from reporting an older bean.
        holder.clRoot.setTag(bean);
        holder.titleText.setText(StringUtils2.emptyToDefault(bean.getTitle()));
        // When StringUtils2.isNotNullOrEmpty rejects the description, the view is set to GONE so
        // it takes no layout space.
        if (StringUtils2.isNotNullOrEmpty(bean.getDesc())) {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(StringUtils2.emptyToDefault(bean.getDesc()));
        } else {
            holder.descText.setVisibility(View.GONE);
        }
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.emptyToDefault(bean.getIcon()),holder.icon, 0);
        // There is no else branch, so a row without button text relies on the GONE reset above to
        // stay hidden.
        if (!TextUtils.isEmpty(StringUtils2.emptyToDefault(bean.getButton_desc()))) {
            holder.goButton.setVisibility(View.VISIBLE);
            holder.goButton.setText(StringUtils2.emptyToDefault(bean.getButton_desc()));
        }
        // Status is compared as a string. "1" shows the verifying text and "3" shows the unpass
        // text, both using button_after. "2" shows the check icon loaded from icon_checked. "0",
        // null or any other value matches no branch, so all three status views stay hidden. For
        // example, status "2" makes only authIcon visible.
        if (!"0".equals(bean.getStatus())) {
            if ("1".equals(bean.getStatus())) {
                holder.verifyingText.setVisibility(View.VISIBLE);
                holder.verifyingText.setText(StringUtils2.emptyToDefault(bean.getButton_after()));
            } else if ("2".equals(bean.getStatus())) {
                holder.authIcon.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.emptyToDefault(bean.getIcon_checked()),holder.authIcon, 0);
            } else if ("3".equals(bean.getStatus())) {
                holder.unpassText.setVisibility(View.VISIBLE);
                holder.unpassText.setText(StringUtils2.emptyToDefault(bean.getButton_after()));
            }
        }
        // logoIcon is not part of the reset at the top, so both branches set its visibility
        // explicitly.
        if (CommonUtils.isBlank(bean.getLogo())) {
            holder.logoIcon.setVisibility(View.GONE);
        } else {
            holder.logoIcon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.emptyToDefault(bean.getLogo()),holder.logoIcon, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the root layout are forwarded, and only when a listener has been set. The
        // tag cast here is the bean stored during bind.
        if (v.getId() == R.id.cl_root && onItemClickListener != null) {
            GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean bean = (GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean)v.getTag();
            onItemClickListener.OnItemClick(v, bean);
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_authentication_center,parent,false);
        return new ViewHolder(view);
    }

    /**
     * The class is an inner class rather than a static one, so its constructor can pass
     * AuthenticationCenterBinder.this as the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clRoot;
        ImageView icon;
        TextView goButton;
        TextView titleText;
        TextView descText;
        TextView verifyingText;
        TextView unpassText;
        ImageView logoIcon;
        ImageView authIcon;

        ViewHolder(View itemView) {
            super(itemView);
            clRoot = itemView.findViewById(R.id.cl_root);
            authIcon = itemView.findViewById(R.id.iv_auth);
            icon = itemView.findViewById(R.id.iv_icon);
            goButton = itemView.findViewById(R.id.tv_go);
            verifyingText = itemView.findViewById(R.id.tv_verifying);
            unpassText = itemView.findViewById(R.id.tv_unpass);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            logoIcon = itemView.findViewById(R.id.iv_logo);
            // The listener is attached once, when the holder is created. Binding only updates the
            // tag that onClick reads.
            clRoot.setOnClickListener(AuthenticationCenterBinder.this);
        }
    }
}
