/*
 * Holds an ApiRequest together with a client id and its g_2 listener as one immutable record.
 */
package app.apiclient.internal;

public final class PendingRequest {
    public final ApiRequest owner;
    public final int clientId;
    public final com.google.android.gms.common.api.g_2 listener;

    public PendingRequest(ApiRequest apiRequest, int clientId, com.google.android.gms.common.api.g_2 listener) {
        this.owner = apiRequest;
        this.clientId = clientId;
        this.listener = listener;
    }
}
