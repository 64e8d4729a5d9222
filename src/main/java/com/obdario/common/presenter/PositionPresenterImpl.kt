/*
 * Runs map place searches through the Baidu map SDK and turns the results into filtered
 * PositionEntity lists for a view. Each constructor binds one kind of view and creates only the
 * matching search object: a GeoCoder for places near a point, or a SuggestionSearch for keyword
 * hints. Requests go out from reverseGeocode or requestSuggestions, and answers arrive
 * asynchronously in the inner listeners, which convert, filter and push them to the view. Filter
 * keywords load once at construction and are shared by both paths. pageNum and keyword are kept
 * between calls so a reply can be paged and filtered.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult.ERRORNO
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.obdario.common.entity.PositionEntity
import com.obdario.control.init.ApplicationBase

/**
 * 位置中转表示层
 */
@SuppressWarnings(value = ["deprecation", "unused"])
class PositionPresenterImpl : PositionPresenter {

    private val reverseGeoListener: OnGetGeoCoderResultListener
    private val suggestionListener: OnGetSuggestionResultListener
    private var suggestionView: SuggestionView? = null
    private var geocodeView: GeocodeView? = null
    /**
     * Page of the reverse geocode query, where 0 marks the first page. The listener reads it when
     * a reply arrives to set isLoadFirstPage.
     */
    private var pageNum: Int = 1
    /**
     * Keyword from the latest reverseGeocode call. convertPois drops any POI whose name equals it
     * exactly.
     */
    private var keyword: String? = null
    /**
     * Substrings that hide a place when found in its name or address. An empty list hides nothing.
     */
    private var filterKeywords: List<String> = emptyList()

    /**
     * Only the SuggestionView constructor sets this, so requestSuggestions does nothing on a
     * geocode presenter. geoCoder is the reverse case.
     */
    private var suggestionSearch: SuggestionSearch? = null
    private var geoCoder: GeoCoder? = null

    /**
     * The listener is attached before the view receives its presenter, so a request made from
     * setPresenter already has a listener in place.
     */
    constructor(geocodeView: GeocodeView?) {
        this.reverseGeoListener = ReverseGeoCodeListener()
        this.suggestionListener = SuggestionListener()
        this.geocodeView = geocodeView
        loadFilterKeywords()
        geoCoder = GeoCoder.newInstance()
        geoCoder?.setOnGetGeoCodeResultListener(reverseGeoListener)

        geocodeView?.setPresenter(this)
    }

    constructor(suggestionView: SuggestionView?) {
        this.reverseGeoListener = ReverseGeoCodeListener()
        this.suggestionListener = SuggestionListener()
        this.suggestionView = suggestionView
        loadFilterKeywords()
        suggestionSearch = SuggestionSearch.newInstance()
        suggestionSearch?.setOnGetSuggestionResultListener(suggestionListener)

        suggestionView?.setPresenter(this)
    }

    /**
     * Destroys whichever search objects exist and drops both views, so replies that still arrive
     * end in null-safe calls that show nothing.
     */
    override fun detach() {
        geoCoder?.destroy()
        suggestionSearch?.destroy()
        geocodeView = null
        suggestionView = null
    }

    /**
     * 按坐标搜索指定地点
     */
    fun reverseGeocode(latLng: LatLng?, keyword: String?, isRefresh: Boolean) {
        // With no location, no request is sent, and keyword and page stay unchanged.
        if (latLng == null) {
            return
        }
        this.keyword = keyword
        // A refresh restarts at page 0, and any other call advances one page. For example, a
        // refresh followed by two more calls gives pages 0, 1 and 2.
        pageNum = if (isRefresh) 0 else pageNum + 1
        // Asks for 20 results per page within radius 2000 of the point. The answer comes back in
        // ReverseGeoCodeListener.
        geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(latLng).pageSize(20).pageNum(pageNum).radius(2000))
    }

    /**
     * 请求关键词搜索提示
     */
    fun requestSuggestions(city: String?, keyword: String?) {
        // A null city or keyword becomes an empty string before the request. Results arrive in
        // SuggestionListener.
        suggestionSearch?.requestSuggestion(SuggestionSearchOption().city(city ?: "").keyword(keyword ?: ""))
    }

    /**
     * 加载位置过滤关键字
     */
    private fun loadFilterKeywords() {
        val after = ApplicationBase.getAfterBean()
        val filters = after.filter_position_keyword
        // The setting is comma-separated, so "a,b" becomes ["a", "b"]. A blank value leaves the
        // list empty.
        if (CommonUtils.isNotBlank(filters)) {
            filterKeywords = filters.split(",")
        }
    }

    /**
     * 转换搜索到的地址名称
     */
    private fun convertSuggestions(list: List<SuggestionInfo>): List<PositionEntity> {
        // Builds the list in place. The labeled return leaves the apply block early on empty
        // input, which yields an empty list.
        return ArrayList<PositionEntity>().apply result@{
            if (list.isEmpty()) {
                return@result
            }
            // Suggestions that match a filter keyword or have no coordinates are skipped.
            list.forEach { suggest ->
                if (isFiltered(suggest.key, suggest.address) || suggest.pt == null) {
                    return@forEach
                }
                PositionEntity().apply {
                    this.latitude = suggest.pt.latitude
                    this.longitude = suggest.pt.longitude
                    this.name = suggest.key
                    this.address = suggest.address
                    // A missing address falls back to city, district and tag joined by dashes, for
                    // example "C-D-T".
                    if (this.address.isNullOrEmpty()) {
                        this.address = suggest.city + "-" + suggest.district + "-" + suggest.tag
                    }

                    this.city = suggest.city
                    this@result.add(this)
                }
            }
        }
    }

    /**
     * 转换地址周边地点信息
     */
    private fun convertPois(list: List<PoiInfo>): List<PositionEntity> {
        return ArrayList<PositionEntity>().apply result@{
            if (list.isEmpty()) {
                return@result
            }

            // The local copy lets the null check smart-cast the mutable property.
            val keyword = keyword
            // With no keyword, every unfiltered POI that has a location is kept.
            if (keyword == null || keyword.isEmpty()) {
                list.forEach { point ->
                    if (isFiltered(point.name, point.address)) {
                        return@forEach
                    }
                    if (point.location == null) {
                        return@forEach
                    }
                    PositionEntity().apply {
                        this.latitude = point.location.latitude
                        this.longitude = point.location.longitude
                        this.name = point.name
                        this.address = point.address
                        this.city = point.city
                        this@result.add(this)
                    }
                }
            } else {
                list.forEach { point ->
                    if (isFiltered(point.name, point.address)) {
                        return@forEach
                    }

                    // Drops only an exact name match. For example, keyword "Park" removes "Park"
                    // but keeps "Park Gate".
                    if (keyword == point.name) {
                        return@forEach
                    }
                    if (point.location == null) {
                        return@forEach
                    }
                    PositionEntity().apply {
                        this.latitude = point.location.latitude
                        this.longitude = point.location.longitude
                        this.name = point.name
                        this.address = point.address
                        this.city = point.city
                        this@result.add(this)
                    }
                }
            }
        }
    }

    /**
     * 判断是否需要过滤
     */
    private fun isFiltered(name: String, address: String?): Boolean {
        // Matching is a case-sensitive substring test, so keyword "B" hides the name "AB" but not
        // "ab". The first hit in either the name or the address returns true.
        if (filterKeywords.isEmpty()) {
            return false
        }
        filterKeywords.forEach {
            if (name.contains(it)) {
                return true
            }
            if (address?.contains(it) == true) {
                return true
            }
        }
        return false
    }

    /**
     * 反向解析地理位置
     */
    inner class ReverseGeoCodeListener : OnGetGeoCoderResultListener {
        /**
         * A null result is shown as an empty list rather than as an error.
         */
        override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            if (result == null) {
                geocodeView?.showGeocodeResults(emptyList(), pageNum == 0)
                return
            }
            when (result.error) {
                // Only network failures and timeouts become an error report, wrapped as NetError
                // with code 404. Any other SDK error shows an empty list.
                ERRORNO.NETWORK_ERROR, ERRORNO.NETWORK_TIME_OUT -> geocodeView?.onNetResult(NetError(404, "网络异常，请检查网络"))
                ERRORNO.NO_ERROR -> {
                    val locations = result.poiList
                    // A null poiList converts to an empty list. The first-page flag uses pageNum
                    // as it stands when the reply arrives.
                    val convertedList = convertPois(locations ?: emptyList())
                    geocodeView?.showGeocodeResults(convertedList, pageNum == 0)
                }
                else -> geocodeView?.showGeocodeResults(emptyList(), pageNum == 0)
            }
        }

        override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        }

    }

    /**
     * 搜索提示结果监听
     */
    inner class SuggestionListener : OnGetSuggestionResultListener {
        /**
         * Same pattern as the geocode listener: a null reply or a non-network error gives an empty
         * list, and network failures go to onNetResult as NetError 404. On success, allSuggestions
         * passes through convertSuggestions.
         */
        override fun onGetSuggestionResult(result: SuggestionResult?) {
            if (result == null) {
                suggestionView?.showSuggestions(emptyList())
                return
            }
            when (result.error) {
                ERRORNO.NETWORK_ERROR, ERRORNO.NETWORK_TIME_OUT -> suggestionView?.onNetResult(NetError(404, "网络异常，请检查网络"))
                ERRORNO.NO_ERROR -> {
                    val allSuggestions = result.allSuggestions
                    val convertedSuggestions = convertSuggestions(allSuggestions ?: emptyList())
                    suggestionView?.showSuggestions(convertedSuggestions)
                }
                else -> suggestionView?.showSuggestions(emptyList())
            }
        }

    }
}
