package com.obdario.localdb;

import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import com.obdario.common.util.StringUtils2;

// Member of com.obdario.localdb.BlogDao that cannot compile yet: BlogDao and TaskBlogDbHelper are
// not in the build yet.

public class BlogDao {
    /**
     * Sets the upload state (BlogEntity.isUploadSuccess: 1 uploading, 2 failed) of the stored post
     * with this local id, keeping its publish time. False when no stored post has the id.
     */
    public synchronized boolean updateUploadStatus(String localid, int upstate) {
        if (!StringUtils2.isNotNullOrEmpty(localid)) {
            return false;
        }
        for (TaskBlogEntity taskBlogEntity : userDb.queryAll()) {
            if (localid.equals(taskBlogEntity.getTaskBlogId()) && taskBlogEntity.get_id() != null) {
                return updateBlogState(taskBlogEntity.get_id().intValue(), taskBlogEntity.getPublictime(), upstate);
            }
        }
        return false;
    }
}
