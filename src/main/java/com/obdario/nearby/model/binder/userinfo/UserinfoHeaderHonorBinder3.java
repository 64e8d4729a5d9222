/*
 * Binds one honor entry in the profile header and routes taps on it by its title. onBindViewHolder
 * uses the title to choose between the icon and the value text, and loads the icon unless the page
 * style is "2" and hideIcons is set. onClick needs the profile owner supplied through setUserInfo;
 * while there is no owner or the owner's userid is empty, every tap is ignored. Taps on the
 * viewer's own honors open help or list screens, while level honors of other users open an
 * HonorDialog.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.activity.HeartListActivity;
import com.obdario.me.view.view.HonorDialog;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.UserInfo;
import com.obdario.network.api.NetworkUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.weihua.http.NetState;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 用户资料 - 头部-荣誉-Binder
 */
public class UserinfoHeaderHonorBinder3 extends ItemViewBinder<UserHonor, UserinfoHeaderHonorBinder3.ViewHolder> implements View.OnClickListener {
    /**
     * Profile owner read by onClick; stays null until setUserInfo is called.
     */
    private UserInfo userInfo;
    /**
     * Consulted only when the page style is "2"; there, true keeps the icon hidden and skips
     * loading it.
     */
    public boolean hideIcons;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 创建 ViewHolder
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *                 any views in the ViewHolder.
     * @param parent   The {@link ViewGroup} that ViewHolder will be attached to.
     * @return {@link UserinfoHeaderHonorBinder3.ViewHolder}
     */
    @Override
    protected @NonNull
    UserinfoHeaderHonorBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfoheader_honor3, parent, false);
        return new UserinfoHeaderHonorBinder3.ViewHolder(view);
    }

    /**
     * 绑定视图
     *
     * @param holder 视图持有者
     * @param data   荣誉数据
     */
    @Override
    protected void onBindViewHolder(@NonNull UserinfoHeaderHonorBinder3.ViewHolder holder, @NonNull UserHonor data) {
        holder.itemLayout.setTag(data);
        // The two level titles show an icon instead of a number; every other title shows its value
        // text.
        if ("土豪级".equals(data.getTitle()) || "魅力级".equals(data.getTitle())) {
            holder.valueText.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.valueText.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }
        // Outside style "2" the icon is loaded for every entry, including entries whose icon was
        // just hidden.
        if ("2".equals(ApplicationBase.getAfterBean().getUserinfo_page_style())) {
            if (hideIcons) {
                holder.icon.setVisibility(View.GONE);
            } else {
                RensaVioImageLoader.getInstance().displayWithCallbackOnly(
                        holder.itemView.getContext(),
                        StringUtils2.emptyToDefault(data.getIcon()),
                        holder.icon,
                        0,
                        null);
            }
        } else {
            RensaVioImageLoader.getInstance().displayWithCallbackOnly(
                    holder.itemView.getContext(),
                    StringUtils2.emptyToDefault(data.getIcon()),
                    holder.icon,
                    0,
                    null);
        }
        holder.valueText.setText(StringUtils2.emptyToDefault(data.getValue()));//荣誉值
        holder.nameText.setText(StringUtils2.emptyToDefault(data.getTitle()));//荣誉名称
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_userinfoheader_honor:// 荣誉
                // Guards every branch below, all of which read userInfo.getUserid().
                if (userInfo == null || StringUtils2.isNullOrEmpty(userInfo.getUserid())) {
                    return;
                }
                UserHonor honor = (UserHonor) view.getTag();
                // Titles are matched exactly, and because they are distinct strings, at most one
                // branch across both chains runs per tap.
                if ("土豪级".equals(honor.getTitle())) { // 土豪级
                    if (userInfo != null) {
                        // Level taps are debounced with ClickUtils.isFastClick; value taps and 被搭讪
                        // taps are not.
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        // When the owner views their own level, a network connection is required
                        // to open the help page; any other viewer gets an HonorDialog for the same
                        // key instead.
                        if (CommonUtils2.isSelf(userInfo.getUserid())) {
                            if (!NetworkUtil.isNetworkConnected()) {
                                ToastUtils.showToast("网络异常，请检查网络");
                                return;
                            }
                            Intent intent = new Intent(view.getContext(), SetHelpActivity.class);
                            intent.putExtra("helpName", "tuhao"); //tuhao 土豪值  charm 魅力值
                            view.getContext().startActivity(intent);
                        } else {
                            new HonorDialog(view.getContext(), "tuhao", userInfo).show();
                        }
                    }
                } else if ("土豪值".equals(honor.getTitle())) {
                    // Value entries react only for the owner; other viewers' taps have no effect.
                    if (CommonUtils2.isSelf(userInfo.getUserid())) {
                        if (!NetState.checkNetConnection()) {
                            ToastUtils.showToast("网络异常，请检查网络");
                            return;
                        }
                        Intent intent = new Intent(view.getContext(), SetHelpActivity.class);
                        intent.putExtra("helpName", "tuhao");
                        // The launch goes through BaseActivity.startMyActivity, so the tap does
                        // nothing when the row's context is not a BaseActivity.
                        if (view.getContext() instanceof BaseActivity) {
                            ((BaseActivity) view.getContext()).startMyActivity(intent);
                        }
                    }
                } else if ("魅力值".equals(honor.getTitle())) { //魅力值
                    if (CommonUtils2.isSelf(userInfo.getUserid())) {
                        if (!NetState.checkNetConnection()) {
                            ToastUtils.showToast("网络异常，请检查网络");
                            return;
                        }
                        Intent intent = new Intent(view.getContext(), SetHelpActivity.class);
                        intent.putExtra("helpName", "charm");
                        if (view.getContext() instanceof BaseActivity) {
                            ((BaseActivity) view.getContext()).startMyActivity(intent);
                        }
                    }
                }
                // This is a separate if rather than an else-if, yet it cannot fire after a branch
                // of the chain above, since one title matches only one string.
                if ("魅力级".equals(honor.getTitle())) { //魅力等级
                    if (userInfo != null) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        // Same owner/other split as the 土豪级 branch, using the key charm.
                        if (CommonUtils2.isSelf(userInfo.getUserid())) {
                            if (!NetworkUtil.isNetworkConnected()) {
                                ToastUtils.showToast("网络异常，请检查网络");
                                return;
                            }
                            Intent intent = new Intent(view.getContext(), SetHelpActivity.class);
                            intent.putExtra("helpName", "charm");
                            view.getContext().startActivity(intent);
                        } else {
                            new HonorDialog(view.getContext(), "charm", userInfo).show();
                        }
                    }
                } else if ("被搭讪".equals(honor.getTitle())) {
                    // 被搭讪 opens the owner's heart list; non-owners get no response.
                    if (CommonUtils2.isSelf(userInfo.getUserid())) {
                        if (!NetState.checkNetConnection()) {
                            ToastUtils.showToast("网络异常，请检查网络");
                            return;
                        }
                        Intent intent = new Intent(view.getContext(), HeartListActivity.class);
                        if (view.getContext() instanceof BaseActivity) {
                            ((BaseActivity) view.getContext()).startMyActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Inner class so the constructor can register the enclosing binder as the click listener for
     * the honor layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView    icon;
        TextView     valueText;
        TextView     nameText;

        ViewHolder(View root) {
            super(root);
            itemLayout = root.findViewById(R.id.ll_userinfoheader_honor);
            // The bound UserHonor is read back from this layout's tag in onClick.
            itemLayout.setOnClickListener(UserinfoHeaderHonorBinder3.this);
            icon = root.findViewById(R.id.iv_icon);
            valueText = root.findViewById(R.id.tv_value);
            nameText = root.findViewById(R.id.tv_name);
        }
    }
}
