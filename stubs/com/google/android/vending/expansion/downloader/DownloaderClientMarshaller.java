/*
 * Stand-in for the APK expansion downloader library's DownloaderClientMarshaller (not served by the
 * registry): the client stub that binds to the download service and turns its messages into
 * IDownloaderClient calls.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Creates client stubs and starts the download service.
 */
public class DownloaderClientMarshaller {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    public static final int MSG_ONDOWNLOADPROGRESS = 11;
    public static final int MSG_ONSERVICECONNECTED = 12;
    public static final String PARAM_NEW_STATE = "newState";
    public static final String PARAM_PROGRESS = "progress";
    public static final String PARAM_MESSENGER = DownloaderService.EXTRA_MESSAGE_HANDLER;

    public static final int NO_DOWNLOAD_REQUIRED = DownloaderService.NO_DOWNLOAD_REQUIRED;
    public static final int LVL_CHECK_REQUIRED = DownloaderService.LVL_CHECK_REQUIRED;
    public static final int DOWNLOAD_REQUIRED = DownloaderService.DOWNLOAD_REQUIRED;

    private DownloaderClientMarshaller() {
    }

    /** A stub that hands the service's messages to the client on the main thread. */
    public static IStub CreateStub(final IDownloaderClient itf, final Class<?> downloaderService) {
        return new IStub() {
            private boolean bound;
            // Messages are handled on the main looper in this stub, while the library's stub makes
            // its handler on the looper of the thread that creates it.
            private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Bundle data = msg.getData();
                    switch (msg.what) {
                        case MSG_ONDOWNLOADSTATE_CHANGED:
                            itf.onDownloadStateChanged(data.getInt(PARAM_NEW_STATE));
                            break;
                        // Progress is passed on here even before connect is called; the library's
                        // stub drops progress messages until connect has given it a context, whose
                        // class loader it then uses.
                        case MSG_ONDOWNLOADPROGRESS:
                            data.setClassLoader(DownloadProgressInfo.class.getClassLoader());
                            itf.onDownloadProgress((DownloadProgressInfo) data.getParcelable(PARAM_PROGRESS));
                            break;
                        case MSG_ONSERVICECONNECTED:
                            itf.onServiceConnected((Messenger) data.getParcelable(PARAM_MESSENGER));
                            break;
                        default:
                            break;
                    }
                }
            });
            private final ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    itf.onServiceConnected(new Messenger(service));
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                }
            };

            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            @Override
            public void connect(Context c) {
                Intent bindIntent = new Intent(c, downloaderService);
                bindIntent.putExtra(PARAM_MESSENGER, messenger);
                bound = c.bindService(bindIntent, connection, Context.BIND_DEBUG_UNBIND);
            }

            @Override
            public void disconnect(Context c) {
                if (bound) {
                    c.unbindService(connection);
                    bound = false;
                }
            }
        };
    }

    /** See DownloaderService.startDownloadServiceIfRequired. */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
                                                     Class<?> serviceClass) throws NameNotFoundException {
        return DownloaderService.startDownloadServiceIfRequired(context, notificationClient, serviceClass);
    }
}
