/*
 * Shows one help web page inside a fragment. onCreateView inflates the layout, wires the back and
 * retry clicks, enables JavaScript and sets the web clients, then either loads the page or, when
 * offline, shows the error views at once. loadPage turns the "helpName" argument into a URL.
 * loadPageUrl adds user-agent headers, plus login headers only for hosts under the app's base
 * domain. The WebView is destroyed together with the fragment's view.
 */
package com.obdario.common.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A help page of the app's site in a tab: the argument "helpName" names it ("guild": the user's
 * guild). The page's title shows above it; a failed load shows the error views with a retry.
 */
public class SetHelpFragment extends Fragment {

    TextView titleView;
    View errorLayout;
    View errorTipView;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_set_help, container, false);
        titleView = root.findViewById(R.id.tv_set_help_title);
        errorLayout = root.findViewById(R.id.ll_set_help_error);
        errorTipView = root.findViewById(R.id.tv_loading_fail);
        root.findViewById(R.id.iv_set_help_back).setOnClickListener(new SetHelpBackClickListener(this));
        root.findViewById(R.id.img_loading_fail).setOnClickListener(new SetHelpRetryClickListener(this));
        webView = root.findViewById(R.id.set_help_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new SetHelpWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a main-frame failure shows the error views; a failed image or script inside
                // a page that otherwise loaded leaves the page visible.
                if (request.isForMainFrame()) {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTipView.setVisibility(View.VISIBLE);
                }
            }
        });
        // When offline, no load is attempted and the error views appear directly.
        if (NetworkUtil.isNetworkAvailable()) {
            loadPage();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTipView.setVisibility(View.VISIBLE);
        }
        return root;
    }

    /** Loads the page the "helpName" argument names. */
    void loadPage() {
        // Missing arguments, or any name other than "guild", load nothing: the WebView stays blank
        // and no error is shown.
        String helpName = getArguments() != null ? getArguments().getString("helpName") : null;
        if ("guild".equals(helpName)) {// 我的公会
            loadPageUrl("https://live." + ApiRequests.getBaseHost() + "/myguild.php");
        }
    }

    private void loadPageUrl(String url) {
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", HttpNet.buildUserAgent());
        // Both headers carry the same built user-agent string.
        header.put("X-API-UA", HttpNet.buildUserAgent());
        // The signed-in user goes only to the app's own site.
        if (isAppHost(url)) {
            header.put("X-API-USERID", ApplicationBase.getUserLoginInfo().getUserid());
            header.put("X-API-TOKEN", ApplicationBase.getUserLoginInfo().getToken());
        }
        webView.loadUrl(url, header);
    }

    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        String domain = ApiRequests.getBaseHost();
        // A null host, as from a malformed URL, or an empty base domain counts as foreign, so no
        // user id or token is sent.
        if (host == null || StringUtil2.isEmpty(domain)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String lowerDomain = domain.toLowerCase(Locale.ROOT);
        // The match ignores case (Locale.ROOT keeps it independent of device language) and needs a
        // dot boundary. With base "example.com", "live.example.com" matches but "myexample.com"
        // does not.
        return host.equals(lowerDomain) || host.endsWith("." + lowerDomain);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Frees the WebView's page and resources along with the fragment's view; the next
            // onCreateView makes a new one.
            webView.destroy();
        }
        super.onDestroyView();
    }
}
