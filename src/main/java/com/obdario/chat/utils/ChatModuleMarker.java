/*
 * Empty interface with no members, usable only as a marker type.
 */
package com.obdario.chat.utils;

public interface ChatModuleMarker {
}
