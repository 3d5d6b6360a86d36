/*
 * Predicts encoded byte counts so that length prefixes match what MessageWriter emits.
 */
package com.torsanex;

final class ProtoSizes {
    public static int computeTagSize(int fieldNumber) {
        return _CodedOutputStream.computeRawVarint32Size(TagFormat.makeTag(fieldNumber, 0));
    }

    public static int computeInt32Size(int value) {
        // Negative values cost ten bytes because writeInt32 sign-extends them.
        return value >= 0 ? _CodedOutputStream.computeRawVarint32Size(value) : 10;
    }

    // number of 7-bit groups needed to encode the value
    public static int computeRawVarint64Size(long value) {
        // Each mask keeps the bits above 7k: 300 clears the two-group mask, giving 2; any negative
        // value reaches 10.
        return (-128 & value) == 0 ? 1 : (-16384 & value) == 0 ? 2 : (-2097152 & value) == 0 ? 3 : (-268435456 & value) == 0 ? 4 : (-34359738368L & value) == 0 ? 5 : (-4398046511104L & value) == 0 ? 6 : (-562949953421312L & value) == 0 ? 7 : (-72057594037927936L & value) == 0 ? 8 : (Long.MIN_VALUE & value) == 0 ? 9 : 10;
    }

    public static int computeMessageSize(ProtoMessage message, Object sizeCacheId) {
        int size = message.getSerializedSize(sizeCacheId);
        // Prefix size plus body size.
        return computeInt32Size(size) + size;
    }
}
