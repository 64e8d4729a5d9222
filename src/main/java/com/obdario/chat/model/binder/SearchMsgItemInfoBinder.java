/*
 * Binds one conversation found by a message search: avatar, remark name or nickname, noble and
 * logged-out badges, and either the matching message or a count of matches. onBindViewHolder and
 * onClick test the same condition, a present message with a count of at most 1, so the text shown
 * and the screen opened agree. A single match opens NewChatActivity at that message. Several
 * matches open MessageMoreSearchActivity for that user.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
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
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.MessageMoreSearchActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.HightLightTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 聊天记录条目 备注昵称 消息 条数tag
 */
public class SearchMsgItemInfoBinder extends ItemViewBinder<SearchMsgItemInfoBean, SearchMsgItemInfoBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchMsgItemInfoBean item) {
        // Holders are recycled and the badge is only switched on at the end of binding, so it is
        // reset here to avoid a stale badge.
        holder.logoutIcon.setVisibility(View.GONE);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), TextUtils.isEmpty(item.getAvatar()) ? "" : (Object) item.getAvatar(), holder.avatar, RensaVioImageLoader.placeholderRes);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.pl_color_fd5a6d));
        String remarkName = "";
        // Remark name wins over nickname; with both empty the name view is cleared.
        if (TextUtils.isEmpty(item.getRemarkName())) {
            if (TextUtils.isEmpty(item.getNickname())) {
                remarkName = "";
            } else {
                remarkName = item.getNickname();
            }
        } else {
            remarkName = item.getRemarkName();
        }

        // Unlike the other search rows, the name here is set without highlighting.
        if (!TextUtils.isEmpty(remarkName)) {
            holder.remarkNickname.setText(remarkName);
        } else {
            holder.remarkNickname.setText("");
        }

        AppLogs.log(5, "DevLog", "item.getMsg()==" + item.getMsg() + " item.getCount()==" + item.getCount());
        // The title container carries the bean and forwards taps to this binder's onClick.
        holder.titleContainer.setTag(item);
        holder.titleContainer.setOnClickListener(this);
        // The noble badge needs both a level and an icon; placeholder 0 is passed for it.
        if (CommonUtils.isNotBlank(item.getNobility_level()) && CommonUtils.isNotBlank(item.getNobility_icon())) {
            holder.nobleIcon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.nobleIcon.getContext(), (Object) item.getNobility_icon(), holder.nobleIcon, 0);
        } else {
            holder.nobleIcon.setVisibility(View.GONE);
        }
        // Example: count 1 with a message shows that message with matches highlighted. Count 5
        // shows "5条相关聊天记录" with an empty highlight term, so nothing is coloured. A count of 0 with
        // a message is still treated as a single match.
        if (!TextUtils.isEmpty(item.getMsg()) && item.getCount() <= 1) {
            holder.message.setHighlightText(item.getMsg(), item.getSearchField());
        } else {
            holder.message.setHighlightText(item.getCount() + "条相关聊天记录", "");
        }
        if("1".equals(item.getIs_logout_user())){
            holder.logoutIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_search_title:
                SearchMsgItemInfoBean bean = (SearchMsgItemInfoBean) v.getTag();
                // Must stay in step with the condition in onBindViewHolder, or a row would show
                // one thing and open another.
                if (!TextUtils.isEmpty(bean.getMsg()) && bean.getCount() <= 1) {
                    Intent intent = new Intent(v.getContext(), NewChatActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    intent.putExtra("KEY_ID", bean.get_id());
                    intent.putExtra("KEY_IS_FROM_SEARCH", true);
                    v.getContext().startActivity(intent);
                } else {
                    // For several matches the more-search screen gets the user id, the search text
                    // and searchType 3; here the type is fixed rather than read from the bean.
                    Intent intent = new Intent(v.getContext(), MessageMoreSearchActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    intent.putExtra("searchField", bean.getSearchField());
                    intent.putExtra("searchType", 3);
                    v.getContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_search_msg_info, parent, false);// 导入布局
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView nobleIcon;
        ImageView logoutIcon;
        TextView remarkNickname;
        RelativeLayout titleContainer;
        HightLightTextView message;

        ViewHolder(View itemView) {
            super(itemView);
            logoutIcon = (ImageView) itemView.findViewById(R.id.iv_logout);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            remarkNickname = (TextView) itemView.findViewById(R.id.tv_remark_nickname);
            nobleIcon = (ImageView) itemView.findViewById(R.id.iv_user_noble_icon);

            titleContainer = (RelativeLayout) itemView.findViewById(R.id.rel_search_title);
            message = (HightLightTextView) itemView.findViewById(R.id.tv_msg);
        }
    }

}
