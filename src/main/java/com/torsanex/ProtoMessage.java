/*
 * Contract for messages: read fields, write the body, and report body size per key.
 */
package com.torsanex;

import java.io.IOException;

public interface ProtoMessage {
    void readFrom(MessageReader messageReader) throws IOException;

    void writeTo(MessageWriter messageWriter, Object obj) throws IOException;

    int getSerializedSize(Object obj);
}
