/*
 * Deletes, on a background thread, the local files of the given chat messages that have comm type
 * 1 or 2 and a non-empty local file name. It then removes the group's messages through the DAO and
 * publishes an event so listeners can react.
 */
package com.obdario.task;

import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.util.List;

import app.log.AppUtils;
import org.json.JSONException;

/**
 * 异步删除聊天消息的本地文件
 */
public class DeleteLocalFilesTask extends AsyncTask {

    private ChatMessageDao dao;
    private String groupId;

    public DeleteLocalFilesTask(ChatMessageDao dao, String groupId) {
        this.dao = dao;
        this.groupId = groupId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        List<ChatMessage>[] param = (List<ChatMessage>[]) params;
        // A null list does nothing: no files are deleted, no DAO removal happens and no event is
        // sent.
        if (param[0] != null) {
            for (int i = 0; i < param[0].size(); i++) {
                ChatMessage m = param[0].get(i);
                // Null entries and messages without a local file name are skipped.
                if (m != null && (m.getCommType() == 1 || m.getCommType() == 2)
                        && !StringUtils2.isNullOrEmpty(m.getLocalFileName())) {
                    File tmep = new File(m
                            .getLocalFileName());
                    AppLogs.logWithLevel(5, "Jordan", AppUtils.newStringBuilder("filename ").append(m
                            .getLocalFileName()).toString());
                    // Missing files are skipped, and the result of delete is not checked.
                    if (tmep.exists()) {
                        tmep.delete();
                    }

                }
            }
            // Removal runs after the loop whether or not any file was deleted. A null DAO skips
            // only the removal; the event is still published.
            if (dao != null) {
                dao.removeMessage(groupId);
            }
            AppUtils.sendEventString("EVENT_CODE_0038", EventPublisher.getInstance());
        }


        return null;
    }
}
