/*
 * Receives Baidu location fixes and republishes any fix that carries points of interest as an
 * event through the shared EventPublisher instance.
 */
package com.obdario.dynamic.location;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;

public class DynamicLocationListener extends BDAbstractLocationListener {
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Null fixes and fixes with an empty POI list are dropped, so subscribers receive only
		// fixes with at least one POI.
		if (location != null && !CommonUtils.isEmpty(location.getPoiList())) {
			Poi poi = location.getPoiList().get(0);
			String poiname = poi.getName();
			String poiTag = poi.getTags();
			String address = poi.getAddr();
			EventMessage<BDLocation> eventMessage = new EventMessage<BDLocation>("dynamic_EVENT_CODE_003", location);
			EventPublisher.getInstance().sendEvent(eventMessage);
		}
	}
}
