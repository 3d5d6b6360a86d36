/*
 * Runs work for the client on the looper's thread, chosen by message id: id 1 resumes the client
 * under its lock when shouldResume agrees, id 2 reconnects it, and any other id is only logged as
 * a warning.
 */
package app.apiclient.internal;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.handler.BaseHandler;

import java.util.concurrent.locks.ReentrantLock;

public final class ClientHandler extends BaseHandler {
    public final GoogleApiClientImpl client;

    public ClientHandler(GoogleApiClientImpl googleApiClientImpl, Looper looper) {
        super(looper);
        this.client = googleApiClientImpl;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i == 1) {
            // The client's own lock is held so the shouldResume check and the resume happen
            // together with respect to other holders of that lock.
            ReentrantLock reentrantLock = this.client.lock;
            reentrantLock.lock();
            try {
                if (this.client.shouldResume()) {
                    this.client.resume();
                }
            } finally {
                reentrantLock.unlock();
            }
        } else if (i != 2) {
            // Capacity 31 fits the 20-character prefix plus the 11 characters of the longest int,
            // -2147483648.
            StringBuilder sb = new StringBuilder(31);
            sb.append("Unknown message id: ");
            sb.append(i);
            Log.w("GoogleApiClientImpl", sb.toString());
        } else {
            GoogleApiClientImpl.reconnect(this.client);
        }
    }
}
