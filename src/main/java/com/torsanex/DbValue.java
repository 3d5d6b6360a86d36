/*
 * fromMessage maps a wire PropertyValue to the subclass for its valueType. Nested objects become
 * DbObject and arrays become DbArray. TypedValue2 stores the type tag and the raw value, and each
 * subclass overrides just its own accessor. getValue and appendTo both switch on the tag and call
 * the matching accessor. So the tag and the subclass must agree, or those calls hit the base
 * mismatch error. appendTo recurses into nested objects and arrays by handing the indentation to
 * their cores.
 */
package com.torsanex;

import android.annotation.SuppressLint;

import java.util.Date;

/**
 * Base for typed database values. Every accessor throws a type-mismatch TorsaNexError unless the
 * subclass for that type overrides it, so each value answers exactly one accessor.
 */
abstract class DbValue {

	/**
	 * Assigned only in the TypedValue2 constructor, always from a constant that matches the
	 * subclass being built.
	 */
	protected BigDBValueType type;

	/**
	 * Builds, but does not throw, the error. For example, asInt on a StringValue yields a message
	 * starting "The value is not an integer, it's type is: " followed by the stored tag.
	 */
	private TorsaNexError typeMismatch(String realType)
	{
		return new TorsaNexError(ErrorCode.GeneralError,
				"The value is not " + realType + ", it's type is: " + type);
	}

	public String asString() throws TorsaNexError
	{
		throw typeMismatch("a string");
	}

	public int asInt() throws TorsaNexError
	{
		throw typeMismatch("an integer");
	}

	public int asUInt() throws TorsaNexError
	{
		throw typeMismatch("an uint");
	}

	public long asLong() throws TorsaNexError
	{
		throw typeMismatch("a long");
	}

	public boolean asBool() throws TorsaNexError
	{
		throw typeMismatch("a boolean");
	}

	public float asFloat() throws TorsaNexError
	{
		throw typeMismatch("a float");
	}

	public double asDouble() throws TorsaNexError
	{
		throw typeMismatch("a double");
	}

	public byte[] asByteArray() throws TorsaNexError
	{
		throw typeMismatch("a byte array (byte[])");
	}

	public Date asDateTime() throws TorsaNexError
	{
		throw typeMismatch("a datetime");
	}

	public DbObject asObject() throws TorsaNexError
	{
		throw typeMismatch("an object");
	}

	public DbArray asArray() throws TorsaNexError
	{
		throw typeMismatch("an array");
	}

	/**
	 * Returns the boxed result of the one accessor matching the tag. Int and UInt both come back
	 * as Integer, so a caller cannot tell them apart from the returned object alone.
	 */
	public final Object getValue() throws TorsaNexError
	{
		switch (type)
		{
			case String:
				return asString();
			case Int:
				return asInt();
			case UInt:
				return asUInt();
			case Long:
				return asLong();
			case Bool:
				return asBool();
			case Float:
				return asFloat();
			case Double:
				return asDouble();
			case ByteArray:
				return asByteArray();
			case DateTime:
				return asDateTime();
			case Obj:
				return asObject();
			case Array:
				return asArray();
			// Reached only by an enum constant with no case above.
			default:
				throw new TorsaNexError(ErrorCode.GeneralError, "Unknown DbValueType:" + type);
		}
	}

	/* package */final void appendTo(String indention, StringBuilder sb)
	{
		try
		{
			switch (type)
			{
				case String:
					// String content is appended as-is between the quotes.
					sb.append("\"").append(asString()).append("\"");
					break;
				case Int:
					sb.append(asInt());
					break;
				case UInt:
					sb.append(asUInt());
					break;
				case Long:
					sb.append(asLong());
					break;
				case Bool:
					sb.append(asBool());
					break;
				case Float:
					sb.append(asFloat());
					break;
				case Double:
					sb.append(asDouble());
					break;
				case ByteArray:
					// Bytes are never printed, only this placeholder.
					sb.append("(byte array)");
					break;
				case DateTime:
					sb.append(asDateTime().toString());
					break;
				case Obj:
					// Nested objects and arrays delegate to their core's appendTo with the same
					// indentation string, which is what makes the output recursive.
					asObject().values.appendTo(indention, sb);
					break;
				case Array:
					asArray().values.appendTo(indention, sb);
					break;
			}
		} catch (TorsaNexError e)
		{
			sb.append("Error reading property: " + e.getMessage());
		}
	}

	/**
	 * Builds the typed value for a wire property. A type with no case throws an unchecked
	 * RuntimeException, not a TorsaNexError.
	 */
	@SuppressLint("UseValueOf")
	public static DbValue fromMessage(TorsaNexChannelGenerated.PropertyValue value)
	{
		// Reads only the field named by valueType and ignores the rest. An unlisted type throws a
		// RuntimeException; the existing note covers the type.
		switch (value.valueType)
		{
			case String:
				return new StringValue(value.stringValue);
			case Int:
				return new IntValue(value.intValue);
			case UInt:
				return new UIntValue(value.uintValue);
			case Long:
				return new LongValue(value.longValue);
			case Bool:
				return new BoolValue(value.boolValue);
			case Float:
				return new FloatValue(value.floatValue);
			case Double:
				return new DoubleValue(value.doubleValue);
			case ByteArray:
				return new ByteArrayValue(value.byteArrayValue);
			case DateTime:
				// The wire value goes to Date(long), which counts milliseconds since the epoch;
				// for example, 1000 is one second after it.
				return new DateTimeValue(new Date(value.dateTimeValue));
			case Obj:
				// Owner, table, key and version are passed as null, but the constructor ignores
				// them anyway. Only objectValues feed the nested object.
				return new ObjectValue(new DbObject(null, null,
						null, null, false, value.objectValues));
			case Array:
				// DbArray's constructor sets its count to one more than the highest index present;
				// for example, indexes 0 and 4 give a count of 5.
				return new ArrayValue(new DbArray(value.arrayValues));
			default:
				throw new RuntimeException("Unknown DbValueType:" + value.valueType);
		}
	}

	/* package */static class TypedValue2<T>
			extends DbValue {

		/**
		 * Boxed storage of the typed value. The primitive accessors unbox it on return.
		 */
		protected final T value;

		TypedValue2(BigDBValueType type, T value)
		{
			this.type = type;
			this.value = value;
		}

	}

	static final class StringValue
			extends TypedValue2<String> {

		StringValue(String value)
		{
			super(BigDBValueType.String, value);
		}

		@Override
		public final String asString()
		{
			return value;
		}
	}

	static final class IntValue
			extends TypedValue2<Integer> {

		IntValue(int value)
		{
			super(BigDBValueType.Int, value);
		}

		@Override
		public final int asInt()
		{
			return value;
		}
	}

	static final class UIntValue
			extends TypedValue2<Integer> {

		/**
		 * The int is stored with no unsigned conversion. A value with the top bit set, such as -1,
		 * comes back negative from asUInt and from getValue.
		 */
		UIntValue(int value)
		{
			super(BigDBValueType.UInt, value);
		}

		@Override
		public final int asUInt()
		{
			return value;
		}

	}

	static final class LongValue
			extends TypedValue2<Long> {

		LongValue(long value)
		{
			super(BigDBValueType.Long, value);
		}

		@Override
		public final long asLong()
		{
			return value;
		}
	}

	static final class BoolValue
			extends TypedValue2<Boolean> {

		BoolValue(boolean value)
		{
			super(BigDBValueType.Bool, value);
		}

		@Override
		public final boolean asBool()
		{
			return value;
		}
	}

	static final class FloatValue
			extends TypedValue2<Float> {

		FloatValue(float value)
		{
			super(BigDBValueType.Float, value);
		}

		@Override
		public final float asFloat()
		{
			return value;
		}
	}

	static final class DoubleValue
			extends TypedValue2<Double> {

		DoubleValue(double value)
		{
			super(BigDBValueType.Double, value);
		}

		@Override
		public final double asDouble()
		{
			return value;
		}
	}

	static final class ByteArrayValue
			extends TypedValue2<byte[]> {

		ByteArrayValue(byte[] value)
		{
			super(BigDBValueType.ByteArray, value);
		}

		/**
		 * Returns the same array that was stored, not a copy. Changes made through the result are
		 * visible in this value.
		 */
		@Override
		public final byte[] asByteArray()
		{
			return value;
		}
	}

	static final class DateTimeValue
			extends TypedValue2<Date> {

		DateTimeValue(Date value)
		{
			super(BigDBValueType.DateTime, value);
		}

		@Override
		public final Date asDateTime()
		{
			return value;
		}
	}

	static final class ObjectValue
			extends TypedValue2<DbObject> {

		ObjectValue(DbObject value)
		{
			super(BigDBValueType.Obj, value);
		}

		@Override
		public final DbObject asObject()
		{
			return value;
		}
	}

	static final class ArrayValue
			extends TypedValue2<DbArray> {

		ArrayValue(DbArray value)
		{
			super(BigDBValueType.Array, value);
		}

		@Override
		public final DbArray asArray()
		{
			return value;
		}
	}
}
