/*
 * Bundles an ApiCallTask with an integer API id and a listener object in one immutable holder that
 * carries no logic of its own.
 */
package apiclient;

public final class ApiCallHolder {
    public final ApiCallTask task;
    public final int apiId;
    public final com.google.android.gms.common.api.c listener;

    public ApiCallHolder(ApiCallTask apiCallTask, int apiId, com.google.android.gms.common.api.c listener) {
        this.task = apiCallTask;
        this.apiId = apiId;
        this.listener = listener;
    }
}
