/*
 * Handles a tap on a chat message row: for commType 2 messages it either starts downloading the
 * audio file or hands the message to the adapter's playback listener, and for any message with an
 * ID it also reports the tap to the adapter's action callback. Download progress is tracked three
 * ways that are kept in step: the message's state, a per-message flag in ChatMessageTipsManager,
 * and the state persisted through the object that loadCachedConfig returns. Each change ends with
 * notifyDataSetChanged so the row redraws in its new state.
 */
package com.obdario.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.log.AppUtils;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.chat.view.FoldingView;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.network.api.ApiRequests;

import java.util.HashMap;

class ChatMessageClickListener implements View.OnClickListener {
    /**
     * Adapter position captured when the listener was created, passed on to the playback listener.
     */
    final int position;

    final ChatMessageAdapter2 adapter;

    final ChatMessageAdapter2.MessageViewHolder holder;

    final ChatMessage message;

    ChatMessageClickListener(ChatMessageAdapter2 chatMessageAdapter2, ChatMessage chatMessage, ChatMessageAdapter2.MessageViewHolder messageViewHolder, int i) {
        this.adapter = chatMessageAdapter2;
        this.message = chatMessage;
        this.holder = messageViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // A null message makes the tap do nothing at all, including the action callback below.
        if (this.message != null) {
            if (this.message.getCommType() == 2) {
                // A received message in state 11 that is still flagged has a download running, so
                // the tap skips both the download and the playback branch.
                if (!this.message.getMsgSendType().equals("receiver") || this.message.getState() != 11 || !ChatMessageTipsManager.getInstance().isFlagged(this.message.getMsgID())) {
                    // Received messages in state 0 or 4, or in state 11 without the flag, start a
                    // download; sent messages and received ones in any other state, such as 5
                    // after a finished download, go to playback instead.
                    if (this.message.getMsgSendType().equals("receiver") && (this.message.getState() == 0 || this.message.getState() == 4 || (this.message.getState() == 11 && !ChatMessageTipsManager.getInstance().isFlagged(this.message.getMsgID())))) {
                        String messageUrl = ApiRequests.getMessageUrl(this.message.getBody(), "1");
                        // State 11 and the flag are set before the download starts, so a second
                        // tap made while it runs is caught by the check above. For example, a
                        // received message in state 4 is tapped, becomes 11 and flagged, and
                        // onResult later moves it to 5.
                        this.message.setState(11);
                        ChatMessageTipsManager.getInstance().setFlag(this.message.getMsgID(), true);
                        AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(this.message.getMsgID(), 11);
                        // The callbacks run after onClick has returned, so they reach the message
                        // and adapter through the outer instance rather than through locals.
                        FileDownloader fileDownloader = new FileDownloader(messageUrl, new ResultCallback() {
                            @Override
                            public void onProgress(int i) {
                                // Every onProgress call rolls the message back to state 4, clears
                                // the flag and persists state 4, so the download branch above
                                // accepts it again on the next tap.
                                AppLogs.log(5, "janedoe", "\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25!\uff1a");
                                ChatMessageTipsManager.getInstance().setFlag(ChatMessageClickListener.this.message.getMsgID(), false);
                                ChatMessageClickListener.this.message.setState(4);
                                AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(ChatMessageClickListener.this.message.getMsgID(), 4);
                                ChatMessageClickListener.this.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onResult(String localFileName) {
                                // On a result the flag is cleared and state 5 is stored together
                                // with the local file name, both on the message and in the
                                // persisted record.
                                ChatMessageTipsManager.getInstance().setFlag(ChatMessageClickListener.this.message.getMsgID(), false);
                                ChatMessageClickListener.this.message.setState(5);
                                ChatMessageClickListener.this.message.setLocalFileName(localFileName);
                                AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateStateAndFile(ChatMessageClickListener.this.message.getMsgID(), 5, localFileName);
                                ChatMessageClickListener.this.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onStatus(int i) {
                            }
                        }, true);
                        // The path must be set before startDownloadAsync; the file is named after
                        // the message ID with an .amr extension inside StorageManager.audioDir.
                        fileDownloader.setFilePath(StorageManager.audioDir + "/" + this.message.getMsgID() + ".amr");
                        fileDownloader.startDownloadAsync();
                        // Redraws right away so the row reflects state 11 while the download runs.
                        this.adapter.notifyDataSetChanged();
                    } else if (this.adapter.clickListener3 != null) {
                        // The adapter keeps the wave and progress views of the row being played.
                        this.holder.waveView.setVisibility(View.VISIBLE);
                        this.adapter.waveView = this.holder.waveView;
                        this.adapter.progressBar = this.holder.sendProgressBar;
                        // Playback runs only when clickListener3 is set; with no listener, a tap
                        // on a playable message has no playback effect.
                        this.adapter.clickListener3.onMessageAction(this.message, this.position, this.adapter);
                    }
                }
            }
            // The action callback runs for every message with a non-empty ID, whatever its
            // commType and whether a download or playback branch ran.
            if (!StringUtils2.isNullOrEmpty(this.message.getMsgID())) {
                HashMap hashMap = new HashMap();
                hashMap.put("item", this.message);
                // The LinearLayout is reached by walking up four parents from the tapped view:
                // RelativeLayout, FoldingView, RelativeLayout, then LinearLayout; the row layout
                // must keep exactly this nesting or one of these casts throws.
                hashMap.put("linearlayout", (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) view.getParent()).getParent()).getParent()).getParent());
                this.adapter.actionCallback.onAction(1, hashMap);
            }
        }
    }
}
