/*
 * Receives the outcome of a music load: either a full list, one newly added entry, or a failure.
 */
package com.obdario.bgmusic;

import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;

import java.util.List;

public interface BgMusicLoadCallback {
    void onLoaded(List<BgMusicDownloadEntity> entities);

    void onItemAdded(BgMusicDownloadEntity entity);

    void onError();
}
