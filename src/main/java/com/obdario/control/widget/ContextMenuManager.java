package com.obdario.control.widget;

/**
 * The context menu helper of a screen. BaseActivity keeps a field of this type and nothing calls
 * into it, so it has no members.
 */
public class ContextMenuManager {
}
