/*
 * Players result that carries only a Status. It owns no data, so release is empty, and getPlayers
 * builds an empty PlayerBuffer whenever it is asked.
 */
package app.games.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import com.google.android.gms.games.PlayerBuffer;
import games.api.PlayersResult;

public final class EmptyDataResult
        implements PlayersResult {
    public final Status status;

    public EmptyDataResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
    }

    @Override
    public final PlayerBuffer getPlayers() {
        // The empty holder takes the status code, so callers reading the buffer see the same
        // outcome as getStatus; a new buffer is made on every call.
        DataHolder data = DataHolder.empty(this.status.getStatusCode());
        return new PlayerBuffer(data);
    }
}
