/*
 * Binds a single chat message found by search: avatar, the sender's name with the search text
 * coloured, the message with matches highlighted by HightLightTextView, and a send-time label. The
 * sender name is "我" when the logged-in user sent the message, otherwise the remark name or the
 * nickname. Tapping the row opens NewChatActivity for that conversation, passing the message id
 * and a from-search flag.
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

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.view.HightLightTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 聊天记录条目
 */
public class SearchMsgBinder extends ItemViewBinder<SearchMsgBean, SearchMsgBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchMsgBean item) {
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), TextUtils.isEmpty(item.getAvatar()) ? "" : (Object) item.getAvatar(), holder.avatar, RensaVioImageLoader.placeholderRes);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.pl_color_fd5a6d));
        String nickName = "";
        //自己的聊天记录 内容是谁的 nickname就是谁的。
        if (ApplicationBase.getUserInfo().getUserid().equals(item.getFromUserid())) {
            //聊天记录是自己发送的
            nickName = "我";
        } else {
            //这个人是对方，直接拿对方的昵称昵称
            if (TextUtils.isEmpty(item.getRemarkName())) {
                // For the other party the remark name wins; the nickname is used only when no
                // remark is set, and with neither the name view is cleared below.
                if (TextUtils.isEmpty(item.getNickname())) {
                    nickName = "";
                } else {
                    nickName = item.getNickname();
                }
            } else {
                nickName = item.getRemarkName();
            }
        }

        if (!TextUtils.isEmpty(nickName)) {
            TextView remarkNickname = holder.remarkNickname;
            if (!TextUtils.isEmpty(nickName)) {
                // Only the first match is coloured. Example: name "Alice", search "li" gives index
                // 1, and the span 1 to 3 covers "li"; with no match the index is -1 and the name
                // is shown plain.
                int index = nickName.indexOf(item.getSearchField());
                AppLogs.log(5, "DevLog", "remark==" + nickName + " index==" + index + " field==" + item.getSearchField());
                if (index >= 0) {
                    SpannableString builder = new SpannableString(nickName);
                    builder.setSpan(colorSpan1, index, item.getSearchField().length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    remarkNickname.setText(builder);
                } else {
                    remarkNickname.setText(nickName);
                }
            }
        } else {
            holder.remarkNickname.setText("");
        }
        holder.container.setTag(item);
        if (!TextUtils.isEmpty(item.getMsg())) {
            // The message view does its own highlighting of the search text.
            holder.message.setHighlightText(item.getMsg(), item.getSearchField());
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            // createTime holds epoch milliseconds as text; a non-numeric value makes parseLong
            // throw NumberFormatException.
            long sendTime = Long.parseLong(item.getCreateTime());
            String time = "";
            // 86400000 ms is 24 hours, and abs treats future times the same way. Example: a
            // message 30 hours old shows as "MM/dd", and one 3 hours old shows as "HH:mm".
            if (Math.abs(System.currentTimeMillis() - sendTime) > 86400000L) {
                //时间戳转换为时间(超过24小时显示日期)
                time = NearbyConstants.formatTime(sendTime, "MM/dd");
            } else {
                time = NearbyConstants.formatTime(sendTime, "HH:mm");
            }
            holder.createTime.setText(time);
        } else {
            holder.createTime.setText("");
        }
        // The binder itself listens for every row; the bean set as the tag above identifies the
        // tapped message.
        holder.container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_search_msg:
                SearchMsgBean bean = (SearchMsgBean) v.getTag();
                // Alongside the conversation's user id, KEY_ID carries the message's _id and
                // KEY_IS_FROM_SEARCH marks the launch as coming from search.
                Intent intent = new Intent(v.getContext(), NewChatActivity.class);
                intent.putExtra("userid", bean.getUserid());
                intent.putExtra("KEY_ID", bean.get_id());
                intent.putExtra("KEY_IS_FROM_SEARCH", true);
                v.getContext().startActivity(intent);
                break;
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_search_msg, parent, false);// 导入布局
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView remarkNickname;
        TextView createTime;
        RelativeLayout container;
        HightLightTextView message;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            remarkNickname = (TextView) itemView.findViewById(R.id.tv_remark_nickname);
            container = (RelativeLayout) itemView.findViewById(R.id.rel_search_msg);
            message = (HightLightTextView) itemView.findViewById(R.id.tv_msg);
            createTime = (TextView) itemView.findViewById(R.id.tv_createTime);
        }
    }
}
