/*
 * Stand-in for a class of the torsanex client SDK that its sources name but lack: the field-tag layout of its
 * wire format (protobuf's: field number in the high bits, wire type in the low 3).
 */
package com.torsanex;

/**
 * Builds field tags.
 */
final class TagFormat {
    private TagFormat() {
    }

    /** The tag of a field: (fieldNumber << 3) | wireType; field 1 of wire type 2 gives 10. */
    static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << 3) | wireType;
    }
}
