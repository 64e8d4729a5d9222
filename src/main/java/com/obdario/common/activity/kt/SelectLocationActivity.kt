/*
 * Lets the user pick a place on a Baidu map and returns it, with a cropped map snapshot, as the
 * activity result. A LocationClient fix centres the map, drops a marker and starts the first
 * reverse-geocode lookup. After that, settled map moves and list taps set targetLatLng, and
 * loadPositions hands it to the presenter. showGeocodeResults fills positionList and preselects
 * its first entry. A search fragment shown over the map passes a chosen place back through
 * applySearchResult, which keeps it in pendingPosition so it heads the next result list.
 * Confirming clears the overlays, snapshots the map centre into a PNG and finishes with a
 * PositionInfo extra.
 */
package com.obdario.common.activity.kt

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.seldalia.jinzuan.R
import com.obdario.chat.entity.PositionInfo
import com.obdario.common.adapter.SelectPositionAdapter
import com.obdario.common.entity.PositionEntity
import com.obdario.common.fragment.kt.SearchLocationFragment
import com.obdario.common.presenter.GeocodeView
import com.obdario.common.presenter.PositionPresenter
import com.obdario.common.presenter.PositionPresenterImpl
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StorageManager
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.view.BaseObdaRioActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.FileOutputStream

/**
 * Serves as the presenter's geocode view, the click handler for the search bar and locate icon,
 * and the selection listener of the result list.
 */
class SelectLocationActivity : BaseObdaRioActivity(), GeocodeView, View.OnClickListener, SelectPositionAdapter.PositionSelectListener {

    private var baiduMap: BaiduMap? = null
    private var locationClient: LocationClient? = null
    /**
     * Set on the first failed fix, so the failure toast appears only once; nothing resets it.
     */
    private var located = false
    /**
     * Device position from the first good fix; while it is null the search page and the locate
     * icon do nothing beyond a toast.
     */
    private var currentPosition: PositionEntity? = null
    /**
     * Entry that confirm returns; it is cleared on each new lookup and then set to the first
     * result or to a tapped row.
     */
    private var selectedPosition: PositionEntity? = null
    /**
     * Search result waiting to be placed at index 0 of the next new result list;
     * showGeocodeResults consumes it.
     */
    private var pendingPosition: PositionEntity? = null
    /**
     * Point used for reverse geocoding; loadPositions returns at once while it is null.
     */
    private var targetLatLng: LatLng? = null
    private var adapter: SelectPositionAdapter? = null
    private var presenter: PositionPresenter? = null
    /**
     * Makes the map listener skip the single move caused by tapping a row, so the list is not
     * reloaded and the tapped selection survives.
     */
    private var itemClicked = false
    private var searchFragment: SearchLocationFragment? = null
    private val searchFragmentTag = "search_location"
    /**
     * Handed to the adapter at construction; edits here appear only after notifyDataSetChanged.
     */
    private val positionList = mutableListOf<PositionEntity>()

    /**
     * Every exit path, including the back key and the cancel button, plays the slide-down
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_keep, R.anim.activity_up_to_down)
    }

    /**
     * Reports whether a touch lands outside the focused EditText. A touch on the search fragment's
     * clear view counts as inside.
     */
    override fun isShouldHideKeyBord(currentFocus: View?, event: MotionEvent): Boolean {
        if (currentFocus != null && currentFocus is EditText) {
            val fragment = searchFragment
            if (fragment != null && fragment.isVisible) {
                if (fragment.isTouchOnClearView(event)) {
                    return false
                }
            }
            val location = IntArray(2)
            currentFocus.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + currentFocus.height
            val right = left + currentFocus.width
            // The bounds are exclusive; e.g. a field at left 40 with width 300 treats x from 41 to
            // 339 as inside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null && viewId == R.id.search_click_view) {
            // The search fragment receives the device position as its argument, so without a fix
            // only the toast is shown.
            if (currentPosition == null) {
                ToastUtils.showToast("网络异常，请检查网络")
                return
            }
            // The fragment is built once and reused; after recreation onCreate finds it again by
            // tag.
            if (searchFragment == null) {
                searchFragment = SearchLocationFragment()
                searchFragment?.arguments = Bundle().apply {
                    putSerializable("KEY_POSITION", currentPosition)
                }
            }
            val fragment = searchFragment
            if (fragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                // The fragment is added only when it is not yet added, so repeated taps do not
                // create a second copy under the same tag.
                if (!fragment.isAdded) {
                    transaction.add(R.id.fragment_container, fragment, searchFragmentTag)
                }
                transaction.show(fragment)
                transaction.commit()
            }
            findViewById<FrameLayout>(R.id.fragment_container).visibility = View.VISIBLE
            // Confirm stays disabled while searching; applySearchResult enables it again.
            setConfirmEnabled(false)
        } else if (viewId != null && viewId == R.id.my_location_icon) {
            // Recentres on the first fix; once the map listener is attached, the finished move
            // starts a new lookup.
            currentPosition?.let { position ->
                targetLatLng = LatLng(position.latitude, position.longitude)
                baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(targetLatLng!!))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_down_to_up, R.anim.activity_keep)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            searchFragment = supportFragmentManager.findFragmentByTag(searchFragmentTag) as SearchLocationFragment?
        }
        setContentView(R.layout.activity_select_location)
        findViewById<NewCommonTitleView>(R.id.commonTitleView).setRightTvClickListener { onConfirmClick() }
        findViewById<NewCommonTitleView>(R.id.commonTitleView).leftTv.visibility = View.VISIBLE
        findViewById<NewCommonTitleView>(R.id.commonTitleView).leftTv.text = "取消"
        findViewById<NewCommonTitleView>(R.id.commonTitleView).leftTv.setOnClickListener { finish() }
        findViewById<NewCommonTitleView>(R.id.commonTitleView).rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

        // Pull-to-refresh is off. Load-more appends the next page for the same target through
        // loadPositions(false).
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                loadPositions(false)
            }
        })

        adapter = SelectPositionAdapter(this, positionList).apply {
            setShowSelection(true)
            setOnPositionSelectedListener(this@SelectLocationActivity)
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
                CommItemDecoration.createDivider(this, resources.getColor(R.color.translucent_white_10), 1))

        findViewById<View>(R.id.search_click_view).setOnClickListener(this)
        findViewById<ImageView>(R.id.my_location_icon).setOnClickListener(this)

        findViewById<MapView>(R.id.map_view).showZoomControls(false)
        findViewById<MapView>(R.id.map_view).showScaleControl(false)
        baiduMap = findViewById<MapView>(R.id.map_view).map
        // The presenter reference comes only through setPresenter; while presenter is null,
        // loadPositions does nothing.
        PositionPresenterImpl(this)

        // Fixes are requested every 2000 ms in bd09ll coordinates with address data. The listener
        // stops the client after the first good fix, so repeats only happen while fixes keep
        // failing.
        locationClient = LocationClient(this)
        val option = LocationClientOption().apply {
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            setCoorType("bd09ll")
            setIsNeedAddress(true)
            setScanSpan(2000)
            setNeedDeviceDirect(true)
        }
        locationClient?.setLocOption(option)
        locationClient?.registerLocationListener(locationListener)
        locationClient?.start()
    }

    /**
     * The map listener is removed before the MapView is destroyed, so no lookup starts after the
     * presenter is detached.
     */
    override fun onDestroy() {
        presenter?.detach()
        locationClient?.unRegisterLocationListener(locationListener)
        locationClient?.stop()
        baiduMap?.setOnMapStatusChangeListener(null)
        baiduMap?.clear()
        findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The MapView follows the activity lifecycle through onPause, onResume and onDestroy.
     */
    override fun onPause() {
        findViewById<MapView>(R.id.map_view).onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    /**
     * Saves the search fragment reference under the same tag used when it is added.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        searchFragment?.let {
            supportFragmentManager.putFragment(outState, searchFragmentTag, it)
        }
    }

    /**
     * With no selection, it finishes without a result and shows the toast only if a list had
     * loaded. A selection without a name also finishes without a result. Otherwise overlays are
     * cleared so the marker stays out of the snapshot, which is taken 200 ms later.
     */
    private fun onConfirmClick() {
        val position = selectedPosition
        if (position == null) {
            if (positionList.isNotEmpty()) {
                ToastUtils.showToast("网络异常，请检查网络")
            }
            finish()
        } else {
            val name = position.name
            if (name != null && name.isNotEmpty()) {
                baiduMap?.clear()
                findViewById<MapView>(R.id.map_view).postDelayed({ saveSnapshotAndFinish() }, 200)
            } else {
                finish()
            }
        }
    }

    /**
     * The disabled state uses the same colour at alpha 0x99, about 60 % opacity.
     */
    private fun setConfirmEnabled(enabled: Boolean) {
        findViewById<NewCommonTitleView>(R.id.commonTitleView).rightTv.isEnabled = enabled
        if (enabled) {
            findViewById<NewCommonTitleView>(R.id.commonTitleView).rightTv.setTextColor(resources.getColor(R.color.c_FECA77))
        } else {
            findViewById<NewCommonTitleView>(R.id.commonTitleView).rightTv.setTextColor(Color.parseColor("#99FECA77"))
        }
    }

    /**
     * newSearch true makes showGeocodeResults replace the list, and false appends another page.
     * The name of pendingPosition goes with the request.
     */
    private fun loadPositions(newSearch: Boolean) {
        val target = targetLatLng ?: return
        presenter?.let {
            (it as PositionPresenterImpl).reverseGeocode(target, pendingPosition?.name, newSearch)
        }
    }

    private val locationListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation?) {
            // Ignores a fix when the map view cannot be found.
            if (findViewById<MapView?>(R.id.map_view) == null) {
                return
            }
            if (bdLocation != null) {
                // 4.9E-324 (Double.MIN_VALUE) marks a failed location fix
                if ("4.9E-324" != bdLocation.latitude.toString() && "4.9E-324" != bdLocation.longitude.toString()) {
                    currentPosition = PositionEntity()
                    currentPosition?.latitude = bdLocation.latitude
                    currentPosition?.longitude = bdLocation.longitude
                    currentPosition?.city = bdLocation.city

                    val location = LatLng(bdLocation.latitude, bdLocation.longitude)
                    targetLatLng = location
                    baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(location, 16f))

                    // The marker is shifted vertically by half the icon height, e.g. 30 px for a
                    // 60 px icon.
                    val bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_position)
                    val marker = MarkerOptions().position(location).icon(bitmapDescriptor)
                    bitmapDescriptor.bitmap?.let { bitmap ->
                        marker.yOffset(bitmap.height / 2)
                    }
                    baiduMap?.addOverlay(marker)
                    // Map moves start feeding lookups only from this point.
                    baiduMap?.setOnMapStatusChangeListener(mapStatusListener)
                    // Stopping after one good fix keeps later updates from moving the map again.
                    locationClient?.stop()
                    loadPositions(true)
                    setConfirmEnabled(true)
                } else if (!located) {
                    located = true
                    ToastUtils.showToast("网络异常，请检查网络")
                }
            }
        }
    }

    private val mapStatusListener: BaiduMap.OnMapStatusChangeListener = object : BaiduMap.OnMapStatusChangeListener {
        override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
            // The flag is cleared here, so only the move after a row tap is skipped.
            if (itemClicked) {
                itemClicked = false
                return
            }
            if (mapStatus != null) {
                // The settled map centre becomes the new lookup point, and the list is replaced.
                targetLatLng = mapStatus.target
                loadPositions(true)
            }
        }

        override fun onMapStatusChange(mapStatus: MapStatus?) {}

        override fun onMapStatusChangeStart(mapStatus: MapStatus?) {}

        override fun onMapStatusChangeStart(mapStatus: MapStatus?, i: Int) {}
    }

    fun setOpenCheckSoftInput(open: Boolean) {
        this.openCheckSoftInput = open
    }

    /**
     * Crops a band the full width of the map and 200 dp tall, centred vertically. E.g. a 1200 px
     * map with 200 dp = 600 px gives rows 300 to 900.
     */
    internal fun saveSnapshotAndFinish() {
        val screenshotSize = DensityUtil.dp2px(this, 200f)
        val top = (findViewById<MapView>(R.id.map_view).height - screenshotSize) / 2
        val bottom = top + screenshotSize

        val rect = Rect(0, top,
                findViewById<MapView>(R.id.map_view).width,
                bottom)
        baiduMap?.snapshotScope(rect, object : BaiduMap.SnapshotReadyCallback {
            override fun onSnapshotReady(snapshot: Bitmap) {
                val path = saveBitmap(snapshot)
                // When saving fails, the callback returns early and the activity stays open with
                // no result set.
                if (path.isEmpty()) return

                val position = PositionInfo().apply {
                    name = selectedPosition?.name
                    address = selectedPosition?.address
                    // Coordinates are passed to PositionInfo as strings.
                    latitude = selectedPosition?.latitude.toString()
                    longitude = selectedPosition?.longitude.toString()
                    mapUrl = path
                }

                val intent = Intent().apply {
                    putExtra("KEY_POSITION_INFO", position)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * Writes a PNG named after the current time in milliseconds into StorageManager.imagesDir and
     * returns its path. It returns an empty string when opening or compressing throws.
     */
    private fun saveBitmap(bitmap: Bitmap): String {
        var output: FileOutputStream? = null
        var path = "${StorageManager.imagesDir}/${System.currentTimeMillis()}.png"
        try {
            output = FileOutputStream(path)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        } catch (e: Exception) {
            path = ""
        } finally {
            try {
                output?.flush()
                output?.close()
            } catch (e: Exception) {
                // failures while closing the stream are ignored
            }
            // The bitmap is recycled on every path, so the caller must not use it afterwards.
            bitmap.recycle()
        }
        return path
    }

    override fun onPositionSelected(i: Int) {
        // Index -1 and indexes past the list end are ignored.
        if (i == -1 || i >= positionList.size) return
        itemClicked = true
        selectedPosition = positionList[i]
        // The row's coordinates become the target, and the map animates there without reloading,
        // because itemClicked is set.
        targetLatLng = LatLng(selectedPosition!!.latitude, selectedPosition!!.longitude)
        baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(targetLatLng!!))
    }

    /**
     * A null result only closes search and re-enables confirm.
     */
    fun applySearchResult(position: PositionEntity?) {
        val fragment = searchFragment
        if (fragment != null && fragment.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragment)
            transaction.commit()
        }
        findViewById<FrameLayout>(R.id.fragment_container).visibility = View.GONE

        if (position != null) {
            pendingPosition = position
            // The map listener is detached during the jump so the move does not start a second,
            // competing lookup; it is reattached 500 ms later.
            baiduMap?.setOnMapStatusChangeListener(null)

            targetLatLng = LatLng(position.latitude, position.longitude)
            baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(targetLatLng!!))
            if (adapter != null) {
                // Old entries are removed at once, so no stale row can be tapped while the new
                // lookup runs.
                positionList.clear()
                adapter?.notifyDataSetChanged()
            }

            loadPositions(true)
            findViewById<MapView>(R.id.map_view).postDelayed({
                baiduMap?.setOnMapStatusChangeListener(mapStatusListener)
            }, 500)
        }
        setConfirmEnabled(true)
    }

    /**
     * On a new search, the list restarts with pendingPosition at index 0 when one exists, and then
     * the results are appended. E.g. a pending place plus 5 results gives 6 rows, with row 0
     * selected. With no results, the list keeps only the pending place and nothing is selected.
     */
    override fun showGeocodeResults(data: List<PositionEntity>, newSearch: Boolean) {
        if (newSearch) {
            selectedPosition = null
            positionList.clear()
            if (pendingPosition != null) {
                positionList.add(pendingPosition!!)
                pendingPosition = null
            }
        }

        if (data.isNotEmpty()) {
            positionList.addAll(data)
            if (newSearch) {
                targetLatLng?.let { target ->
                    positionList[0].latitude = target.latitude
                    positionList[0].longitude = target.longitude
                }
                adapter?.setSelectedPosition(0)
                selectedPosition = positionList[0]
            }
        }
        adapter?.notifyDataSetChanged()

        if (newSearch) {
            findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        }

        // Load-more is finished on every reply, whether the lookup was new or a page append.
        findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.finishLoadMore()
        // Confirm is enabled when the lookup returned entries or a position is selected.
        setConfirmEnabled(data.isNotEmpty() || selectedPosition != null)
    }

    override fun setPresenter(presenter: PositionPresenter?) {
        this.presenter = presenter
    }

    /**
     * A failed lookup goes to the base activity's error handling and also ends a running
     * load-more.
     */
    override fun onNetResult(error: NetError?) {
        handleErrorAction(error)
        findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.finishLoadMore()
    }
}
