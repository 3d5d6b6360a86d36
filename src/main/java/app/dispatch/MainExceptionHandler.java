/*
 * Coroutine exception handler that, only on Android API levels 26 and 27, passes an exception to
 * the thread's uncaught-exception pre-handler, which it finds by reflection. On any other level it
 * does nothing. The reflected Method is looked up once and cached in _preHandler.
 */
package app.dispatch;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.v_2;

import org.jetbrains.annotations.NotNull;

public final class MainExceptionHandler extends kotlin.coroutines.a_2 implements v_2 {
    // Holds "this" until the pre-handler lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public MainExceptionHandler() {
        super(v_2.a_2.a);
    }

    @Override
    public final void handleException(@NotNull Throwable exception) {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Object obj = this._preHandler;
            Method method = obj != this ? (Method) obj : null;

            // This runs on the first call only. The method is kept only if it is public and
            // static, and any lookup failure caches null, so later calls skip reflection and
            // forward nothing. If two threads race here, both compute and store the same result.
            if (obj == this) {
                try {
                    Method m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    method = m;
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }

                this._preHandler = method;
            }

            Object preHandler = null;
            if (method != null) {
                try {
                    // The receiver is null because the method is static. If the call fails,
                    // forwarding is skipped.
                    preHandler = method.invoke(null);
                } catch (IllegalAccessException | InvocationTargetException ignored) {
                    preHandler = null;
                }
            }

            // A null or non-handler result means nothing is notified. Otherwise the handler gets
            // the current thread and the original exception.
            Thread.UncaughtExceptionHandler handler = preHandler instanceof Thread.UncaughtExceptionHandler ?
                    (Thread.UncaughtExceptionHandler) preHandler : null;

            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
