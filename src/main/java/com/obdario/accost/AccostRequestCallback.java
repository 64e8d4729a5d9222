package com.obdario.accost;

/**
 * Declares no methods. requestAccost casts every instance to AccostCallbackAdapter.
 */
public interface AccostRequestCallback {
}
