// Stand-in for the Baidu map SDK (com.baidu.mapapi): receives suggested places.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
