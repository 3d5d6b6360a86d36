/*
 * Turns each completed task into a MethodInvocation record and posts it to the host's handler as
 * message 18, but only when the host says reporting is on. The constructor records a wall-clock
 * start time and an elapsed-realtime start time. onComplete looks up the client handle under the
 * stored key and continues only for BaseGmsClient clients. It then derives a status code and a
 * connection error code from the task and measures latency against the realtime start. The record
 * is wrapped in a ReportPayload and sent through the handler, so it is processed on that handler's
 * looper thread, not the thread that completed the task.
 */
package apiclient;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.MethodInvocation;

import c2.BaseGmsClient;

import g4.OnCompleteListener;
import g4.Task;

public final class ApiCallReporter implements OnCompleteListener {
    /**
     * apiVersion is fixed at 0 and goes into every record. A timeMillis of 0 or less turns timing
     * off for this reporter.
     */
    @VisibleForTesting
    public ApiCallReporter(ConnectionHandlerHost connectionHandlerHost, ApiKey apiKey, long timeMillis, long elapsedRealtime) {
        this.client = connectionHandlerHost;
        this.apiVersion = 0;
        this.clientKey = apiKey;
        this.startTimeMs = timeMillis;
        this.startRealtimeMs = elapsedRealtime;
    }

    /**
     * No message is sent when reporting is off, when no client handle is registered under
     * clientKey, or when the handle's client is not a BaseGmsClient.
     */
    @Override
    @WorkerThread
    public final void onComplete(@NonNull Task task) {
        int connectionErrorCode;
        int statusCode;
        int latencyMs;
        long endTimeMs;
        ConnectionHandlerHost connectionHandlerHost = this.client;
        if (connectionHandlerHost.shouldReport()) {
            c2.m_2.a().getClass();
            ClientHandle clientHandle = (ClientHandle) connectionHandlerHost.clientHandles.get(this.clientKey);
            if (clientHandle != null) {
                Api.Client apiClient = clientHandle.client;
                if (apiClient instanceof BaseGmsClient) {
                    BaseGmsClient gmsClient = (BaseGmsClient) apiClient;
                    long startTime = this.startTimeMs;
                    // A start time of 0 or below means the reporter was built without timing. The
                    // record then carries start and end of 0 and a latency of -1.
                    boolean timed = startTime > 0;
                    int serviceId = gmsClient.v;
                    // Outcome codes are chosen in order. If task.o() is true, both codes are 0.
                    // Otherwise, if task.m() is true, status is 100 and the connection code is -1.
                    // An ApiException copies field a of its Status and field b of its
                    // ConnectionResult, or -1 when that result is null. Any other exception gives
                    // status 101 and -1.
                    if (task.o()) {
                        statusCode = 0;
                        connectionErrorCode = 0;
                    } else if (task.m()) {
                        connectionErrorCode = -1;
                        statusCode = 100;
                    } else {
                        Exception exception = task.j();
                        if (exception instanceof ApiException) {
                            Status status = ((ApiException) exception).a();
                            statusCode = status.a;
                            ConnectionResult connectionResult = status.e;
                            connectionErrorCode = connectionResult == null ? -1 : connectionResult.b;
                        } else {
                            connectionErrorCode = -1;
                            statusCode = 101;
                        }
                    }
                    if (timed) {
                        endTimeMs = System.currentTimeMillis();
                        // Latency is the difference of two elapsedRealtime readings, so wall-clock
                        // changes don't skew it. For example, a start of 10000 and a reading of
                        // 10350 give 350 ms.
                        latencyMs = (int) (SystemClock.elapsedRealtime() - this.startRealtimeMs);
                    } else {
                        startTime = 0;
                        endTimeMs = 0;
                        latencyMs = -1;
                    }
                    // Hand the invocation record to the handler thread (message 18).
                    MethodInvocation methodInvocation = new MethodInvocation(this.apiVersion, statusCode, connectionErrorCode, startTime, endTimeMs, null, null, serviceId, latencyMs);
                    ReportPayload payload = new ReportPayload(methodInvocation, 0, 5000, 100);
                    Handler handler = connectionHandlerHost.handler;
                    handler.sendMessage(handler.obtainMessage(18, payload));
                }
            }
        }
    }

    /**
     * startTimeMs only stamps the record's start and end times. startRealtimeMs is used only to
     * compute latency.
     */
    public final ConnectionHandlerHost client;
    public final int apiVersion;
    public final ApiKey clientKey;
    public final long startTimeMs;
    public final long startRealtimeMs;
}
