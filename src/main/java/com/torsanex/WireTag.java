/*
 * Decoded tag: field number plus wire type, built by MessageReader.readTag.
 */
package com.torsanex;

final class WireTag {
    public final int fieldNumber;
    public final _WireType wireType;

    public WireTag(_WireType wireType, int number) {
        this.wireType = wireType;
        this.fieldNumber = number;
    }
}
