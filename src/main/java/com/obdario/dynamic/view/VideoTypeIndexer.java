/*
 * Chooses the item layout for each blog in a multitype list: index 0 when the video URL is blank,
 * and 1 when there is one. The activity argument is not kept.
 */
package com.obdario.dynamic.view;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.dynamic.entity.BlogEntity;

import me.drakeet.multitype.Linker;

class VideoTypeIndexer implements Linker {
    VideoTypeIndexer(DynamicScrollActivity activity) {
    }

    @Override
    public int index(int position, @NonNull Object itemData) {
        BlogEntity item = (BlogEntity) itemData;
        return CommonUtils.isBlank(item.getVideo_url()) ? 0 : 1;
    }
}
