/*
 * A Runnable whose kind picks one of five delayed jobs on target: 0 reports a sign-in failure, 1
 * builds and starts the upload components of a ClientProxy, 2 calls fullScroll on a horizontal
 * scroll view, 3 refreshes a screen if it is still reachable, and any other kind fails a service
 * binding still in state 1 with a timeout message.
 */
package app.apiclient.internal;

import app.analytics.ClientConfig;
import app.analytics.ClientProxy;
import app.analytics.ConfigSource;
import app.analytics.EventProcessor;
import app.analytics.MeasurementConfig;
import app.analytics.MeasurementDatabase;
import app.analytics.NetworkMonitor;
import app.session.SessionTracker;
import app.analytics.TimestampPreference;
import app.analytics.UploadController;
import app.analytics.UploadQueue;
import app.analytics.UploadState;
import app.binding.ServiceBinding;
import app.callback.ScreenActions;
import app.callback.ScreenActionsHolder;
import app.common.Checks;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SignInSession signInSession = (SignInSession) this.target;
                // The listener receives a new ConnectionResult built with code 4 and two null
                // arguments.
                signInSession.listener.onSignInFailed(new ConnectionResult(null, null, 4));
                return;
            case 1:
                ClientProxy clientProxy = (ClientProxy) this.target;
                // Setup must run on the worker thread; the check comes before any component is
                // created.
                clientProxy.getScheduler().checkOnWorkerThread();
                clientProxy.networkMonitor = new NetworkMonitor(clientProxy);
                // Each component is constructed and initialized before it is stored on the proxy,
                // in this fixed order; the proxy's config source must already be set, as
                // checkNotNull guards it.
                MeasurementDatabase database = new MeasurementDatabase(clientProxy);
                database.initialize();
                clientProxy.database = database;
                MeasurementConfig config = clientProxy.getConfig();
                ConfigSource configSource = clientProxy.configSource;
                Checks.checkNotNull(configSource);
                config.configSource = configSource;
                UploadState uploadState = new UploadState(clientProxy);
                uploadState.initialize();
                clientProxy.uploadState = uploadState;
                UploadQueue uploadQueue = new UploadQueue(clientProxy);
                uploadQueue.initialize();
                clientProxy.uploadQueue = uploadQueue;
                SessionTracker sessionTracker = new SessionTracker(clientProxy);
                sessionTracker.initialize();
                clientProxy.sessionTracker = sessionTracker;
                EventProcessor eventProcessor = new EventProcessor(clientProxy);
                eventProcessor.initialize();
                clientProxy.eventProcessor = eventProcessor;
                clientProxy.uploadController = new UploadController(clientProxy);
                // A mismatch between the two counters is logged with both values but does not stop
                // setup; initialized is still set to true.
                if (clientProxy.startedComponents != clientProxy.initializedComponents) {
                    clientProxy.getLogger().error.logWithValues("Not all upload components initialized", Integer.valueOf(clientProxy.startedComponents), Integer.valueOf(clientProxy.initializedComponents));
                }
                clientProxy.initialized = true;
                clientProxy.getScheduler().checkOnWorkerThread();
                MeasurementDatabase database2 = clientProxy.database;
                ClientProxy.checkComponent(database2);
                database2.runStartupTasks();
                // A stored 0 means no first-run time yet, so the current time is written only once
                // and kept on later starts.
                if (clientProxy.uploadState.firstRunTimestamp.get() == 0) {
                    TimestampPreference firstRunTimestamp = clientProxy.uploadState.firstRunTimestamp;
                    firstRunTimestamp.set(System.currentTimeMillis());
                }
                // Uploads are scheduled only after the database startup tasks have run.
                clientProxy.scheduleUploads();
                return;
            case 2:
                ((CustomHorizontalScrollView) this.target).fullScroll(66);
                return;
            case 3:
                ScreenActionsHolder holder = (ScreenActionsHolder) this.target;
                // Held weakly, so once the screen is no longer reachable the action does nothing.
                ScreenActions screenActions = (ScreenActions) ((WeakReference) holder.screenRef).get();
                if (screenActions != null) {
                    screenActions.onRefresh();
                    return;
                }
                return;
            default:
                ServiceBinding binding = (ServiceBinding) this.target;
                // Checking state 1 under the binding's lock means a binding that left state 1
                // before this fires is not failed.
                synchronized (binding) {
                    if (binding.state == 1) {
                        binding.fail("Timed out while binding");
                    }
                }
        }
    }

    /**
     * Always kind 1, so run takes the upload setup path for this proxy.
     */
    public DelayedAction(ClientProxy clientProxy, ClientConfig clientConfig) {
        this.kind = 1;
        this.target = clientProxy;
    }
}
