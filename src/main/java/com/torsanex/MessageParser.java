/*
 * Fills the caller's message from the stream through a new MessageReader and returns that same
 * instance.
 */
package com.torsanex;

import java.io.IOException;
import java.io.InputStream;

final class MessageParser {
    public static <O extends ProtoMessage> O parseFrom(InputStream input, O message) throws IOException {
        message.readFrom(new MessageReader(input));
        return message;
    }
}
