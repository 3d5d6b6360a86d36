/*
 * Walks a DataBuffer by index from 0 to getCount() - 1 and fetches each element through the
 * buffer's get method; removal is not supported.
 */
package data.buffer;

import androidx.annotation.NonNull;

import common.Checks;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over the contents of a {@link DataBuffer}.
 */
public final class DataBufferIterator<T> implements Iterator<Object> {
    @NonNull
    public final DataBuffer buffer;
    public int position;

    public DataBufferIterator(@NonNull DataBuffer buffer) {
        Checks.checkNotNull(buffer);
        this.buffer = buffer;
        // Starting at -1 lets the first call to next() advance to index 0 before reading.
        this.position = -1;
    }

    @Override
    public final boolean hasNext() {
        // The count is read again on each call. With 3 rows, position 2 gives 2 < 2, which is
        // false; an empty buffer gives -1 < -1, also false.
        return this.position < this.buffer.getCount() - 1;
    }

    @NonNull
    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException(android.support.v4.media.a_2.f(this.position, "Cannot advance the iterator beyond "));
        }
        ++this.position;
        return this.buffer.get(this.position);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
    }
}
