package com.obdario.common.interfaces;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The action listeners are one callback known under several method names: a listener implements
 * one of the names, a caller calls any of them. The names a listener leaves alone come here and are
 * passed on to the name it implements.
 */
final class ActionDispatch {
    private static final Method NONE;

    static {
        try {
            NONE = ActionDispatch.class.getDeclaredMethod("none");
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        }
    }

    /** The names of each family, the first being the one the interface calls. */
    static final String[] LISTENER = {"onAction", "onEvent", "onValueChanged", "onCallback", "onItemAction",
            "onActionProgress", "onSimpleAction", "onActionResult", "a"};
    static final String[] LISTENER_EXTRA = {"onAction", "onActionDetail", "onEventExtra", "onActionExtra", "onActionResult",
            "onItemActionWithExtras", "onCallback", "onEventWithExtras", "onCallbackWithExtras",
            "onActionWithExtras", "onBlogAction"};
    static final Class<?>[] LISTENER_TYPES = {int.class, Object.class};
    static final Class<?>[] LISTENER_EXTRA_TYPES = {int.class, Object.class, Object.class, Object.class};

    static final String[] LISTENER2 = {"onAction", "handleCallback", "onResultAction", "onItemAction", "handleEvent",
            "onChatAction", "onActionResult", "onMessageMenuAction", "onEvent"};
    static final Class<?>[] LISTENER2_TYPES = {int.class, Map.class};

    private static final Map<String, Method> TARGETS = new ConcurrentHashMap<>();

    private ActionDispatch() {
    }

    @SuppressWarnings("unused")
    private static void none() {
    }

    /** Calls the method of the family (names, parameter types) that the listener's class implements. */
    static void dispatch(Object listener, String[] names, Class<?>[] types, Object... args) {
        Method target = target(listener.getClass(), names, types);
        if (target == NONE) {
            return;
        }
        try {
            target.invoke(listener, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Method target(Class<?> cls, String[] names, Class<?>[] types) {
        String key = cls.getName() + '#' + types.length + types[types.length - 1].getName();
        Method found = TARGETS.get(key);
        if (found != null) {
            return found;
        }
        found = NONE;
        for (String name : names) {
            try {
                Method m = cls.getMethod(name, types);
                if (!m.getDeclaringClass().isInterface()) {
                    m.setAccessible(true);
                    found = m;
                    break;
                }
            } catch (NoSuchMethodException e) {
                // not this name
            }
        }
        TARGETS.put(key, found);
        return found;
    }
}
