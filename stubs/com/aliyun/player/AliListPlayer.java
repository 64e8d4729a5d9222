// Stand-in for the Aliyun player SDK (com.aliyun.player): a player of a list of videos, each known by a uid.
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
    void addUrl(String url, String uid);

    boolean moveTo(String uid);

    boolean moveToNext();

    boolean moveToPrev();

    /** The file a played address was kept in, or "" when it is not kept. */
    String getCacheFilePath(String url);
}
