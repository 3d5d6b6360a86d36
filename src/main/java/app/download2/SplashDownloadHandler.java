/*
 * Connects the splash screen to the download service and turns the service's messages into updates
 * of the download progress dialog. Both the nested ServiceConnection and message code 12 give a
 * service Messenger to the activity through sendMessengerToService. Code 10 reports a new download
 * state: states 13, 15, 16 and 19 send the activity to switchToCdnDownload, and any other state is
 * stored in pendingValue and shown in the dialog. Code 11 carries a DownloadProgressInfo that
 * fills in the percentage, time left and progress bar. Each dialog update is skipped when no
 * fragment is tagged dialog_download_progress.
 */
package app.download2;

import app.download.DownloadProgressDialog;
import app.download.TimeFormatter;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.distribution.IODownloadService;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.LocaleManager;

public final class SplashDownloadHandler {
    /**
     * This is handed to the service so it can reply, and every message it carries reaches the
     * handler built in the constructor.
     */
    public final Messenger messenger;
    /**
     * Receives every handler action; only the progress case also checks context.
     */
    public SplashActivity activity;
    public final Class<?> serviceClass;
    /**
     * Supplies the class loader for progress messages, and while it is null, code 11 messages are
     * dropped.
     */
    public SplashActivity context;
    public final DownloadServiceConnection serviceConnection;
    public boolean bound;

    /**
     * Wraps the bound service's binder in a Messenger and passes it to the activity, while
     * onServiceDisconnected takes no action.
     */
    public final class DownloadServiceConnection implements ServiceConnection {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName className, IBinder service) {
            final Messenger mService = new Messenger(service);
            SplashDownloadHandler.this.activity.sendMessengerToService(mService);
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName className) {
        }
    }

    public SplashDownloadHandler(SplashActivity activity) {
        // Like any no-argument Handler, this one binds to the constructing thread's Looper, so
        // every message is handled on that thread.
        Handler handler = new Handler() {
            @Override // android.os.Handler
            public final void handleMessage(Message msg) {
                SplashActivity currentActivity = SplashDownloadHandler.this.activity;
                switch (msg.what) {
                    case 10:
                        final int newState = msg.getData().getInt("newState");
                        // States 16, 19, 15 and 13 skip logging, pendingValue and the dialog and
                        // go straight to switchToCdnDownload; for example, 16 reaches that call
                        // while 4 enters this branch.
                        if (16 != newState && 19 != newState && 15 != newState && 13 != newState) {
                            Log.d("SplashActivity", "Download state: " + newState);
                            // When the previous stored state was 7 and a messengerClient exists,
                            // that client gets d(0) and then b() before the new state replaces 7.
                            if (7 == currentActivity.pendingValue && currentActivity.messengerClient != null) {
                                currentActivity.messengerClient.d(0);
                                currentActivity.messengerClient.b();
                            }
                            // Stored before the dialog lookup, so the state is kept even when no
                            // progress dialog is showing.
                            currentActivity.pendingValue = newState;
                            DownloadProgressDialog dialog = (DownloadProgressDialog) currentActivity.getSupportFragmentManager().findFragmentByTag("dialog_download_progress");
                            if (dialog != null) {
                                // Each case sets the dialog's widgets and picks the string
                                // resource that messageView shows afterwards.
                                int message = 0;
                                switch (newState) {
                                    case 1:
                                        // Cases 1 to 3 switch the dialog to its indeterminate view
                                        // before setting their message.
                                        dialog.showIntermediateProgress();
                                        message = R.string.asset_download_state_idle;
                                        break;
                                    case 2:
                                        dialog.showIntermediateProgress();
                                        message = R.string.asset_download_state_fetching_url;
                                        break;
                                    case 3:
                                        dialog.showIntermediateProgress();
                                        if (dialog.splashHolder != null) {
                                            SplashActivity splashActivity = (SplashActivity) dialog.splashHolder.a;
                                            // Any open cellular confirmation dialog is dismissed
                                            // once the connecting state arrives.
                                            MessageDialog confirmationDialog = (MessageDialog) splashActivity.getSupportFragmentManager().findFragmentByTag("cellular_confirmation_dialog");
                                            if (confirmationDialog != null) {
                                                confirmationDialog.dismiss();
                                            }
                                            // getNetworkInfo(1) asks for
                                            // ConnectivityManager.TYPE_WIFI, and only when that
                                            // network is connected or connecting does the
                                            // messenger client get d(0).
                                            ConnectivityManager cm = (ConnectivityManager) splashActivity.getSystemService("connectivity");
                                            NetworkInfo ni = cm.getNetworkInfo(1);
                                            if (ni.isConnectedOrConnecting() && splashActivity.messengerClient != null) {
                                                splashActivity.messengerClient.d(0);
                                            }
                                        }
                                        message = R.string.asset_download_state_connecting;
                                        break;
                                    case 4:
                                        // Switches to determinate progress by hiding the OK button
                                        // and indeterminate bar and showing the percent text,
                                        // time-left text and progress bar.
                                        dialog.okButton.setVisibility(View.INVISIBLE);
                                        dialog.intermediateProgressBar.setVisibility(View.INVISIBLE);
                                        dialog.percentView.setVisibility(View.VISIBLE);
                                        dialog.timeLeftView.setVisibility(View.VISIBLE);
                                        dialog.progressBar.setVisibility(View.VISIBLE);
                                        message = R.string.asset_download_state_downloading;
                                        break;
                                    case 5:
                                        if (dialog.splashHolder != null) {
                                            SplashActivity splashActivity = (SplashActivity) dialog.splashHolder.a;
                                            // Dismissing only while resumed avoids a fragment
                                            // transaction after the activity's state may have been
                                            // saved, which the fragment manager rejects.
                                            if (splashActivity.isResumed) {
                                                DownloadProgressDialog progressDialog = (DownloadProgressDialog) splashActivity.getSupportFragmentManager().findFragmentByTag("dialog_download_progress");
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                            // startDownload runs whether or not the progress
                                            // dialog was dismissed.
                                            splashActivity.startDownload();
                                        }
                                        message = R.string.asset_download_state_completed;
                                        break;
                                    case 6:
                                        // Cases 6 to 19 each show the OK button and differ only in
                                        // their message and, for 8 and 9, a confirmation prompt.
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_paused_network_unavailable;
                                        break;
                                    case 7:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_paused_by_request;
                                        break;
                                    case 8:
                                        dialog.showOkButton();
                                        if (dialog.splashHolder != null) {
                                            SplashActivity splashActivity = (SplashActivity) dialog.splashHolder.a;
                                            // States 8 and 9 prompt for cellular confirmation only
                                            // while the activity is resumed, and states 10 and 11
                                            // show the same two messages without prompting.
                                            if (splashActivity.isResumed) {
                                                splashActivity.showCellularConfirmation();
                                            }
                                        }
                                        message = R.string.asset_download_state_paused_wifi_disabled;
                                        break;
                                    case 9:
                                        dialog.showOkButton();
                                        if (dialog.splashHolder != null) {
                                            SplashActivity splashActivity = (SplashActivity) dialog.splashHolder.a;
                                            if (splashActivity.isResumed) {
                                                splashActivity.showCellularConfirmation();
                                            }
                                        }
                                        message = R.string.asset_download_state_paused_wifi_unavailable;
                                        break;
                                    case 10:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_paused_wifi_disabled;
                                        break;
                                    case 11:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_paused_wifi_unavailable;
                                        break;
                                    case 12:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_paused_roaming;
                                        break;
                                    case 13:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_paused_network_setup_failure;
                                        break;
                                    case 14:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_paused_sdcard_unavailable;
                                        break;
                                    case 15:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_failed_unlicensed;
                                        break;
                                    case 16:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_failed_fetching_url;
                                        break;
                                    case 17:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_failed_sdcard_full;
                                        break;
                                    case 18:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_failed_cancelled;
                                        break;
                                    case 19:
                                        dialog.showOkButton();
                                        message = R.string.asset_download_state_failed;
                                        break;
                                }
                                dialog.messageView.setText(message);
                                return;
                            }
                            return;
                        }
                        currentActivity.switchToCdnDownload();
                        return;
                    case 11:
                        Context context = SplashDownloadHandler.this.context;
                        if (context != null) {
                            // The bundle's class loader must be set before getParcelable, or the
                            // app's DownloadProgressInfo class cannot be resolved when the bundle
                            // is unparceled.
                            msg.getData().setClassLoader(context.getClassLoader());
                            DownloadProgressInfo progress = (DownloadProgressInfo) msg.getData().getParcelable("progress");
                            DownloadProgressDialog dialog = (DownloadProgressDialog) currentActivity.getSupportFragmentManager().findFragmentByTag("dialog_download_progress");
                            if (dialog != null) {
                                // progress.c is formatted by TimeFormatter and inserted into the
                                // time-remaining string.
                                String remainingTime = TimeFormatter.formatTime(progress.c);
                                String timeLeft = dialog.getString(R.string.asset_download_time_remaining, remainingTime);
                                dialog.timeLeftView.setText(timeLeft);
                                // Multiplying before dividing keeps whole percents in long
                                // arithmetic; for example, b = 512 and a = 2048 give 51200 / 2048
                                // = 25, shown as "25%" through the localized formatter.
                                long progressPercent = (progress.b * 100) / progress.a;
                                String strPercentage = LocaleManager.formatLocalized("%d%%", Long.valueOf(progressPercent));
                                dialog.percentView.setText(strPercentage);
                                // Shifting by 8 divides both longs by 256 so they fit the int
                                // ProgressBar API while roughly keeping their ratio; a = 2048 and
                                // b = 512 give max 8 and progress 2.
                                dialog.progressBar.setMax((int) (progress.a >> 8));
                                dialog.progressBar.setProgress((int) (progress.b >> 8));
                            }
                        }
                        return;
                    case 12:
                        // Same path as onServiceConnected: the Messenger stored under "EMH" goes
                        // to sendMessengerToService.
                        Messenger messenger = (Messenger) msg.getData().getParcelable("EMH");
                        currentActivity.sendMessengerToService(messenger);
                        return;
                    default:
                        return;
                }
            }
        };
        this.serviceClass = IODownloadService.class;
        this.serviceConnection = new DownloadServiceConnection();
        // The handler becomes reachable only through this Messenger, which is the one the service
        // is given for replies.
        this.messenger = new Messenger(handler);
        this.activity = null;
        this.activity = activity;
    }
}
