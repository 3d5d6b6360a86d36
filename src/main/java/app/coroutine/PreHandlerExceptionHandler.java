/*
 * Coroutine exception handler that acts only on API levels 26 and 27. There it looks up Thread's
 * static getUncaughtExceptionPreHandler method by reflection, calls it, and passes the exception
 * and the current thread to the handler it returns. The method lookup runs once and its outcome is
 * cached in _preHandler. On every other API level handleException does nothing.
 */
package app.coroutine;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Passes coroutine exceptions to the thread's uncaught exception pre-handler on API levels 26 and 27.
 */
public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    // holds this until resolved, then the pre-handler getter or null if it is not reachable
    private volatile Object _preHandler = this;

    @Override
    public void handleException(@NotNull Throwable exception, @NotNull CoroutineContext context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (Build.VERSION_CODES.O <= sdkInt && sdkInt < Build.VERSION_CODES.P) {
            Object preHandler = _preHandler;
            Method handlerMethod = null;
            if (preHandler != this) {
                handlerMethod = (Method)preHandler;
            } else {
                // Any failure, or a method that is not both public and static, leaves
                // handlerMethod null; caching that null stops further lookups.
                try {
                    // Get Thread#getUncaughtExceptionPreHandler method.
                    Method tmp = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

                    if (Modifier.isPublic(tmp.getModifiers()) && Modifier.isStatic(tmp.getModifiers())) {
                        handlerMethod = tmp;
                    }
                } catch (Throwable ignored) {
                    // ignored
                }

                _preHandler = handlerMethod;
            }

            Object getHandlerRes = null;
            if (handlerMethod != null) {
                try {
                    // The getter is static, so the receiver is null; access failures and
                    // exceptions thrown by the getter are rethrown wrapped in RuntimeException.
                    getHandlerRes = handlerMethod.invoke(null, (Object[])null);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }

            Thread.UncaughtExceptionHandler handler = null;
            // A null result, or a result of another type, means no pre-handler is called for this
            // exception.
            if (getHandlerRes instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler)getHandlerRes;
            }

            if (handler != null) {
                // Invoke HandleException method on pre-handler.
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
