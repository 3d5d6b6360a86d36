/*
 * Stand-in for the APK expansion downloader library's DownloaderServiceMarshaller (not served by the
 * registry): turns IDownloaderService calls into messages to the service's messenger.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Builds the client's proxy of the download service.
 */
public class DownloaderServiceMarshaller {
    public static final int MSG_REQUEST_ABORT_DOWNLOAD = 1;
    public static final int MSG_REQUEST_PAUSE_DOWNLOAD = 2;
    public static final int MSG_SET_DOWNLOAD_FLAGS = 3;
    public static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 4;
    public static final int MSG_REQUEST_DOWNLOAD_STATE = 5;
    public static final int MSG_REQUEST_CLIENT_UPDATE = 6;
    public static final String PARAMS_FLAGS = "flags";
    public static final String PARAM_MESSENGER = "EMH";

    /**
     * This stub only builds the client-side proxy; unlike the library's class, it has no
     * CreateStub for turning these messages back into IDownloaderService calls on the service
     * side.
     */
    private DownloaderServiceMarshaller() {
    }

    /** A proxy that sends each request to the given service messenger. */
    public static IDownloaderService CreateProxy(final Messenger serviceMessenger) {
        return new IDownloaderService() {
            private void send(int what, Bundle params) {
                Message m = Message.obtain(null, what);
                m.setData(params);
                try {
                    serviceMessenger.send(m);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestAbortDownload() {
                send(MSG_REQUEST_ABORT_DOWNLOAD, new Bundle());
            }

            @Override
            public void requestPauseDownload() {
                send(MSG_REQUEST_PAUSE_DOWNLOAD, new Bundle());
            }

            @Override
            public void requestContinueDownload() {
                send(MSG_REQUEST_CONTINUE_DOWNLOAD, new Bundle());
            }

            @Override
            public void setDownloadFlags(int flags) {
                Bundle params = new Bundle();
                params.putInt(PARAMS_FLAGS, flags);
                send(MSG_SET_DOWNLOAD_FLAGS, params);
            }

            @Override
            public void requestDownloadStatus() {
                send(MSG_REQUEST_DOWNLOAD_STATE, new Bundle());
            }

            @Override
            public void onClientUpdated(Messenger clientMessenger) {
                Bundle params = new Bundle(1);
                params.putParcelable(PARAM_MESSENGER, clientMessenger);
                send(MSG_REQUEST_CLIENT_UPDATE, params);
            }
        };
    }
}
