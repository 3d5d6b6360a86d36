/*
 * Runs one of three small jobs chosen by kind, casting target and argument to the types that job
 * expects. The jobs are: passing a zzq to the client proxy after its worker-thread check, reading
 * a double setting into a shared AtomicReference, or handing an AuthTask to a completion listener.
 */
package app.analytics;

import com.google.android.gms.measurement.internal.zzq;

import app.tasks.AuthTask;
import tasks.CompletionListenerHolder;
import app.tasks.TaskCompleteListener;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ConsentRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Holds the reference's monitor because notify requires it, and notifies in finally so a
     * thread waiting on that reference wakes even when the lookup throws; the stored value is the
     * config's double for the current app id.
     */
    private final void readDoubleSetting() {
        synchronized ((AtomicReference) this.argument) {
            try {
                AtomicReference atomicReference = (AtomicReference) this.argument;
                AppMeasurementContext appMeasurementContext = ((SessionSnapshot) this.target).context;
                atomicReference.set(appMeasurementContext.config.getDouble(appMeasurementContext.getAppInfo().getAppId(), ConnectionState2.DOUBLE_SETTING));
            } finally {
                ((AtomicReference) this.argument).notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ClientProxy clientProxy = ((ClientCallBase) this.target).proxy;
                clientProxy.checkOnWorkerThread();
                clientProxy.processAppInfo((zzq) this.argument);
                return;
            case 1:
                readDoubleSetting();
                return;
            default:
                // A null listener is skipped, and reading and calling it under the holder's lock
                // keeps it from being swapped mid-delivery by code that takes the same lock.
                synchronized (((CompletionListenerHolder) this.target).lock) {
                    TaskCompleteListener p = ((CompletionListenerHolder) this.target).listener;
                    if (p != null) {
                        p.onComplete((AuthTask) this.argument);
                    }
                }
                return;
        }
    }
}
