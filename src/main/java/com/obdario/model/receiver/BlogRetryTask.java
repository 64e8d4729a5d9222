/*
 * Runnable that IICallReceiver runs on its own thread when a blog post cannot be published. After
 * a one-second pause it broadcasts ACTION_BLOG_RETRY with the local id under "blogid", empties the
 * owner's upload queue and sets that id to false in publishingMap, so a later publish request can
 * start again.
 */
package com.obdario.model.receiver;

import android.content.Intent;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;

class BlogRetryTask implements Runnable {
    final IICallReceiver owner;
    final String localId;

    BlogRetryTask(IICallReceiver owner, String localId) {
        this.owner = owner;
        this.localId = localId;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            String blogId = localId;
            Intent intent = new Intent(BroadcastActions.ACTION_BLOG_RETRY);
            intent.putExtra("blogid", blogId);
            ApplicationBase.instance.sendBroadcast(intent);
            if (owner.uploadTasks != null) {
                owner.uploadTasks.clear();
            }
            owner.publishingMap.put(localId, false);
        } catch (InterruptedException ex) {
            // 线程被中断时不重置状态
        }
    }
}
