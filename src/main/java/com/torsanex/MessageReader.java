/*
 * Decodes protobuf-style wire data from an InputBuffer for ProtoMessage.readFrom. readTag drives
 * each message's field loop and the typed reads decode values. readMessage narrows the buffer's
 * limit to a nested message's length, runs that message's readFrom with this same reader, then
 * restores the outer limit, with nesting capped at 100 levels.
 */
package com.torsanex;

import java.io.IOException;
import java.io.InputStream;

final class MessageReader {
    private final int wireTypeBits;
    private final int wireTypeMask;
    private int recursionDepth;
    private int recursionLimit;
    InputBuffer reader;

    public MessageReader(InputStream stream) {
        this.wireTypeBits = 3;
        this.wireTypeMask = 7;
        this.recursionDepth = 0;
        this.recursionLimit = 100;
        this.reader = new InputBuffer(stream);
    }

    public final WireTag readTag() throws IOException {
        int tag = this.reader.readTag();
        // Tag 0 returns null to end the field loop; otherwise the low 3 bits give the wire type,
        // so tag 10 is field 1, wire type 2.
        return tag != 0 ? new WireTag(_WireType.forNumber(tag & 7), tag >> 3) : null;
    }

    public final void skipField(int fieldNumber, _WireType wireType) throws IOException {
        this.reader.skipField(TagFormat.makeTag(fieldNumber, wireType.value));
    }

    public final long readRawVarint64() throws IOException {
        InputBuffer reader = this.reader;
        long result = 0;
        // Seven bits per byte, low group first, until a byte without the high bit: 0xAC 0x02 gives
        // 44 + (2 << 7) = 300; more than ten bytes is malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = reader.readRawByte();
            result |= ((long) (b & 127)) << shift;
            if ((b & 128) == 0) {
                return result;
            }
        }
        throw _InvalidProtocolBufferException.malformedVarint();
    }

    public final boolean readBool() throws IOException {
        // Any nonzero varint reads as true.
        return this.reader.readRawVarint32() != 0;
    }

    public final String readString() throws IOException {
        InputBuffer reader = this.reader;
        // The length prefix counts UTF-8 bytes, not characters; size 0 takes the copying path.
        int size = reader.readRawVarint32();
        String str;
        // decode straight from the buffer when the whole string is already there
        if (size <= reader.bufferSize - reader.bufferPos && size > 0) {
            str = new String(reader.buffer, reader.bufferPos, size, "UTF-8");
            reader.bufferPos += size;
        } else {
            str = new String(reader.readRawBytes(size), "UTF-8");
        }
        return str;
    }

    public final <T extends ProtoMessage> T readMessage(T message) throws IOException {
        int length = this.reader.readRawVarint32();
        if (this.recursionDepth >= this.recursionLimit) {
            throw new _ProtobufException.RecursionLimitExceeded("Exceeded the maximum recursion limit of " + this.recursionLimit + " when trying to deserialized deeply nested message of type " + message.getClass().getName());
        }
        InputBuffer reader = this.reader;
        if (length < 0) {
            throw _InvalidProtocolBufferException.negativeSize();
        }
        // restrict reading to the nested message, then restore the previous limit
        length += reader.bufferPos + reader.totalBytesRetired;
        // The length is now an absolute stream position: bufferPos 20, totalBytesRetired 100 and
        // length 5 give limit 125, which must not pass the outer limit.
        int oldLimit = reader.currentLimit;
        if (length > oldLimit) {
            throw _InvalidProtocolBufferException.truncatedMessage();
        }
        reader.currentLimit = length;
        reader.recomputeBufferSizeAfterLimit();
        int i = this.recursionDepth + 1;
        this.recursionDepth = i;
        message.readFrom(this);
        // The nested read must have stopped on tag 0 before depth and limit are restored.
        this.reader.checkLastTagWas(0);
        this.recursionDepth--;
        reader = this.reader;
        reader.currentLimit = oldLimit;
        reader.recomputeBufferSizeAfterLimit();
        return message;
    }
}
