/*
 * Runs launch-time background work in a fixed order from the global components. While holding the
 * launch sync manager's lock, it checks the stored sync time against the current time and queues
 * pending launch syncs if a day has passed. It then queues any pending entries, may queue a
 * migration task, and may re-register a stored push token. It starts the lifecycle last, but only
 * when no token registration was sent.
 */
package app.startup;

import android.content.SharedPreferences;

import app.core.AppComponents;
import app.push.PushTokenManager;
import app.migration.MigrationManager;
import app.migration.MigrationTask;
import app.storage.SharedPrefsStore;
import app.sync.LaunchSyncManager;
import app.sync.LaunchSyncTask;
import app.util.StringUtils;
import app.util.LaunchSyncRunnable;

import org.json.JSONArray;

public final class StartupTask implements Runnable {
    @Override
    public final void run() {
        AppComponents components = AppComponents.instance;
        LaunchSyncManager launchSyncManager = components.launchSyncManager;
        synchronized (launchSyncManager) {
            // The stored time is read before recordSync is called, so the comparison below uses
            // the value saved before this launch. A missing key gives 0, so the first launch
            // always passes the one-day check.
            long closeFrequency2 = ((SharedPrefsStore) launchSyncManager.syncStore.keyValueStore).prefs.getLong("app_launch_last_sync_timestamp", 0L);
            long currentTimeStamp = System.currentTimeMillis();
            launchSyncManager.recordSync(currentTimeStamp);
            // 86400000 ms is 24 hours. For example, a stored time of 1,000 passes once the current
            // time exceeds 86,401,000.
            if (currentTimeStamp > closeFrequency2 + 86400000) {
                // Integer division by a day's milliseconds gives the UTC day number since the
                // epoch. For example, 172,800,001 ms is day 2.
                long currentDay = System.currentTimeMillis() / 86400000;
                long closeDay = closeFrequency2 / 86400000;
                if (closeDay != currentDay) {
                    JSONArray queue = launchSyncManager.pendingSyncs();
                    if (queue.length() != 0) {
                        launchSyncManager.hopper.primaryExecutor.submit(new LaunchSyncRunnable(launchSyncManager, queue, currentTimeStamp, 1));
                    }
                }
            }
        }
        // This runs outside the lock. It reads pending entries from the sync store and submits
        // them only when the array is non-empty.
        LaunchSyncManager launchSyncManager2 = components.launchSyncManager;
        JSONArray queue2 = launchSyncManager2.syncStore.readPending();
        if (queue2.length() != 0) {
            launchSyncManager2.hopper.primaryExecutor.submit(new LaunchSyncTask(launchSyncManager2, queue2));
        }
        Object lock = MigrationManager.lock;
        // A new manager is built on every run from the shared context, network client, store,
        // device info and executors.
        MigrationManager migrationManager2 = new MigrationManager(components.context, components.networkClient, components.keyValueStore, components.deviceInfoProvider, components.executorHopper);
        SharedPreferences prefs = migrationManager2.prefs;
        int migrationState = prefs.getInt("migration_state", 0);
        // A missing state reads as 0. States 0 and 1 never queue work, and any other state queues
        // a migration task only while failure_logs_synced is false.
        if (migrationState != 1 && migrationState != 0 && !prefs.getBoolean("failure_logs_synced", false)) {
            migrationManager2.hopper.primaryExecutor.submit(new MigrationTask(migrationManager2));
        }
        PushTokenManager pushTokenManager = components.pushTokenManager;
        // All three tests must hold: the token is not yet synced, a refresh is needed, and the
        // stored token is not blank.
        if (!pushTokenManager.isTokenSynced() && pushTokenManager.needsRefresh() && !StringUtils.isBlank(pushTokenManager.keyValueStore.getString("current_push_token"))) {
            pushTokenManager.tokenApi.register(pushTokenManager.keyValueStore.getString("current_push_token"), pushTokenManager.buildParams(), false, pushTokenManager.new TokenCallback());
            // Returning here skips the lifecycle start below for this run.
            return;
        }
        // The lifecycle is started only when the components are not yet initialized.
        if (!components.initialized) {
            components.lifecycle.start();
        }
    }
}
