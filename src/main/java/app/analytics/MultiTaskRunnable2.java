/*
 * Runs one of four jobs chosen by kind, and each job casts target to its own type. Kind 0 turns
 * the cached referrer preference into an analytics event. Kind 1 refreshes a screen if its
 * reference still yields one. Kind 2 opens a Repo's persistent connection and builds its sync
 * trees. Any other kind fails an RpcCall with a timeout. The target must match the type its kind
 * expects, or the cast throws ClassCastException. The cases share nothing beyond the objects
 * reached through target.
 */
package app.analytics;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import appcheckapi.AppCheckProvider;
import appcore.AppInstance;
import authapi.AuthProvider;
import callbacks.ExecutorCallback;
import components.DeferredProvider;
import dbconnection.ConnectionContext;
import dbconnection.HostInfo;
import dbcore.DataPath;
import dbcore.InfoKeys;
import dbcore.MergeSet;
import dbcore.RepoContext;
import dbcore.RepoSettings;
import dbcore.RestoreMergeTask;
import dbcore.RestoreOverwriteTask;
import dbcore.ServerValues;
import dbcore.SparseTree;
import dbcore.UserWrite;
import dbcore.ValueProvider;
import dbkeys.ChildKey;
import dbplatform.AppCheckTokenSource;
import dbplatform.AuthTokenSource;
import dbplatform.ConnectionHook;
import dbplatform.Platform;
import dbstore.StoreManager;
import dbutil.Checks;
import dbutil.Tree;
import dbutil.TreeNode;
import app.model.ValueHolder;
import inject.Deferred;
import rpc.RpcCall;
import screen.Screen;
import screen.ScreenHandle;
import text.LogText;

import com.google.firebase.database.connection.PersistentConnectionImpl;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.snapshot.Node;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class MultiTaskRunnable2
implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DeepLinkRecorder deepLinkRecorder = ((SessionSnapshot) this.target).deepLinkRecorder;
                AppMeasurementContext measurement = deepLinkRecorder.measurement;
                Scheduler scheduler = measurement.scheduler;
                SessionSnapshot snapshot = measurement.snapshot;
                PreferenceStore prefs = measurement.prefs;
                // This case must run on the scheduler's thread, and assertOnThread checks that
                // before any preference is read or written.
                AppMeasurementContext.checkInitialized(scheduler);
                scheduler.assertOnThread();
                // With no pending data the case does nothing, and referrerTime is left as it is.
                if (deepLinkRecorder.hasPendingData()) {
                    // When an upload is due, the cached referrer is discarded unread. A _cmpx
                    // event from origin "auto" is logged instead, with placeholder source and
                    // medium values, _cis "intent" and _cc 1.
                    if (deepLinkRecorder.shouldUpload()) {
                        AppMeasurementContext.checkStarted(prefs);
                        prefs.referrer.set(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "(not set)");
                        bundle.putString("medium", "(not set)");
                        bundle.putString("_cis", "intent");
                        bundle.putLong("_cc", 1L);
                        AppMeasurementContext.checkActive(snapshot);
                        snapshot.logEvent("auto", "_cmpx", bundle);
                    } else {
                        AppMeasurementContext.checkStarted(prefs);
                        String referrer = prefs.referrer.get();
                        // TextUtils.isEmpty is also true for null, so a missing referrer only
                        // produces a warning; the referrer is still cleared below.
                        if (TextUtils.isEmpty(referrer)) {
                            MeasurementLogger measurementLogger = measurement.logger;
                            AppMeasurementContext.checkInitialized(measurementLogger);
                            measurementLogger.warn.log("Cache still valid but referrer not found");
                        } else {
                            AppMeasurementContext.checkStarted(prefs);
                            // Integer division truncates. A referrerTime of 7,500,000 gives hours
                            // 2, so _cc becomes 3,600,000. Any value under 3,600,000 gives hours 0
                            // and a _cc of -3,600,000.
                            long hours = prefs.referrerTime.get() / 3600000L;
                            Uri uri = Uri.parse(referrer);
                            BaseBundle baseBundle = new Bundle();
                            String path = uri.getPath();
                            Pair pair = new Pair<>(path, baseBundle);
                            // Every query parameter becomes a string extra, and for a repeated
                            // name getQueryParameter returns only the first value. Android's
                            // getQueryParameterNames throws UnsupportedOperationException for an
                            // opaque, non-hierarchical URI.
                            for (String key : uri.getQueryParameterNames()) {
                                baseBundle.putString(key, uri.getQueryParameter(key));
                            }
                            // Cache age rounded down to whole hours, minus one hour
                            ((Bundle) pair.second).putLong("_cc", (hours + -1L) * 3600000L);
                            Object first = pair.first;
                            // The URI path becomes the event origin; a referrer whose path is null
                            // falls back to "app".
                            String origin = first == null ? "app" : (String) first;
                            AppMeasurementContext.checkActive(snapshot);
                            snapshot.logEvent(origin, "_cmp", (Bundle) pair.second);
                        }
                        AppMeasurementContext.checkStarted(prefs);
                        prefs.referrer.set(null);
                    }
                    // Both branches reach this point, so handling any pending data always ends
                    // with referrerTime set to 0.
                    AppMeasurementContext.checkStarted(prefs);
                    prefs.referrerTime.set(0L);
                }
                return;
            }
            case 1: {
                Screen screen = ((ScreenHandle) this.target).screenRef.get();
                // The reference may yield null, and then nothing is refreshed.
                if (screen != null) {
                    screen.refresh();
                }
                return;
            }
            case 2: {
                // Opens the persistent connection and rebuilds the repo's sync trees
                Repo repo = (Repo) this.target;
                RepoSettings settings = repo.a;
                String host = settings.host;
                String namespace = settings.namespace;
                boolean secure = settings.secure;
                // The host, namespace and secure flag from the repo settings make up the HostInfo
                // that the connection is built with.
                HostInfo hostInfo = new HostInfo(host, namespace, secure);
                RepoContext context = repo.h;
                Platform platform = context.getPlatform();
                com.google.firebase.database.logging.a_2 logger = context.logger;
                AuthTokenSource authSource = context.authTokenSource;
                BackgroundExecutor authExecutor = context.getExecutor();
                com.facebook.login.g_2 authTokens = new com.facebook.login.g_2(authSource, authExecutor);
                AppCheckTokenSource appCheckSource = context.appCheckTokenSource;
                BackgroundExecutor appCheckExecutor = context.getExecutor();
                com.facebook.login.g_2 appCheckTokens = new com.facebook.login.g_2(appCheckSource, appCheckExecutor);
                BackgroundExecutor connectionExecutor = context.getExecutor();
                String userAgent = context.userAgent;
                AppInstance app = context.app;
                app.checkNotDeleted();
                String applicationId = app.options.applicationId;
                // getDir with mode 0 (private) returns the app-private "sslcache" directory and
                // creates it if it is absent; its absolute path goes into the connection context.
                String absolutePath = context.getPlatform().context.getApplicationContext().getDir("sslcache", 0).getAbsolutePath();
                ConnectionContext connectionContext = new ConnectionContext(logger, authTokens, appCheckTokens, connectionExecutor, userAgent, applicationId, absolutePath);
                platform.getClass();
                PersistentConnectionImpl impl = new PersistentConnectionImpl(connectionContext, hostInfo, repo);
                // The connection is registered with the platform lifecycle through a
                // ConnectionHook and stored on the repo before the token listeners below are
                // attached.
                platform.lifecycle.register(new ConnectionHook(impl));
                repo.c_3 = impl;
                AuthTokenSource authTokenSource = context.authTokenSource;
                BackgroundExecutor authRunLoop = context.runLoop.executor;
                com.google.firebase.database.core.d_2 authListener = new com.google.firebase.database.core.d_2(repo);
                Deferred<AuthProvider> deferredAuth = authTokenSource.deferred;
                // The auth and App Check listeners are attached through whenAvailable, and each
                // callback is built around context.runLoop.executor.
                ExecutorCallback authCallback = new ExecutorCallback(authRunLoop, authListener);
                ((DeferredProvider) deferredAuth).whenAvailable(authCallback);
                AppCheckTokenSource appCheckTokenSource = context.appCheckTokenSource;
                BackgroundExecutor appCheckRunLoop = context.runLoop.executor;
                com.google.firebase.database.core.e appCheckListener = new com.google.firebase.database.core.e(repo);
                Deferred<AppCheckProvider> deferredAppCheck = appCheckTokenSource.deferred;
                com.google.firebase.messaging.f0_2 appCheckCallback = new com.google.firebase.messaging.f0_2(appCheckRunLoop, appCheckListener);
                ((DeferredProvider) deferredAppCheck).whenAvailable(appCheckCallback);
                repo.c_3.n();
                // repo.k is built on infoStore and repo.l on serverStore, each a fresh
                // StoreManager, so the two never share a store. Every restored write below is
                // resolved and replayed against repo.l.
                StoreManager serverStore = new StoreManager();
                ValueHolder infoData = new ValueHolder();
                infoData.value = com.google.firebase.database.snapshot.f.e;
                repo.d = infoData;
                repo.e = new SparseTree();
                TreeNode rootNode = new TreeNode<>();
                repo.f_3 = new Tree<>(null, null, rootNode);
                StoreManager infoStore = new StoreManager();
                com.google.firebase.database.core.f infoListener = new com.google.firebase.database.core.f(repo);
                repo.k = new com.google.firebase.database.core.j_2(context, infoStore, infoListener);
                com.google.firebase.database.core.g_2 serverListener = new com.google.firebase.database.core.g_2(repo);
                repo.l = new com.google.firebase.database.core.j_2(context, serverStore, serverListener);
                com.google.firebase.database.logging.c operationLog = repo.i;
                List list = Collections.EMPTY_LIST;
                // Server values are generated once, and the same map resolves every restored
                // write, so all of them see identical generated values.
                HashMap serverValues = ServerValues.generate(repo.b);
                // Starting at Long.MIN_VALUE accepts any first write id above it. Each later id
                // must be strictly larger, so ids 3 then 3, or 5 then 4, throw
                // IllegalStateException.
                long lastWriteId = Long.MIN_VALUE;
                for (UserWrite write : (List<UserWrite>) list) {
                    RestoredWriteListener writeListener = new RestoredWriteListener(repo, write);
                    long writeId = write.writeId;
                    DataPath path = write.path;
                    if (lastWriteId >= writeId) {
                        throw new IllegalStateException("Write ids were not in order.");
                    }
                    // Overwrites use action "p" with the overwrite node's F3(true) form, and
                    // merges use "m" with the merge map. Both pass a RestoredWriteListener bound
                    // to this write.
                    if (write.isOverwrite()) {
                        if (operationLog.c()) {
                            operationLog.a(LogText.withId(writeId, "Restoring overwrite with id "), null);
                        }
                        repo.c_3.e("p", path.toWireString(), write.getOverwrite().F3(true), null, writeListener);
                        Node overwrite = write.getOverwrite();
                        com.google.firebase.database.core.j_2 serverTree = repo.l;
                        // The overwrite is resolved against repo.l at the write's path with the
                        // shared server values. RestoreOverwriteTask then gets both the raw and
                        // the resolved node under the write's id.
                        Node resolved = ServerValues.resolveNode(overwrite, new ValueProvider.ForPath(serverTree, path), serverValues);
                        com.google.firebase.database.core.j_2 syncTree = repo.l;
                        Node visibleOverwrite = write.getOverwrite();
                        long id = write.writeId;
                        syncTree.getClass();
                        Checks.check("We shouldn't be persisting non-visible writes.", true);
                        List events = syncTree.f.a(new RestoreOverwriteTask(syncTree, path, visibleOverwrite, id, resolved));
                    } else {
                        if (operationLog.c()) {
                            operationLog.a(LogText.withId(writeId, "Restoring merge with id "), null);
                        }
                        repo.c_3.e("m", path.toWireString(), write.getMerge().toMap(), null, writeListener);
                        // Merges follow the same pattern: the merge is resolved against repo.l at
                        // the path, and RestoreMergeTask gets both the raw and the resolved merge
                        // under the write's id.
                        MergeSet resolvedMerge = ServerValues.resolveMerge(write.getMerge(), repo.l, path, serverValues);
                        com.google.firebase.database.core.j_2 serverTree = repo.l;
                        MergeSet merge = write.getMerge();
                        long id = write.writeId;
                        List events = serverTree.f.a(new RestoreMergeTask(serverTree, path, merge, id, resolvedMerge));
                    }
                    // The id is recorded only after its write is processed, so each order check
                    // compares against the previous write's id.
                    lastWriteId = writeId;
                }
                ChildKey connectedKey = InfoKeys.CONNECTED;
                Boolean falseValue = Boolean.FALSE;
                // Setup ends by passing Boolean.FALSE for both the connected and the authenticated
                // info keys.
                repo.j(connectedKey, falseValue);
                repo.j(InfoKeys.AUTHENTICATED, falseValue);
                return;
            }
            default: {
                // Any kind other than 0, 1 or 2 lands here, and the target must be an RpcCall. The
                // warning depends on the boolean that fail returns.
                if (((RpcCall) this.target).fail(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
        }
    }
}
