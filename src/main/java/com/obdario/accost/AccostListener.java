package com.obdario.accost;

/**
 * Declares no methods; it is used only as a type.
 */
public interface AccostListener {
}
