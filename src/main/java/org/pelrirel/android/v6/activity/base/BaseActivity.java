/*
 * Base for the app's activities: it sets up fullscreen windows, optional periodic Viber pings, and
 * fragment work that waits while the activity is not resumed. The resumed flag, true from
 * onResumeFragments until onPause, decides whether SafeFragmentManager and SafeFragmentTransaction
 * run a commit, pop or dialog dismissal now or post it to the manager's handler. onResumeFragments
 * then re-sends the queued messages oldest first. For the Viber store build, DispatcherActivity
 * subclasses other than LoginActivity get a ping task that onResume schedules every ten minutes
 * and onPause stops.
 */
package org.pelrirel.android.v6.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.c.QueuingHandler;
import org.pelrirel.android.v6.mvc.entity.viber.ViberPingEntiy;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements AndroidFragmentApplication.Callbacks {
    /**
     * Stays false between onResume and onResumeFragments, so work requested in that gap is queued
     * as well.
     */
    public boolean resumed = false;
    private View decorView;
    /**
     * Immersive flag set built in onCreate and reapplied on focus, on resume and when the bars
     * reappear; it stays 0 where immersive mode is not set up.
     */
    public int systemUiVisibility;
    /**
     * Created on every resume and shut down and dropped on every pause, so at most one ping
     * schedule is live per activity.
     */
    private ScheduledExecutorService pingExecutor;
    private Runnable pingTask;
    private SafeFragmentManager fragmentManagerWrapper;
    /**
     * Held weakly: once the listener is collected, permission results are no longer forwarded.
     */
    public WeakReference<PermissionResultListener> permissionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((this instanceof DispatcherActivity) && !(this instanceof LoginActivity)) {
            if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
                pingTask = new Runnable() {
                    @Override
                    public final void run() {
                        int userId = UserSingleton.getInstance().userId;
                        String viberToken = PreferenceHelper.getViberToken();
                        // Pings only for a user id above zero; otherwise this run does nothing and
                        // the next period tries again.
                        if (userId > 0) {
                            ViberPingEntiy pingEntiy = new ViberPingEntiy();
                            pingEntiy.app_id = 0; // Viber app id
                            pingEntiy.user_id = String.valueOf(userId);
                            pingEntiy.token = viberToken;
                            // The ping time is recorded before the request, so an in-flight ping
                            // already counts toward the ten-minute gap; the handlers below reset
                            // it to 0 when the ping fails.
                            PelriRelV6App.setLastPingTime(SystemClock.elapsedRealtime());
                            Gson gson = new Gson();
                            Class<? extends ViberPingEntiy> type = pingEntiy.getClass();
                            StringWriter writer = new StringWriter();
                            gson.toJson(pingEntiy, type, writer);
                            String json = writer.toString();
                            try {
                                StringEntity entity = new StringEntity(json);
                                entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                                SyncHttpClient s = new SyncHttpClient();
                                s.post(getApplicationContext(), "https://apps.viber.com/viberapi/1/on_active_user", entity, "application/json", new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        String s = new String(responseBody);
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            // A missing status reads as -1. Any value other than
                                            // 0, like a failed request, clears the last ping time,
                                            // so the next resume computes a gap from zero.
                                            int status = object.optInt("status", -1);
                                            if (status != 0) {
                                                PelriRelV6App.setLastPingTime(0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        String s = responseBody != null ? new String(responseBody) : "";
                                        Log.d("VIBER_PING", "ERROR: " + s);
                                        PelriRelV6App.setLastPingTime(0);
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                };
            }
        }

        // Always fullscreen; the immersive flags below apply only where DeviceUtils allows them
        // and the device lacks a permanent menu key or a back key.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (DeviceUtils.isImmersiveSupported()) {
            boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasMenuKey || !hasBackKey) { // Devices without navigation keys
                decorView = getWindow().getDecorView();
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* hide nav bar */
                        | View.SYSTEM_UI_FLAG_FULLSCREEN /* hide status bar */
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(systemUiVisibility);
                // When the system shows the bars again, the fullscreen bit drops out of visibility
                // and the saved flags are put back.
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Detect when the fullscreen is changed
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            applySystemUiFlags(systemUiVisibility);
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing unless onCreate set up decorView, so it can be called on any device.
     */
    public void applySystemUiFlags(int uiOptions) {
        if (DeviceUtils.isImmersiveSupported() && decorView != null) {
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (decorView != null) {
                applySystemUiFlags(systemUiVisibility);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
            // The executor is created even when pingTask is null; nothing is then scheduled, and
            // onPause still shuts it down.
            pingExecutor = Executors.newSingleThreadScheduledExecutor();
            if (pingExecutor != null && pingTask != null) {
                // For a last ping four minutes ago the gap is 240000 ms, so the first run waits
                // 360000 ms; twelve minutes ago gives a wait of 0. A last ping time of 0 makes the
                // gap equal to the time since boot, so the run is immediate unless the device
                // booted less than ten minutes ago.
                long timeLastPing = SystemClock.elapsedRealtime() - PelriRelV6App.getLastPingTime();
                long wait;
                if (timeLastPing < 600000L) {
                    wait = 600000L - timeLastPing;
                } else { // if more than 10 minutes elapsed - call immediately
                    wait = 0;
                }
                pingExecutor.scheduleAtFixedRate(pingTask, wait, 600000L, TimeUnit.MILLISECONDS);
            }
        }
        if (decorView != null) {
            applySystemUiFlags(systemUiVisibility);
        }
        // The extra is removed once read, so a later resume with the same intent sends -1;
        // sendPushId is called on every resume either way.
        int notificationId = getIntent().getIntExtra("notification_id_extra", -1);
        if (notificationId != -1) {
            getIntent().removeExtra("notification_id_extra");
        }
        PushRegistrar.sendPushId(notificationId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called when the game engine's fragment asks the application to exit: the activity finishes.
     */
    @Override
    public void exit() {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // From here until onPause, commits, pops and dialog dismissals run at once instead of
        // being queued.
        resumed = true;

        if (fragmentManagerWrapper != null) {
            QueuingHandler messageHandler = fragmentManagerWrapper.messageHandler;
            // Re-sends each message held in the handler's messages deque, oldest first, until it
            // is empty; nothing is replayed if getSafeFragmentManager was never called.
            while (!messageHandler.messages.isEmpty()) {
                messageHandler.sendMessage(messageHandler.messages.pollFirst());
            }
        }
    }

    @Override
    public void onPause() {
        // Stopping the executor ends later periodic pings, though a ping already running may still
        // finish. resumed is cleared only after super.onPause, and work requested from then on is
        // queued.
        if (pingExecutor != null) {
            pingExecutor.shutdown();
            pingExecutor = null;
        }
        super.onPause();
        resumed = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Built once on first use and cached; returns null when there is no support fragment manager.
     */
    public final SafeFragmentManager getSafeFragmentManager() {
        if (fragmentManagerWrapper == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                fragmentManagerWrapper = new SafeFragmentManager(fragmentManager, this);
            }
        }
        return fragmentManagerWrapper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionListener != null && permissionListener.get() != null) {
            permissionListener.get().onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Wraps the activity's manager. Lookups pass straight through, while transactions from beginTransaction() and
     * the popBackStackImmediate calls act at once only while resumed. Otherwise they are posted
     * to messageHandler for replay in onResumeFragments.
     */
    public final static class SafeFragmentManager extends ActivityFragmentManager {
        /**
         * Queue for deferred work from this manager and its transactions; the activity drains it
         * in onResumeFragments.
         */
        TransactionMessageHandler messageHandler = new TransactionMessageHandler();
        /**
         * Weak, so the wrapper does not keep a finished activity alive; once cleared, both
         * immediate and deferred work is dropped.
         */
        WeakReference<BaseActivity> activityRef;

        private SafeFragmentManager(FragmentManager manager, BaseActivity baseActivity) {
            this.fragmentManager = manager;
            this.activityRef = new WeakReference<>(baseActivity);
        }

        @Override
        public final Fragment findFragmentById(int id) {
            return fragmentManager.findFragmentById(id);
        }

        @Override
        public final Fragment findFragmentByTag(String tag) {
            return fragmentManager.findFragmentByTag(tag);
        }

        @Override
        public final BackStackEntry getBackStackEntryAt(int id) {
            return fragmentManager.getBackStackEntryAt(id);
        }

        @Override
        public final int getBackStackEntryCount() {
            return fragmentManager.getBackStackEntryCount();
        }

        @Override
        public final FragmentTransaction beginTransaction() {
            SafeFragmentTransaction safeFragmentTransaction = new SafeFragmentTransaction(fragmentManager.beginTransaction(), this);
            safeFragmentTransaction.callback = null;
            return safeFragmentTransaction;
        }

        @Override
        public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            fragmentManager.dump(prefix, fd, writer, args);
        }

        /**
         * While resumed, dismisses the dialog and then runs the callback. Otherwise it posts a
         * DismissDialogRequest carrying the callback as message code 2. A null fragment or a
         * collected activity does nothing, and the callback never runs.
         */
        public final void dismissDialog(DialogFragment fragment, ActionCallback callback) {
            if (fragment != null) {
                BaseActivity activity = null;
                if (activityRef != null) {
                    activity = activityRef.get();
                }
                if (activity != null) {
                    if (activity.resumed) {
                        fragment.dismiss();
                        if (callback != null) {
                            callback.onAction();
                        }
                    } else {
                        TransactionMessageHandler.DismissDialogRequest dismissDialogRequest = new TransactionMessageHandler.DismissDialogRequest(activity, fragment);
                        dismissDialogRequest.callback = callback;
                        Message message = messageHandler.obtainMessage(2, dismissDialogRequest);
                        messageHandler.sendMessage(message);
                    }
                }
            }
        }

        @Override
        public final void popBackStack(int id, int flags) {
            // Unlike the immediate variants, this passes straight through even when the activity
            // is not resumed.
            fragmentManager.popBackStack(id, flags);
        }

        @Override
        public final boolean executePendingTransactions() {
            return fragmentManager != null && fragmentManager.executePendingTransactions();
        }

        @Override
        public final boolean popBackStackImmediate() {
            // Returns true whether the pop ran, was queued or was skipped; the wrapped result is
            // not passed on.
            commitOrDefer(null, 0, null);
            return true;
        }

        @Override
        public final boolean popBackStackImmediate(String name, int flags) {
            commitOrDefer(name, flags, null);
            return true;
        }

        /**
         * Pops at once while resumed; otherwise posts a TagFragmentRequest holding the name and
         * flags as message code 3, with its callback set to null. The no-argument pop passes a
         * null name and 0 flags.
         */
        private void commitOrDefer(String name, int flags, ActionCallback callback) {
            BaseActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity != null) {
                if (activity.resumed) {
                    fragmentManager.popBackStackImmediate(name, flags);
                } else {
                    TransactionMessageHandler.TagFragmentRequest tagFragmentRequest = new TransactionMessageHandler.TagFragmentRequest(activity, this, name, flags);
                    tagFragmentRequest.callback = null;
                    Message message = messageHandler.obtainMessage(3, tagFragmentRequest);
                    messageHandler.sendMessage(message);
                }
            }
        }
    }

    public interface PermissionResultListener {
        void onPermissionsResult(int requestCode, String[] perms, int[] grantResults);
    }

    public interface ActionCallback {
        void onAction();
    }
}
