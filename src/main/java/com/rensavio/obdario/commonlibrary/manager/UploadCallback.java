/*
 * Carries one photo's upload result back to UploadManager as a message on its handler. The photo's
 * list position goes in both arg1 and arg2, and the photo itself goes in obj. The handler's what
 * is 1 on success and 3 on failure.
 */
package com.rensavio.obdario.commonlibrary.manager;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener;

/**
 * The result of one photo's upload, handed to the upload manager's handler: 1 uploaded (the
 * photo takes the addresses the server gave), 3 failed.
 */
class UploadCallback implements IMLoginListener<PhotoBean> {
    private final UploadManager manager;
    private final int position;
    private final PhotoBean photo;

    UploadCallback(UploadManager manager, int position, PhotoBean photo) {
        this.manager = manager;
        this.position = position;
        this.photo = photo;
    }

    @Override
    public void onSuccess(PhotoBean result) {
        // With a null result, message 1 is still sent, and the photo keeps the addresses it
        // already had.
        if (result != null) {
            photo.setPath(result.getPath());
            photo.setThumb(result.getThumb());
            photo.setLarge(result.getLarge());
        }
        manager.handler.sendMessage(manager.handler.obtainMessage(1, position, position, photo));
    }

    @Override
    public void onFailure(NetError error) {
        // The error detail is dropped and the photo is sent back unchanged. A call to onError also
        // ends here, because the interface's default onError routes the failure to onFailure.
        manager.handler.sendMessage(manager.handler.obtainMessage(3, position, position, photo));
    }
}
