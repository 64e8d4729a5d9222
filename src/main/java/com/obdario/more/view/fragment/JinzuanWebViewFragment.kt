/*
 * Shows a web page in a RensaVioWebView, taking the URL from the "URL_PARAM" argument at creation
 * and loading it once the view exists, with user-agent, user id and token headers from shared
 * preferences. onViewCreated prepares the web view (stored model, cleared cache, URL client,
 * optional black background) before calling loadUrl, so the first request goes out with that
 * setup. The nested client passes each non-empty navigated URL to DeepLinkHandler and reports it
 * as overridden when the handler accepts it.
 */
package com.obdario.more.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obdario.R
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.util.CommonUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.control.util.StringUtil2
import com.obdario.network.api.HttpNet
import com.obdario.web.RensaVioWebView
import com.obdario.web.RensaVioWebViewClient
import com.obdario.web.BridgeResponse
import com.obdario.web.UrlRequest
import com.weihua.tools.SharePreferenceHelp

class JinzuanWebViewFragment : Fragment() {

    private var url: String? = null

    /**
     * Needs a created view because it calls requireView(); calling it before onViewCreated or
     * after onDestroyView throws IllegalStateException. A null or empty url loads an empty string.
     */
    fun loadUrl(url: String?) {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = HttpNet.buildUserAgent() // User-Agent
        headers["X-API-UA"] = HttpNet.buildUserAgent()   // X-API-UA
        headers["X-API-USERID"] = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") // 添加 userId
        headers["X-API-TOKEN"] = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token") // 添加 token
        // build flavor check; never true in this build
        if ("toutiao" == "ailiaov232") {
            headers["BUILD-NAME"] = "ailiaov232"
        }
        requireView().findViewById<RensaVioWebView>(R.id.rensaVioWebView).loadUrl2(
            if (StringUtil2.isEmpty(url)) "" else url,
            headers
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments url stays null, which later makes loadUrl load an empty string.
        arguments?.let {
            url = it.getString("URL_PARAM")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.seldalia.jinzuan.R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RensaVioWebView>(R.id.rensaVioWebView).loadWebModelFromPrefs()
        requireView().findViewById<RensaVioWebView>(R.id.rensaVioWebView).clearWebCache(

        )
        requireView().findViewById<RensaVioWebView>(R.id.rensaVioWebView).setRensaVioWebViewClient(UrlOverrideClient())
        // The theme lookup uses the argument URL; only a "black" result changes the background,
        // and it is set before the page loads.
        if ("black" == CommonUtils2.getWebviewTheme(
                url
            )
        ) {
            requireView().findViewById<RensaVioWebView>(R.id.rensaVioWebView).setWebViewBackgroundColor(
                resources.getColor(
                    com.seldalia.jinzuan.R.color.web_view_black_bg
                )
            )
        }
        loadUrl(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class UrlOverrideClient : RensaVioWebViewClient() {

        override fun shouldOverrideUrl(view: View?, request: UrlRequest?): Boolean {
            val url = (request?.url)
            if (!StringUtil2.isEmpty(url)) {
                // Returns true only when DeepLinkHandler consumes the URL; empty URLs and
                // unhandled ones fall through to false.
                val handled = DeepLinkHandler.handleUrl(url, view?.context)
                if (handled) {
                    return true
                }
            }
            return false
        }

        override fun onBridgeCall(view: View?, request: UrlRequest?, response: BridgeResponse?) {
        }
    }
}
