/*
 * Lifecycle adapter that forwards ON_DESTROY events to its listener's cancelCoroutine; every other
 * event, and each onAny dispatch, does nothing.
 */
package com.Ralmemex.hyt.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CoroutineLifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    final CoroutineLifecycleListener listener;

    CoroutineLifecycleListener_LifecycleAdapter(CoroutineLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger the call is made only when approveCall allows it; without one
            // cancelCoroutine is always invoked.
            if (!hasLogger || logger.approveCall("cancelCoroutine", 1)) {
                listener.cancelCoroutine();
            }
        }
    }
}
