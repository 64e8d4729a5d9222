/*
 * View contract that receives the loaded list of position entities from its presenter.
 */
package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.dynamic.entity.DynamicPositionEntity;

import java.util.List;

public interface DynamicPositionView extends BaseView2<DynamicView> {
    void onSuccess(List<DynamicPositionEntity> entities);
}
