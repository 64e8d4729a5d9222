/*
 * Empty marker interface with no members; implementing it adds no behaviour.
 */
package com.obdario.live.sdk.entity;

public interface LiveEntityMarker {
}
