/*
 * Looks up a raw resource id by integer code in a static table that holds a single entry, for code
 * 1. Any other code returns -1.
 */
package com.obdario.common;

import android.util.SparseIntArray;

import com.seldalia.jinzuan.R;

public class CallTipsRawMap {

    private static SparseIntArray resourceMap = new SparseIntArray();

    static {
        resourceMap.put(1,R.raw.call_tips_charge);
    }

    public static int getRawResource(int code) {
        return resourceMap.get(code,-1);
    }
}
