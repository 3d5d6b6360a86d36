/*
 * Stand-in for a class of the torsanex client SDK that its sources name but lack: the buffered reader under
 * MessageReader, decoding its wire format (protobuf's varints, little-endian fixed values, length limits).
 */
package com.torsanex;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads raw values from a stream through a buffer. buffer[bufferPos..bufferSize) holds the bytes not read yet;
 * totalBytesRetired counts the bytes before the buffer; currentLimit is the absolute position that reading
 * may not pass (the end of the nested message being read), and bufferSize is cut to it.
 */
final class InputBuffer {
    final byte[] buffer = new byte[4096];
    int bufferSize;
    int bufferPos;
    int totalBytesRetired;
    int currentLimit = Integer.MAX_VALUE;
    /** Bytes of the buffer that lie past currentLimit. */
    private int bufferSizeAfterLimit;
    private int lastTag;
    private final InputStream input;

    InputBuffer(InputStream input) {
        this.input = input;
    }

    /** The next tag, or 0 at the end of the input or of the current limit. */
    int readTag() throws IOException {
        if (bufferPos == bufferSize && !refill(false)) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw _InvalidProtocolBufferException.invalidTag(0);
        }
        return lastTag;
    }

    /** Throws when the last tag read was not the given one (0: the message ended at its limit). */
    void checkLastTagWas(int value) throws IOException {
        if (lastTag != value) {
            throw _InvalidProtocolBufferException.invalidTag(lastTag);
        }
    }

    /** Skips the field of the given tag; false for an end-group tag, which closes the open group. */
    boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                int next;
                do {
                    next = readTag();
                } while (next != 0 && skipField(next));
                checkLastTagWas(TagFormat.makeTag(tag >>> 3, 4));
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw _InvalidProtocolBufferException.invalidTag(tag);
        }
    }

    int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw _InvalidProtocolBufferException.malformedVarint();
    }

    int readRawLittleEndian32() throws IOException {
        return (readRawByte() & 0xff) | (readRawByte() & 0xff) << 8 | (readRawByte() & 0xff) << 16
                | (readRawByte() & 0xff) << 24;
    }

    long readRawLittleEndian64() throws IOException {
        long low = readRawLittleEndian32() & 0xffffffffL;
        long high = readRawLittleEndian32() & 0xffffffffL;
        return low | high << 32;
    }

    byte readRawByte() throws IOException {
        if (bufferPos == bufferSize) {
            refill(true);
        }
        return buffer[bufferPos++];
    }

    byte[] readRawBytes(int size) throws IOException {
        if (size < 0) {
            throw _InvalidProtocolBufferException.negativeSize();
        }
        if (totalBytesRetired + bufferPos + size > currentLimit) {
            throw _InvalidProtocolBufferException.truncatedMessage();
        }
        byte[] bytes = new byte[size];
        int done = 0;
        while (done < size) {
            if (bufferPos == bufferSize) {
                refill(true);
            }
            int n = Math.min(size - done, bufferSize - bufferPos);
            System.arraycopy(buffer, bufferPos, bytes, done, n);
            bufferPos += n;
            done += n;
        }
        return bytes;
    }

    void skipRawBytes(int size) throws IOException {
        readRawBytes(size);
    }

    /** Cuts bufferSize to currentLimit (or restores the bytes that a wider limit lets in). */
    void recomputeBufferSizeAfterLimit() {
        bufferSize += bufferSizeAfterLimit;
        int end = totalBytesRetired + bufferSize;
        if (end > currentLimit) {
            bufferSizeAfterLimit = end - currentLimit;
            bufferSize -= bufferSizeAfterLimit;
        } else {
            bufferSizeAfterLimit = 0;
        }
    }

    /** Reads the next bytes into the empty buffer; false (or a throw, when mustSucceed) at the end or limit. */
    private boolean refill(boolean mustSucceed) throws IOException {
        if (totalBytesRetired + bufferSize == currentLimit) {
            if (mustSucceed) {
                throw _InvalidProtocolBufferException.truncatedMessage();
            }
            return false;
        }
        // Bytes held back past an earlier limit are read again from the stream's view: keep them.
        int kept = bufferSizeAfterLimit;
        System.arraycopy(buffer, bufferSize, buffer, 0, kept);
        totalBytesRetired += bufferSize;
        bufferPos = 0;
        bufferSizeAfterLimit = 0;
        int read = input == null ? -1 : input.read(buffer, kept, buffer.length - kept);
        bufferSize = kept + Math.max(read, 0);
        if (bufferSize == 0) {
            if (mustSucceed) {
                throw _InvalidProtocolBufferException.truncatedMessage();
            }
            return false;
        }
        recomputeBufferSizeAfterLimit();
        return true;
    }
}
