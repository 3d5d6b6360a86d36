/*
 * Stand-in for a class of the torsanex client SDK that its sources name but lack: the error of a malformed
 * message on its wire format.
 */
package com.torsanex;

import java.io.IOException;

/**
 * A message that cannot be decoded.
 */
final class _InvalidProtocolBufferException extends IOException {

    _InvalidProtocolBufferException(String message) {
        super(message);
    }

    /** A varint of more than ten bytes. */
    static _InvalidProtocolBufferException malformedVarint() {
        return new _InvalidProtocolBufferException("Malformed varint: more than ten bytes");
    }

    /** A negative length. */
    static _InvalidProtocolBufferException negativeSize() {
        return new _InvalidProtocolBufferException("Negative length in a message");
    }

    /** The input ended (or its limit was reached) inside a field. */
    static _InvalidProtocolBufferException truncatedMessage() {
        return new _InvalidProtocolBufferException("Message truncated: the input ended inside a field");
    }

    /** A zero tag, or an end tag that does not close the open message. */
    static _InvalidProtocolBufferException invalidTag(int tag) {
        return new _InvalidProtocolBufferException("Invalid tag " + tag);
    }
}
