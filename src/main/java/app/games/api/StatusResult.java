/*
 * Minimal Result that only exposes the Status it was built with.
 */
package app.games.api;

import com.google.android.gms.common.api.Status;

public final class StatusResult
        implements com.google.android.gms.common.api.Result {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
