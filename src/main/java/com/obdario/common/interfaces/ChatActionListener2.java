package com.obdario.common.interfaces;

import java.util.Map;

/**
 * A message adapter or dialog reports an action (a code with its parameters) to its screen.
 */
public interface ChatActionListener2 {
    void onAction(int action, Map params);
}
