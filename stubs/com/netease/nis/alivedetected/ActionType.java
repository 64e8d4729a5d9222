// Stand-in for NetEase's liveness detection (com.netease.nis.alivedetected): the actions a face check asks for.
package com.netease.nis.alivedetected;

public enum ActionType {
}
