/*
 * Immutable byte sequence with value equality: the factories copy the caller's array, equals
 * compares length then each byte, and hashCode computes once and caches the result in a volatile
 * field.
 */
package com.torsanex;

final class ByteString {
    public static final ByteString EMPTY;
    final byte[] bytes;
    /**
     * Zero means not yet computed; hashCode never stores zero.
     */
    private volatile int hash;

    static {
        EMPTY = new ByteString(new byte[0]);
    }

    private ByteString(byte[] bytes) {
        this.hash = 0;
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes, int offset, int size) {
        // The copy keeps later changes to the caller's array from reaching this instance; a bad
        // offset or size makes arraycopy throw.
        byte[] copy = new byte[size];
        System.arraycopy(bytes, offset, copy, 0, size);
        return new ByteString(copy);
    }

    public static ByteString copyFrom(byte[] bytes) {
        return copyFrom(bytes, 0, bytes.length);
    }

    public final void copyTo(byte[] target, int sourceOffset, int targetOffset, int size) {
        System.arraycopy(this.bytes, sourceOffset, target, targetOffset, size);
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = false;
        // The same reference is equal at once; otherwise the type, the length and every byte must
        // match.
        if (o != this) {
            if (o instanceof ByteString) {
                ByteString other = (ByteString) o;
                int size = this.bytes.length;
                if (size == other.bytes.length) {
                    byte[] thisBytes = this.bytes;
                    byte[] otherBytes = other.bytes;
                    for (int i = 0; i < size; i++) {
                        if (thisBytes[i] != otherBytes[i]) {
                            return z;
                        }
                    }
                    z = true;
                }
            }
        } else {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int h = this.hash;
        if (h == 0) {
            byte[] thisBytes = this.bytes;
            int size = this.bytes.length;
            // Seeded with the length, then multiplied by 31 per byte: bytes {1, 2} give 2, then
            // 63, then 1955.
            h = size;
            for (int i = 0; i < size; i++) {
                h = (h * 31) + thisBytes[i];
            }
            // A zero result becomes 1 so that it is cached; an empty sequence hashes to 0 and so
            // stores 1.
            if (h == 0) {
                h = 1;
            }
            this.hash = h;
        }
        return h;
    }
}
