/*
 * A marker interface with no methods, implemented by AgoraCameraManager.
 */
package com.obdario.common.camera.agora;

public interface CameraControl {
}
