/*
 * Binds one contact search result row: avatar, a name line with the search text coloured, an
 * optional nickname tag and nickname line, a noble badge and a logged-out badge. onBindViewHolder
 * decides which name goes into the main name view and whether the nickname views show. It then
 * passes the text to highlightText, either directly or through setNameViews. The bound bean is
 * stored as the row container's tag, so the one shared onClick can open that user's profile.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.view.UserInfoDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class SearchItemInfoBinder extends ItemViewBinder<SearchItemInfoBean, SearchItemInfoBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchItemInfoBean item) {
        // Holders are recycled and the badge is only switched on further down, so it is reset
        // first; without this a row for an active user could keep the badge of an earlier
        // logged-out user.
        holder.logoutIcon.setVisibility(View.GONE);
        // A null or empty avatar is handed to the loader as an empty string, together with the
        // shared placeholder resource.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), TextUtils.isEmpty(item.getAvatar()) ? "" : (Object) item.getAvatar(), holder.avatar, RensaVioImageLoader.placeholderRes);
        // Colour used to mark the matched search text in this row.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.pl_color_fd5a6d));

        if (!TextUtils.isEmpty(item.getRemark())) {
            if (!TextUtils.isEmpty(item.getNickname())) {
                // Example: remark "Tom", nickname "Tommy", search "my". The remark lacks "my" but
                // the nickname has it, so the remark stays in the main view and the tag and
                // nickname line appear with "my" coloured. If the remark matched as well, or
                // neither matched, only the remark is shown.
                if (!item.getRemark().contains(item.getSearchField()) && item.getNickname().contains(item.getSearchField())) {
                    //备注没有匹配到搜索内容，昵称匹配到搜索内容
                    setNameViews(holder, item, colorSpan1, holder.nicknameTag, View.VISIBLE, holder.nickname, item.getRemark());
                    highlightText(item, colorSpan1, item.getNickname(), holder.nickname); //昵称
                } else {
                    //其他情况只展示备注
                    setNameViews(holder, item, colorSpan1, holder.nicknameTag, View.GONE, holder.nickname, item.getRemark());
                }
                //如果备注匹配不到但是昵称匹配的到展示这个标签。否则不展示。昵称也不展示
            } else {
                // With a remark but no nickname, both nickname views are hidden and only the
                // remark is shown.
                setNameViews(holder, item, colorSpan1, holder.nickname, View.GONE, holder.nicknameTag, item.getRemark());
            }
        } else {
            // Without a remark the nickname itself fills the main name view, highlighted there,
            // and the tag and nickname line stay hidden.
            setNameViews(holder, item, colorSpan1, holder.nicknameTag, View.GONE, holder.nickname, item.getNickname());
        }

        // The noble badge needs both a level and an icon; placeholder 0 is passed for it instead
        // of the avatar placeholder.
        if (CommonUtils.isNotBlank(item.getNobility_level()) && CommonUtils.isNotBlank(item.getNobility_icon())) {
            holder.nobleIcon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.nobleIcon.getContext(), (Object) item.getNobility_icon(), holder.nobleIcon, 0);
        } else {
            holder.nobleIcon.setVisibility(View.GONE);
        }
        if("1".equals(item.getIs_logout_user())){
            holder.logoutIcon.setVisibility(View.VISIBLE);
        }
        // The binder is the single listener for every row, so the row's bean travels in the view
        // tag and onClick reads it back.
        holder.searchInfo.setTag(item);
        holder.searchInfo.setOnClickListener(this);
    }


    /**
     * Applies one visibility to both passed views, then writes remarkName into
     * holder.remarkNickname with highlighting; the two TextView arguments only receive the
     * visibility, never text.
     */
    private void setNameViews(@NonNull ViewHolder holder, @NonNull SearchItemInfoBean item, ForegroundColorSpan colorSpan1, TextView nicknameTag, int visibility, TextView nicknameTwo, String remarkName) {
        nicknameTag.setVisibility(visibility);
        nicknameTwo.setVisibility(visibility);
        highlightText(item, colorSpan1, remarkName, holder.remarkNickname);
    }

    /**
     * Colours the first match of the search text in the given name. For "abcde" and "cd", indexOf
     * gives 2 and the span covers 2 to 4, which is "cd". With an empty name the view is
     * cleared.
     */
    private void highlightText(@NonNull SearchItemInfoBean item, ForegroundColorSpan colorSpan1, String remarkName, TextView remarkNickname) {
        if (!TextUtils.isEmpty(remarkName)) {
            int index = remarkName.indexOf(item.getSearchField());
            if (index >= 0) {
                AppLogs.log(5, "DevLog", "remark==" + remarkName + " index==" + index + " field==" + item.getSearchField());

                SpannableString builder = new SpannableString(remarkName);
                builder.setSpan(colorSpan1, index, item.getSearchField().length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                remarkNickname.setText(builder);
            } else {
                // The search text is not in the name, so it is shown plain; setText also drops any
                // span left from the row's earlier item.
                remarkNickname.setText(remarkName);
            }
        } else {
            remarkNickname.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row container id is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.rel_search_info:
                SearchItemInfoBean bean = (SearchItemInfoBean) v.getTag();
                if (bean != null) {
                    // No profile is opened when AppHelper.isSystemAccount(userid) returns true.
                    if (AppHelper.isSystemAccount(bean.getUserid())) {
                        return;
                    }
                    Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    v.getContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row root's layout params are resolved.
        View root = inflater.inflate(R.layout.item_search_info, parent, false);// 导入布局
        return new ViewHolder(root);
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout searchInfo;
        ImageView avatar;
        private ImageView logoutIcon;
        TextView remarkNickname, nickname;
        TextView nicknameTag;
        ImageView nobleIcon;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            logoutIcon = (ImageView) itemView.findViewById(R.id.iv_logout);
            remarkNickname = (TextView) itemView.findViewById(R.id.tv_remark_nickname);
            nobleIcon = (ImageView) itemView.findViewById(R.id.iv_user_noble_icon);

            nickname = (TextView) itemView.findViewById(R.id.tv_nickanme);
            nicknameTag = (TextView) itemView.findViewById(R.id.tv_nickanme_tag);
            searchInfo = (RelativeLayout) itemView.findViewById(R.id.rel_search_info);
        }
    }
}
