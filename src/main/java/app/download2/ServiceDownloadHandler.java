/*
 * Handles messages that reach the download service through its Messenger and applies each one to
 * the DownloaderService it holds. Codes 1 and 2 set w and x, 3 saves new download flags, 4 sends
 * the service a start intent, and 5 and 6 push state and progress to a remote client. The service
 * field is read when each message arrives, so the handler acts on whatever service is assigned at
 * that moment.
 */
package app.download2;

import app.analytics.RemoteDownloadClient;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.google.android.vending.expansion.downloader.impl.b_2;
import com.google.android.vending.expansion.downloader.impl.c;

public final class ServiceDownloadHandler {
    public final Messenger messenger;
    public DownloaderService service;

    public ServiceDownloadHandler(DownloaderService downloadService) {
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one.
        Handler handler = new Handler() {
            @Override // android.os.Handler
            public final void handleMessage(Message msg) {
                DownloaderService downloader = ServiceDownloadHandler.this.service;
                switch (msg.what) {
                    case 1:
                        downloader.w = 1;
                        downloader.x = 490;
                        return;
                    case 2:
                        downloader.w = 1;
                        downloader.x = 193;
                        return;
                    case 3:
                        int newFlags = msg.getData().getInt("flags");
                        c db = c.a(downloader);
                        // The flags are written only when they differ from g, and g changes only
                        // if g(values) returns true, so when that call returns false, g keeps its
                        // old value.
                        if (db.g != newFlags) {
                            ContentValues values = new ContentValues();
                            values.put("DOWNLOADFLAGS", Integer.valueOf(newFlags));
                            if (db.g(values)) {
                                db.g = newFlags;
                            }
                        }
                        return;
                    case 4:
                        if (downloader.w == 1) {
                            downloader.w = 0;
                        }
                        // Sends an intent for the service's own class with K under "EPI";
                        // startService on a service that is already running hands the intent to
                        // that instance instead of creating another.
                        Intent fileIntent = new Intent(downloader, downloader.getClass());
                        fileIntent.putExtra("EPI", downloader.K);
                        downloader.startService(fileIntent);
                        return;
                    case 5:
                        b_2 clientInfo = downloader.J;
                        if (clientInfo.e != null) {
                            clientInfo.e.sendState(clientInfo.a);
                            return;
                        }
                        return;
                    case 6:
                        Messenger clientMessenger = (Messenger) msg.getData().getParcelable("EMH");
                        b_2 info = downloader.J;
                        // A new client replaces any earlier one and then gets the stored progress
                        // and state replayed so it starts in step; a state of -1 is not sent.
                        info.e = new RemoteDownloadClient();
                        info.e.messenger = clientMessenger;
                        if (info.k != null) {
                            info.e.sendProgress(info.k);
                        }
                        if (info.a != -1) {
                            info.e.sendState(info.a);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        this.service = null;
        this.service = downloadService;
        this.messenger = new Messenger(handler);
    }
}
