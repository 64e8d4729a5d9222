package com.rensavio.obdario.commonlibrary.service.callback;

import com.rensavio.android.sdk.net.NetError;

/**
 * The outcome of a call into a module service: the result, or the failure. A failure is reported
 * as onFailure or as onError; a listener overrides the one it handles and gets both, a listener
 * that overrides neither ignores failures.
 */
public interface IMLoginListener<T> {

    void onSuccess(T result);

    default void onFailure(NetError error) {
        Routing.toOther(this, error, false);
    }

    default void onError(NetError error) {
        Routing.toOther(this, error, true);
    }

    /** Hands a failure to the other method once, so that the two defaults do not call each other forever. */
    final class Routing {
        private static final ThreadLocal<IMLoginListener<?>> current = new ThreadLocal<>();

        private Routing() {
        }

        static void toOther(IMLoginListener<?> listener, NetError error, boolean toFailure) {
            if (current.get() == listener) {
                return;
            }
            current.set(listener);
            try {
                if (toFailure) {
                    listener.onFailure(error);
                } else {
                    listener.onError(error);
                }
            } finally {
                current.remove();
            }
        }
    }
}
