/*
 * Binds each sign-in option bean to one item_other_login row: the icon image, plus a name label
 * shown only after setRegisterPage(true). A tap on the icon goes to the OnOtherClickListener with
 * the tapped view, whose tag is the bound bean. Only when no such listener is set does the
 * OtherLoginView get the bean itself. Both targets are read at tap time, and when both are null
 * the tap is ignored.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.view.custom.OtherLoginView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 第三方登录的一个图标 (QQ 1, 微信 2, 微博 3, 手机号 4). The icon carries its bean as tag; a tap
 * goes to the click listener, or straight to the login view when none is set. The register page
 * shows the name under the icon.
 */
public class OtherLoginBinder extends ItemViewBinder<OtherLoginBinder.OtherLoginBean, OtherLoginBinder.ViewHolder> {

    public interface OnOtherClickListener {
        void OnOtherClick(View view);
    }

    /**
     * Read on every bind, so a change takes effect only for rows bound afterwards.
     */
    private boolean registerPage;
    private OtherLoginView otherLoginView;
    private OnOtherClickListener onOtherClickListener;

    public void setRegisterPage(boolean registerPage) {
        this.registerPage = registerPage;
    }

    public void setOtherLoginView(OtherLoginView otherLoginView) {
        this.otherLoginView = otherLoginView;
    }

    public void setOnOtherClickListener(OnOtherClickListener onOtherClickListener) {
        this.onOtherClickListener = onOtherClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_other_login, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OtherLoginBean item) {
        holder.iv_icon.setImageResource(item.getIconRes());
        // The tag is how both click targets find the bean: OnOtherClick receives only the view,
        // and handleOtherClick receives v.getTag(). Rebinding a recycled row replaces the tag, so
        // it always matches the icon shown.
        holder.iv_icon.setTag(item);
        holder.tv_name.setText(item.getName());
        // GONE rather than INVISIBLE, so off the register page the label takes no space.
        holder.tv_name.setVisibility(registerPage ? View.VISIBLE : View.GONE);
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOtherClickListener != null) {
                    onOtherClickListener.OnOtherClick(v);
                } else if (otherLoginView != null) {
                    otherLoginView.handleOtherClick(v.getTag());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_other_login_name);
        }
    }

    /** One way to sign in: its type, icon and name. */
    public static class OtherLoginBean {
        private final int type;
        private final int iconRes;
        private final String name;

        /**
         * All three values are final, so a bean, once built, shows the same icon and name wherever
         * it is bound.
         */
        public OtherLoginBean(int type, int iconRes, String name) {
            this.type = type;
            this.iconRes = iconRes;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getName() {
            return name;
        }
    }
}
