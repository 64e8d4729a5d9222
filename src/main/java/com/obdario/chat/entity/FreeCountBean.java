package com.obdario.chat.entity;

/** Free messages left with a user: free count plus match count. */
public class FreeCountBean {
    private String userId;
    private int freeCount;
    private int matchCount;

    public String getUserId() {
        return userId;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public int getMatchCount() {
        return matchCount;
    }
}
