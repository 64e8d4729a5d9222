/*
 * Callback interface with a single signal that some operation has finished.
 */
package com.obdario.accost;

public interface FinishCallback {
    void onFinish();
}
