/*
 * Callback that receives an integer and a map of named values.
 */
package com.obdario.callback;

import java.util.Map;

public interface ParamsCallback {
    void onResult(int i, Map<String, Object> map);
}
