/*
 * View contract for a poster background screen, fed by a DynamicView presenter with setup data and
 * a background list.
 */
package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.dynamic.entity.BlogPosterEntity;
import com.obdario.dynamic.entity.BlogPosterInitEntity;

import java.util.List;

public interface BlogPosterView extends BaseView2<DynamicView> {

    void showPosterInit(BlogPosterInitEntity data);

    /**
     * The list arrives together with an error message string.
     */
    void showPosters(List<BlogPosterEntity> backgroundList, String error_msg);


}
