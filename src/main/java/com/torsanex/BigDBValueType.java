/*
 * Value kinds for database entries, each paired with a fixed numeric code.
 */
package com.torsanex;

enum BigDBValueType {

	String (0),
	Int (1),
	UInt (2),
	Long (3),
	Bool (4),
	Float (5),
	Double (6),
	ByteArray (7),
	DateTime (8),
	Array (9),
	Obj (10);

    public int value;

    private BigDBValueType(int value) {
        this.value = value;
    }
}
