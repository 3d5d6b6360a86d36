/*
 * Result that carries only a Status and no data. Since it owns nothing, release does nothing, and
 * getBuffer builds an empty buffer on demand.
 */
package app.games.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import databuffer.BufferContainer;
import databuffer.BufferResult;

public final class DataBufferResult
        implements BufferResult {
    public final Status status;

    public DataBufferResult(Status status) {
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
    public final BufferContainer getBuffer() {
        // Each call makes a new empty DataHolder tagged with the status code, so the buffer
        // reports the same outcome as getStatus.
        DataHolder data = DataHolder.empty(this.status.getStatusCode());
        return new BufferContainer(data);
    }
}
