/*
 * Shows one chat location from the PositionInfo extra: its name and address as text, and a marker
 * on a Baidu map centred at zoom 16. The position is kept so the location icon can re-centre on it
 * later. Both places parse latitude and longitude from strings and log a message when a
 * NumberFormatException is thrown. The map view receives the activity's resume, pause and destroy
 * calls.
 */
package com.obdario.common.activity.kt

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.seldalia.jinzuan.R
import com.obdario.R.id
import com.obdario.chat.entity.PositionInfo
import com.obdario.view.BaseObdaRioActivity

@Route(path = "/app/LocationDetailActivity")
class LocationDetailActivity : BaseObdaRioActivity() {
    /**
     * Kept after onCreate for centerOnMarker; it is null when the extra is missing, and then no
     * marker is added.
     */
    private var position: PositionInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_detail)

        findViewById<NewCommonTitleView>(id.commonTitleView).setLeftIvClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        findViewById<MapView>(id.mapLocationDetails).showZoomControls(false)
        findViewById<MapView>(id.mapLocationDetails).showScaleControl(false)

        position = intent.getSerializableExtra("KEY_DATA") as PositionInfo?
        val position = position
        if (position != null) {
            findViewById<TextView>(id.nameLocationDetails).text = position.getName()
            findViewById<TextView>(id.addressLocationDetails).text = position.getAddress()
            try {
                // A non-numeric coordinate throws NumberFormatException, which skips both the
                // marker and the camera move but leaves the name and address shown.
                val latLng = LatLng(java.lang.Double.parseDouble(position.getLatitude()), java.lang.Double.parseDouble(position.getLongitude()))
                val options = MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location))
                        .position(latLng)

                findViewById<MapView>(id.mapLocationDetails).map.addOverlay(options)
                // Unlike centerOnMarker, this sets the zoom as well as the centre.
                findViewById<MapView>(id.mapLocationDetails).map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16f))
            } catch (e: NumberFormatException) {
                Logger.log("位置详情，经纬度错误")
            }

        }


        findViewById<ImageView>(id.locationIcon).setOnClickListener { centerOnMarker() }
    }


    private fun centerOnMarker() {
        try {
            val position = position
            if (position != null) {
                val latLng = LatLng(java.lang.Double.parseDouble(position.getLatitude()), java.lang.Double.parseDouble(position.getLongitude()))
                // Moves only the centre and keeps whatever zoom the user has reached.
                findViewById<MapView>(id.mapLocationDetails).map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
            }
        } catch (e: NumberFormatException) {
            Logger.log("位置详情，经纬度错误")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView does not follow the activity's lifecycle by itself, so each callback is
        // forwarded to it here and in onPause and onResume.
        findViewById<MapView>(id.mapLocationDetails).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(id.mapLocationDetails).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(id.mapLocationDetails).onResume()
    }


}
