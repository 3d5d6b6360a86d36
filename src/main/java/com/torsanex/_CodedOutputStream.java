package com.torsanex;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Encodes and writes low-level protocol buffer values (single bytes and varints).
 * 
 * <p>This class is totally unsynchronized.
 */
final class _CodedOutputStream {

	public static class OutOfSpaceException extends IOException {
		private static final long serialVersionUID = -6947486886997889499L;

		OutOfSpaceException() {
			super("CodedOutputStream was writing to a flat byte array and ran out of space.");
		}
	}

	/**
	 * Computes the encoded size of a string: its varint length prefix plus its UTF-8 bytes.
	 */
	public static int utf8Size(String value) {
		try {
			byte[] bytes = value.getBytes("UTF-8");
			// The length prefix is counted in UTF-8 bytes, not chars. For example, "héllo" is 6
			// bytes, so the size is 1 + 6 = 7.
			return computeRawVarint32Size(bytes.length) + bytes.length;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 not supported.", e);
		}
	}

	final OutputStream output;

	final byte[] buffer;
	int position;

	final int limit;

	/**
	 * With a null output the buffer is the whole destination, and filling it throws
	 * OutOfSpaceException instead of flushing.
	 */
	_CodedOutputStream(OutputStream output, byte[] buffer) {
		this.output = output;
		this.buffer = buffer;
		position = 0;
		limit = buffer.length;
	}

	void flushBuffer() throws IOException {
		if (output == null) {
			throw new OutOfSpaceException();
		}
		output.write(buffer, 0, position);
		position = 0;
	}

	/**
	 * Write a single byte.
	 */
	public final void writeRawByte(final int value) throws IOException {
		final byte b = (byte) value;
		// Flushes only when full, so bytes stay buffered until a later flush.
		if (position == limit) {
			flushBuffer();
		}
		buffer[position++] = b;
	}

	/**
	 * Encode and write a varint.  {@code value} is treated as unsigned,
	 * so it won't be sign-extended if negative.
	 */

	public final void writeRawVarint32(int value) throws IOException {
		// Writes 7 bits per byte, low group first, with the high bit set on every byte but the
		// last. For example, 300 becomes 0xAC 0x02, and a negative value takes 5 bytes because >>>
		// shifts in zeros.
		while (true) {
			if ((value & ~0x7F) == 0) {
				writeRawByte(value);
				return;
			} else {
				writeRawByte((value & 0x7F) | 0x80);
				value >>>= 7;
			}
		}
	}

	/**
	 * Compute the number of bytes that would be needed to encode a varint.
	 * {@code value} is treated as unsigned, so it won't be sign-extended if
	 * negative.
	 */
	public static int computeRawVarint32Size(final int value) {
		// Each test checks whether any bits remain above 7, 14, 21 or 28; for example, 300 needs 2
		// bytes.
		if ((value & (0xffffffff << 7)) == 0) return 1;
		if ((value & (0xffffffff << 14)) == 0) return 2;
		if ((value & (0xffffffff << 21)) == 0) return 3;
		if ((value & (0xffffffff << 28)) == 0) return 4;
		return 5;
	}

	/**
	 * Encode and write a varint.
	 */
	public final void writeRawVarint64(long value) throws IOException {
		// The same scheme over 64 bits, so a negative value takes 10 bytes.
		while (true) {
			if ((value & ~0x7FL) == 0) {
				writeRawByte((int) value);
				return;
			} else {
				writeRawByte(((int) value & 0x7F) | 0x80);
				value >>>= 7;
			}
		}
	}
}
