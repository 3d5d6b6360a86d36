package data.buffer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.k_2;
import com.google.android.gms.common.data.DataHolder;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Base class for data buffers backed by a {@link DataHolder}.
 */
public abstract class DataBuffer<T> implements Iterable<T>, k_2, Closeable {
    /**
     * When this is null, the buffer acts as empty and close does nothing.
     */
    @Nullable
    public final DataHolder dataHolder;

    /**
     * Creates a data buffer from a data holder. The holder can be null, in which case
     * the buffer will be empty.
     *
     * @param dataHolder data holder to pull the containing data from. Can be null.
     */
    public DataBuffer(@Nullable DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    /**
     * Releases resources associated with the data buffer.
     */
    @Override
    public final void close() {
        // Both close and e release the same holder, so try-with-resources and a direct e call
        // behave alike.
        e();
    }

    /**
     * Closes the underlying data holder, if there is one.
     */
    @Override
    public final void e() {
        // With no holder there is nothing to release.
        if (dataHolder != null) {
            dataHolder.close();
        }
    }

    /**
     * Returns the number of rows contained in this data buffer, or 0 if there is no data holder.
     */
    public final int getCount() {
        // The count is read on every call, so iterators see the current value.
        return dataHolder == null ? 0 : dataHolder.u;
    }

    /**
     * Returns the element for the given position in the DataBuffer.
     *
     * @param position the index in the DataBuffer of the instance to return.
     */
    @NonNull
    public abstract Object get(int position);

    /**
     * An iterator over the contents of a {@link DataBuffer}.
     */
    @NonNull
    @Override
    public final Iterator<T> iterator() {
        // Each call returns a fresh iterator positioned before the first row.
        return new DataBufferIterator(this);
    }

}
