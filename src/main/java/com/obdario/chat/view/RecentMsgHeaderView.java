/*
 * Builds the header of the recent-messages list by inflating header_view_recent_msg into this
 * LinearLayout. It keeps references to the search box and the audio-call tip found in that layout
 * and exposes them through getters. The setters replace only the stored references; they neither
 * add the given views to the layout nor remove the inflated ones.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;

public class RecentMsgHeaderView extends LinearLayout {

    private View headerView;
    private MessageSearchView searchView; // 搜索好友
    private AudioCallTipView audioCallTipView;
    private Context context;
    public RecentMsgHeaderView(Context context) {
        this(context,null);
    }

    public RecentMsgHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecentMsgHeaderView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // With this as root, View.inflate attaches the layout and returns this same view, so
        // headerView is this layout.
        headerView = View.inflate(RecentMsgHeaderView.this.context, R.layout.header_view_recent_msg, this);
        searchView = headerView.findViewById(R.id.searchView);//最近聊天搜索框
        audioCallTipView = headerView.findViewById(R.id.audioCallTipView);//最近聊天通话框
    }

    public AudioCallTipView getAudioCallTipView() {
        return audioCallTipView;
    }
    public MessageSearchView getMessageSearchView() {
        return searchView;
    }

    /**
     * After this call the getter returns the given view, but the inflated tip view stays in the
     * layout.
     */
    public void setAudioCallTipView(AudioCallTipView audioCallTipView) {
        this.audioCallTipView = audioCallTipView;
    }
    public void setMessageSearchView(MessageSearchView audioCallTipView) {
        this.searchView = audioCallTipView;
    }

}
