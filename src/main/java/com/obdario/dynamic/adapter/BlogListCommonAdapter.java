/*
 * Lists the comment lines under a blog post, with optional source text appended as the last row.
 * setComments copies the given comments into the adapter's own list. When source text is present,
 * it also adds a synthetic entry of type 999999, which onBindViewHolder recognises and colours in
 * full. Ordinary comments are drawn as nickname, a full-width colon, then content, and only the
 * nickname and colon are tinted. There is a single view type, so every row uses the same layout.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.dynamic.entity.CommentsInfo;

import java.util.ArrayList;
import java.util.List;

public class BlogListCommonAdapter extends RecyclerView.Adapter<BlogListCommonAdapter.ViewHolder> {

    private Context context;

    private List<CommentsInfo> comments = new ArrayList<>();

    public BlogListCommonAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null comments list gives an empty adapter, or one holding only the source row. No notify
     * call is made here, so the caller refreshes the RecyclerView afterwards.
     */
    public void setComments(List<CommentsInfo> comments,String soucrContent) {
        this.comments.clear();
        if(comments != null) {
            this.comments.addAll(comments);
        }
        if(CommonUtils.isNotBlank(soucrContent)) {//如果有源，需要显示源的信息，
            CommentsInfo source = new CommentsInfo();
            // The sentinel type 999999 is what onBindViewHolder checks to draw this entry as
            // source text instead of as a comment.
            source.setType(999999);
            source.setContent(soucrContent);
            this.comments.add(source);
        }
    }

    @Override
    public int getItemCount() {
        if(comments == null) {
            return 0;
        }
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentsInfo commentsInfo = comments.get(position);
        SpannableString spannableString = null;
        if(999999 == commentsInfo.getType()) {//这块儿显示的是原创的内容
            String content = CommonUtils.emptyIfNull(commentsInfo.getContent());
            spannableString = new SpannableString(content);
            ForegroundColorSpan nicknameColor = new ForegroundColorSpan(Color.parseColor("#4585E0"));
            // The whole source text takes the fixed colour. With empty content the span covers
            // zero characters.
            spannableString.setSpan(nicknameColor, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(spannableString);
        }else {//这块儿显示的是评论
            String nickname = CommonUtils.emptyIfNull(commentsInfo.getNickname());
            String content = nickname + "：" + CommonUtils.emptyIfNull(commentsInfo.getContent());
            content = DisplayUtils.formatContent(content);
            spannableString = new SpannableString(content);
            int nicknameColorInt = Color.parseColor("#4585E0");
            // A nickname_color that is not a colour makes Color.parseColor throw
            // IllegalArgumentException. The catch keeps the default colour, so one bad value does
            // not stop the row from binding.
            try {
                if (CommonUtils.isNotBlank(commentsInfo.getNickname_color())) {
                    nicknameColorInt = Color.parseColor(commentsInfo.getNickname_color());
                }
            } catch (Exception e) {
                nicknameColorInt = Color.parseColor("#4585E0");
                e.printStackTrace();
            }
            ForegroundColorSpan nicknameColor = new ForegroundColorSpan(nicknameColorInt);
            // The span ends at the nickname length plus one so that it also covers the separator.
            // For the nickname "Ann" it spans indices 0 up to 4, colouring "Ann：". An empty
            // nickname colours only the separator.
            spannableString.setSpan(nicknameColor, 0, nickname.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(spannableString);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Inflates with the constructor's context, with attachToRoot false because RecyclerView
        // attaches the row itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_blog_list_common, parent, false);
        ViewHolder holder =  new ViewHolder(root);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RensaVioEmojiTextView contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_common);
        }
    }
}
