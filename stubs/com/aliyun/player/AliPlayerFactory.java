// Stand-in for the Aliyun player SDK (com.aliyun.player): makes players.
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new MediaPlayerAdapter(context);
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new MediaPlayerAdapter(context);
    }
}
