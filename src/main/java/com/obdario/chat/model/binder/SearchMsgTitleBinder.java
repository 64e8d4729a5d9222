/*
 * Binds a conversation header row in chat search results, with an avatar and a title text. The
 * binder uses the raw ItemViewBinder type, so onBindViewHolder receives a plain holder and object
 * and casts both itself.
 */
package com.obdario.chat.model.binder;

import android.text.TextUtils;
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
import com.obdario.chat.model.bean.SearchMsgTitleBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 聊天记录条目 titleID 头像+昵称
 */
public class SearchMsgTitleBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object object) {
        // A holder from another binder, or an item that is not a SearchMsgTitleBean, throws
        // ClassCastException here.
        ViewHolder holder = (ViewHolder) viewHolder;
        SearchMsgTitleBean item = (SearchMsgTitleBean) object;
        // A null or empty avatar is handed to the loader as an empty string, together with the
        // shared placeholder resource.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), TextUtils.isEmpty(item.getAvatar()) ? "" : (Object) item.getAvatar(), holder.avatar, RensaVioImageLoader.placeholderRes);

        // A null or empty title clears the view, so a recycled row shows no old title.
        if (!TextUtils.isEmpty(item.getMsgTitle())) {
            holder.msgTitle.setText(item.getMsgTitle());
        } else {
            holder.msgTitle.setText("");
        }
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_msg_title, parent, false);// 导入布局
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView msgTitle;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            RelativeLayout relSearchMsgTitle = (RelativeLayout) itemView.findViewById(R.id.rel_search_msg_title);
            msgTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
        }
    }
}
