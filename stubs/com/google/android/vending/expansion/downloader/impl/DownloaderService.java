/*
 * Stand-in for the APK expansion downloader library's impl.DownloaderService (not served by the registry).
 * The real service asks Google Play's licence server where the expansion files lie; here that licence check
 * always refuses, so a download ends in STATE_FAILED_UNLICENSED and nothing is fetched.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

/**
 * The download service: keeps its state and flags and reports the state to its client.
 */
public abstract class DownloaderService extends Service {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;
    public static final int DOWNLOAD_REQUIRED = 2;
    public static final String EXTRA_MESSAGE_HANDLER = "EMH";
    public static final String EXTRA_PENDING_INTENT = "EPI";

    private int state = IDownloaderClient.STATE_IDLE;
    private int flags;
    private Messenger client;

    private final Messenger serviceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case DownloaderServiceMarshaller.MSG_REQUEST_ABORT_DOWNLOAD:
                    setState(IDownloaderClient.STATE_FAILED_CANCELED);
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
                    setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
                    break;
                case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
                    flags = data.getInt(DownloaderServiceMarshaller.PARAMS_FLAGS);
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
                    checkLicence();
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_DOWNLOAD_STATE:
                    notifyState();
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                    client = (Messenger) data.getParcelable(DownloaderServiceMarshaller.PARAM_MESSENGER);
                    notifyState();
                    break;
                default:
                    break;
            }
        }
    });

    /** Name of the receiver the service schedules its retry alarm with. */
    public abstract String getAlarmReceiverClassName();

    /**
     * Starts the download service with the notification's intent and answers DOWNLOAD_REQUIRED (the
     * expansion files are looked for by the caller before it asks).
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
                                                     Class<?> serviceClass) throws NameNotFoundException {
        context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        Intent fileIntent = new Intent(context, serviceClass);
        fileIntent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        context.startService(fileIntent);
        return DOWNLOAD_REQUIRED;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Messenger fromIntent = intent != null ? (Messenger) intent.getParcelableExtra(EXTRA_MESSAGE_HANDLER) : null;
        if (fromIntent != null) {
            client = fromIntent;
        }
        return serviceMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int startFlags, int startId) {
        checkLicence();
        return START_NOT_STICKY;
    }

    /** The current download state (one of IDownloaderClient.STATE_*). */
    public int getState() {
        return state;
    }

    /** The flags last set by the client. */
    public int getDownloadFlags() {
        return flags;
    }

    /** The licence check refuses: without it the file locations stay unknown. */
    private void checkLicence() {
        setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        if (client == null) {
            return;
        }
        Message m = Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED);
        Bundle b = new Bundle(1);
        b.putInt(DownloaderClientMarshaller.PARAM_NEW_STATE, state);
        m.setData(b);
        try {
            client.send(m);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
