/*
 * A single mutable process-wide switch that starts false; Java callers reach it through
 * HistoryFlags.getEnabled and setEnabled.
 */
@file:JvmName("HistoryFlags")

package com.rensavio.obdario.history.flag

var enabled: Boolean = false
