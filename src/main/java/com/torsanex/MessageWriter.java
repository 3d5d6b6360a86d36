/*
 * Encodes ProtoMessage fields into a 4096-byte _CodedOutputStream buffer that spills to the stream
 * when full; writeMessage emits a length prefix from getSerializedSize, then calls writeTo with
 * this writer and the same key.
 */
package com.torsanex;

import java.io.IOException;
import java.io.OutputStream;

final class MessageWriter {
    _CodedOutputStream output;

    public MessageWriter(OutputStream stream) {
        this.output = new _CodedOutputStream(stream, new byte[4096]);
    }

    public final void writeTag(int fieldNumber, _WireType wireType) throws IOException {
        this.output.writeRawVarint32(TagFormat.makeTag(fieldNumber, wireType.value));
    }

    public final void writeInt32(int value) throws IOException {
        _CodedOutputStream output = this.output;
        // Negative ints are sign-extended to 64 bits and take ten bytes, matching
        // computeInt32Size.
        if (value >= 0) {
            output.writeRawVarint32(value);
        } else {
            output.writeRawVarint64((long) value);
        }
    }

    public final void writeInt64(long value) throws IOException {
        this.output.writeRawVarint64(value);
    }

    public final void writeBool(boolean value) throws IOException {
        this.output.writeRawByte(value ? 1 : 0);
    }

    public final void writeString(String value) throws IOException {
        _CodedOutputStream output = this.output;
        byte[] bytes = value.getBytes("UTF-8");
        // The prefix is the UTF-8 byte count, so multi-byte characters make it larger than the
        // string length.
        output.writeRawVarint32(bytes.length);
        int length = bytes.length;
        if (output.limit - output.position >= length) {
            System.arraycopy(bytes, 0, output.buffer, output.position, length);
            output.position += length;
            return;
        }
        // fill the buffer, flush it, then buffer or write the remainder
        int bytesWritten = output.limit - output.position;
        // Example: position 4000 and 300 bytes: 96 fill the buffer, it is flushed, 204 are copied
        // to the start and position becomes 204.
        System.arraycopy(bytes, 0, output.buffer, output.position, bytesWritten);
        int offset = bytesWritten + 0;
        int remainingLength = length - bytesWritten;
        output.position = output.limit;
        output.flushBuffer();
        if (remainingLength <= output.limit) {
            System.arraycopy(bytes, offset, output.buffer, 0, remainingLength);
            output.position = remainingLength;
            return;
        }
        // A remainder larger than the whole buffer bypasses it and goes straight to the stream.
        output.output.write(bytes, offset, remainingLength);
    }

    public final void writeMessage(ProtoMessage message, Object sizeCacheId) throws IOException {
        this.output.writeRawVarint32(message.getSerializedSize(sizeCacheId));
        message.writeTo(this, sizeCacheId);
    }
}
