// Stand-in for NetEase's liveness detection (com.netease.nis.alivedetected): what a face check reports.
package com.netease.nis.alivedetected;

public interface DetectedListener {
    void onReady(boolean isInitSuccess);

    void onActionCommands(ActionType[] actionCommands);

    void onStateTipChanged(ActionType lastAction, String tip);

    void onPassed(boolean isPassed, String token);

    void onCheck();

    void onError(int errorCode, String tip, String detailInfo);

    void onOverTime();
}
