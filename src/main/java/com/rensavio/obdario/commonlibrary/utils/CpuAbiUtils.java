/*
 * Returns the device's supported ABIs as one comma-separated string, most preferred first, and
 * logs it. From Lollipop on it uses SUPPORTED_ABIS. Before that it uses CPU_ABI, plus CPU_ABI2
 * when that is non-empty.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.os.Build;

import com.rensavio.android.sdk.utils.log.Logger;

public class CpuAbiUtils {

    public static String getCpuAbi() {
        String[] support;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            support = Build.SUPPORTED_ABIS;
        } else {
            support = (Build.CPU_ABI2 == null || Build.CPU_ABI2.isEmpty())
                    ? new String[]{Build.CPU_ABI}
                    : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        int index = 0;
        String abi = "";
        if (support == null) {
            return abi;
        }
        StringBuilder sb = new StringBuilder();
        int mLength = support.length;
        if (mLength > 0) {
            for (String aSupport : support) {
                sb.append(aSupport);
                // A comma follows every entry except the last, so ["arm64-v8a","armeabi-v7a"]
                // gives "arm64-v8a,armeabi-v7a". An empty array gives "".
                if (index != (mLength - 1)) {
                    sb.append(",");
                }
                index++;
            }
        }
        abi = sb.toString();
        Logger.logWithTag("com.rensavio.obdario.commonlibrary.utils.f","支持情况:" + abi);
        return abi;
    }
}
