/*
 * Defines the wire messages exchanged on a channel as protobuf-style encoders and decoders, nested
 * as static classes in an abstract base that extends Channel. Each message class writes its set
 * fields as tag and value pairs through a MessageWriter. It rebuilds itself from a MessageReader
 * by looping over tags until readTag returns null, and reports its encoded length through
 * getSerializedSize. That size is cached against the identity of a caller-supplied cacheId, which
 * is passed on unchanged to nested messages. Messages nest: JoinRequest and LoginSuccess hold
 * KeyValue and MethodCall lists, and PropertyValue forms trees through ArrayEntry and
 * ObjectProperty.
 */
package com.torsanex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds no state of its own; the nested message classes are static, so they are created and used
 * without any instance of this class.
 */
public abstract class TorsaNexChannelGenerated extends Channel {
	/**
	 * Package-private, so only classes in com.torsanex can extend this base.
	 */
	TorsaNexChannelGenerated() {
	}

	/**
	 * A pair of strings, with key as field 1 and value as field 2. A field is written only when it
	 * is non-null, so a pair with both fields null encodes to zero bytes.
	 */
	public final static class KeyValue implements ProtoMessage {
		public String key, value;
		/**
		 * Holds the cacheId from the last size computation. getSerializedSize compares it with ==
		 * rather than equals, so only the very same object reuses cachedSize.
		 */
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		/**
		 * Writes fields in ascending field-number order. Here cacheId goes unused, because
		 * KeyValue holds no nested messages.
		 */
		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (key != null) {
				output.writeTag(1, _WireType.LengthDelimited);
				output.writeString(key);
			}
			if (value != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeString(value);
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			// Fields are taken in whatever order they arrive, and a repeated tag overwrites the
			// earlier string. A field absent from the input keeps whatever this instance already
			// held, so only a fresh object yields null for missing fields.
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					// A known field number with the wrong wire type aborts the whole read with
					// InvalidProtobufStream, naming the field. Such a tag is not skipped.
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"Key");
					key = input.readString();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"Value");
					value = input.readString();
					break;
				default:
					// skipField consumes an unrecognised field number according to its wire type,
					// so input carrying extra fields still decodes.
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			// Reusing the same cacheId after changing fields returns the stale size, so a change
			// only shows up under a different cacheId object. The key starts as null, so a null
			// cacheId matches at once and returns the stored value of 0.
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (key != null) {
				size += ProtoSizes.computeTagSize(1);
				size += _CodedOutputStream.utf8Size(key);
			}
			if (value != null) {
				size += ProtoSizes.computeTagSize(2);
				size += _CodedOutputStream.utf8Size(value);
			}
			// Records the key together with the result, so a later call with the same cacheId (for
			// example from a parent summing nested sizes) returns without recomputing.
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * A named call with an ordered list of KeyValue arguments, where each argument becomes its own
	 * field-2 entry on the wire.
	 */
	public final static class MethodCall implements ProtoMessage {
		public String name;
		public ArrayList<KeyValue> arguments;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (name != null) {
				output.writeTag(1, _WireType.LengthDelimited);
				output.writeString(name);
			}
			// A null list and an empty list both write nothing, so after a read the two cannot be
			// told apart and arguments stays null.
			if (arguments != null && arguments.size() > 0) {
				for (KeyValue x : arguments) {
					output.writeTag(2, _WireType.LengthDelimited);
					// Each argument is written as a separate length-delimited field 2, carrying
					// the same cacheId as the parent.
					output.writeMessage(x, cacheId);
				}
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"Name");
					name = input.readString();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"Arguments");
					// The list is created on the first argument and appended to after that.
					// Reading into an instance that already has arguments adds to them rather than
					// replacing them.
					if (arguments == null)
						arguments = new ArrayList<KeyValue>();
					// A new KeyValue is filled for every entry, so parsed arguments never share an
					// object.
					arguments.add(input.readMessage(new KeyValue()));
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (name != null) {
				size += ProtoSizes.computeTagSize(1);
				size += _CodedOutputStream.utf8Size(name);
			}
			// Each element adds its own tag plus its message size, so three arguments add three
			// tags and three nested sizes.
			if (arguments != null && arguments.size() > 0) {
				for (KeyValue x : arguments) {
					size += ProtoSizes.computeTagSize(2);
					size += ProtoSizes.computeMessageSize(x, cacheId);
				}
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * Three strings, two KeyValue lists and two string lists, numbered 1 to 7 on the wire. The
	 * numbering follows the order of writeTo, not the order of declaration.
	 */
	public final static class JoinRequest implements ProtoMessage {
		public String gameId, connectionId, clientApi;
		public ArrayList<KeyValue> authenticationArguments, clientInfo;
		public ArrayList<String> playerInsightSegments, playCodes;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (gameId != null) {
				output.writeTag(1, _WireType.LengthDelimited);
				output.writeString(gameId);
			}
			if (connectionId != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeString(connectionId);
			}
			if (authenticationArguments != null
					&& authenticationArguments.size() > 0) {
				for (KeyValue x : authenticationArguments) {
					output.writeTag(3, _WireType.LengthDelimited);
					output.writeMessage(x, cacheId);
				}
			}
			if (playerInsightSegments != null
					&& playerInsightSegments.size() > 0) {
				for (String x : playerInsightSegments) {
					// Null entries in a string list are dropped from the output. The size loop
					// skips them the same way, so the computed size matches the bytes written.
					if (x == null)
						continue;
					output.writeTag(4, _WireType.LengthDelimited);
					output.writeString(x);
				}
			}

			// clientApi is written between the list fields because output follows field numbers,
			// and its number is 5.
			if (clientApi != null) {
				output.writeTag(5, _WireType.LengthDelimited);
				output.writeString(clientApi);
			}

			if (clientInfo != null && clientInfo.size() > 0) {
				for (KeyValue x : clientInfo) {
					output.writeTag(6, _WireType.LengthDelimited);
					output.writeMessage(x, cacheId);
				}
			}
			if (playCodes != null && playCodes.size() > 0) {
				for (String x : playCodes) {
					if (x == null)
						continue;
					output.writeTag(7, _WireType.LengthDelimited);
					output.writeString(x);
				}
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"GameId");
					gameId = input.readString();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"ConnectionId");
					connectionId = input.readString();
					break;
				case 3:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(3,
								"AuthenticationArguments");
					if (authenticationArguments == null)
						authenticationArguments = new ArrayList<KeyValue>();
					// Authentication arguments are collected in arrival order, and the list is
					// created lazily on the first one.
					authenticationArguments.add(input.readMessage(new KeyValue()));
					break;
				case 4:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(4,
								"PlayerInsightSegments");
					if (playerInsightSegments == null)
						playerInsightSegments = new ArrayList<String>();
					// Each field-4 tag adds one string, so segments keep their written order,
					// including duplicates.
					playerInsightSegments.add(input.readString());
					break;
				case 5:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(5,
								"ClientAPI");
					clientApi = input.readString();
					break;
				case 6:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(6,
								"ClientInfo");
					if (clientInfo == null)
						clientInfo = new ArrayList<KeyValue>();
					clientInfo.add(input.readMessage(new KeyValue()));
					break;
				case 7:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(7,
								"PlayCodes");
					if (playCodes == null)
						playCodes = new ArrayList<String>();
					playCodes.add(input.readString());
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (gameId != null) {
				size += ProtoSizes.computeTagSize(1);
				size += _CodedOutputStream.utf8Size(gameId);
			}
			if (connectionId != null) {
				size += ProtoSizes.computeTagSize(2);
				size += _CodedOutputStream.utf8Size(connectionId);
			}
			if (authenticationArguments != null
					&& authenticationArguments.size() > 0) {
				for (KeyValue x : authenticationArguments) {
					size += ProtoSizes.computeTagSize(3);
					size += ProtoSizes.computeMessageSize(x, cacheId);
				}
			}
			if (playerInsightSegments != null
					&& playerInsightSegments.size() > 0) {
				for (String x : playerInsightSegments) {
					// Mirrors the null skip in writeTo. Both loops must filter identically, or the
					// declared size and the written bytes would differ.
					if (x == null)
						continue;
					size += ProtoSizes.computeTagSize(4);
					size += _CodedOutputStream.utf8Size(x);
				}
			}
			if (clientApi != null) {
				size += ProtoSizes.computeTagSize(5);
				size += _CodedOutputStream.utf8Size(clientApi);
			}
			if (clientInfo != null && clientInfo.size() > 0) {
				for (KeyValue x : clientInfo) {
					size += ProtoSizes.computeTagSize(6);
					size += ProtoSizes.computeMessageSize(x, cacheId);
				}
			}
			if (playCodes != null && playCodes.size() > 0) {
				for (String x : playCodes) {
					if (x == null)
						continue;
					size += ProtoSizes.computeTagSize(7);
					size += _CodedOutputStream.utf8Size(x);
				}
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * The result of a login. It holds strings, two booleans, a nested PlayerInsightState, a
	 * MethodCall list and a list of new play codes, numbered 1 to 9 on the wire.
	 */
	public final static class LoginSuccess implements ProtoMessage {
		public String token, userId, gameFSRedirectMap, notificationClickPayload;
		public boolean showBranding, isSocialNetworkUser;
		public ArrayList<MethodCall> startDialogs;
		public ArrayList<String> newPlayCodes;
		public PlayerInsightState playerInsightState;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (token != null) {
				output.writeTag(1, _WireType.LengthDelimited);
				output.writeString(token);
			}
			if (userId != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeString(userId);
			}
			// A boolean is written as a varint only when true. False is the reader's default, so
			// leaving it out loses nothing.
			if (showBranding) {
				output.writeTag(3, _WireType.Varint);
				output.writeBool(showBranding);
			}
			if (gameFSRedirectMap != null) {
				output.writeTag(4, _WireType.LengthDelimited);
				output.writeString(gameFSRedirectMap);
			}
			if (playerInsightState != null) {
				output.writeTag(5, _WireType.LengthDelimited);
				output.writeMessage(playerInsightState, cacheId);
			}
			if (startDialogs != null && startDialogs.size() > 0) {
				for (MethodCall x : startDialogs) {
					output.writeTag(6, _WireType.LengthDelimited);
					output.writeMessage(x, cacheId);
				}
			}
			if (isSocialNetworkUser) {
				output.writeTag(7, _WireType.Varint);
				output.writeBool(isSocialNetworkUser);
			}
			if (newPlayCodes != null && newPlayCodes.size() > 0) {
				for (String x : newPlayCodes) {
					if (x == null)
						continue;
					output.writeTag(8, _WireType.LengthDelimited);
					output.writeString(x);
				}
			}
			if (notificationClickPayload != null) {
				output.writeTag(9, _WireType.LengthDelimited);
				output.writeString(notificationClickPayload);
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"Token");
					token = input.readString();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"UserId");
					userId = input.readString();
					break;
				case 3:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(3,
								"ShowBranding");
					showBranding = input.readBool();
					break;
				case 4:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(4,
								"GameFSRedirectMap");
					gameFSRedirectMap = input.readString();
					break;
				case 5:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(5,
								"PlayerInsightState");
					// A second field-5 entry replaces the earlier PlayerInsightState with a
					// freshly parsed one; the two are not merged.
					playerInsightState = input.readMessage(new PlayerInsightState());
					break;
				case 6:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(6,
								"StartDialogs");
					if (startDialogs == null)
						startDialogs = new ArrayList<MethodCall>();
					// Each field-6 entry is parsed into its own MethodCall and appended in arrival
					// order.
					startDialogs.add(input.readMessage(new MethodCall()));
					break;
				case 7:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(7,
								"IsSocialNetworkUser");
					isSocialNetworkUser = input.readBool();
					break;
				case 8:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(8,
								"NewPlayCodes");
					if (newPlayCodes == null)
						newPlayCodes = new ArrayList<String>();
					// New play codes accumulate one string per field-8 tag, in the order written.
					newPlayCodes.add(input.readString());
					break;
				case 9:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(9,
								"NotificationClickPayload");
					notificationClickPayload = input.readString();
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (token != null) {
				size += ProtoSizes.computeTagSize(1);
				size += _CodedOutputStream.utf8Size(token);
			}
			if (userId != null) {
				size += ProtoSizes.computeTagSize(2);
				size += _CodedOutputStream.utf8Size(userId);
			}
			// A true boolean takes one byte after its tag, so the value part is the constant 1
			// rather than a computed size.
			if (showBranding) {
				size += ProtoSizes.computeTagSize(3);
				size += 1;
			}
			if (gameFSRedirectMap != null) {
				size += ProtoSizes.computeTagSize(4);
				size += _CodedOutputStream.utf8Size(gameFSRedirectMap);
			}
			if (playerInsightState != null) {
				size += ProtoSizes.computeTagSize(5);
				size += ProtoSizes.computeMessageSize(playerInsightState, cacheId);
			}
			if (startDialogs != null && startDialogs.size() > 0) {
				for (MethodCall x : startDialogs) {
					size += ProtoSizes.computeTagSize(6);
					size += ProtoSizes.computeMessageSize(x, cacheId);
				}
			}
			if (isSocialNetworkUser) {
				size += ProtoSizes.computeTagSize(7);
				size += 1;
			}
			if (newPlayCodes != null && newPlayCodes.size() > 0) {
				for (String x : newPlayCodes) {
					if (x == null)
						continue;
					size += ProtoSizes.computeTagSize(8);
					size += _CodedOutputStream.utf8Size(x);
				}
			}
			if (notificationClickPayload != null) {
				size += ProtoSizes.computeTagSize(9);
				size += _CodedOutputStream.utf8Size(notificationClickPayload);
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * Carries no fields. It writes nothing, reports size 0, and its reader still consumes any
	 * fields present, leaving the input past them.
	 */
	public final static class EmptyMessage implements ProtoMessage {
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) {
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			// Every tag is skipped whatever its number, so any payload decodes to the same empty
			// message.
			for (WireTag tag; (tag = input.readTag()) != null;) {
				input.skipField(tag.fieldNumber, tag.wireType);
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			// The size is always 0 but is still stored under the key, keeping the same cache
			// protocol as the other messages.
			int size = 0;
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * An error code and text. A code of 0 is left out on write and reads back as 0, so 0 cannot be
	 * told apart from no code.
	 */
	public final static class ErrorMessage implements ProtoMessage {
		public int errorCode;
		public String message;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (errorCode != 0) {
				output.writeTag(1, _WireType.Varint);
				output.writeInt32(errorCode);
			}
			if (message != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeString(message);
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"ErrorCode");
					// The code is read as a raw varint straight from the underlying reader and
					// kept as an int.
					errorCode = input.reader.readRawVarint32();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"Message");
					message = input.readString();
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (errorCode != 0) {
				size += ProtoSizes.computeTagSize(1);
				size += ProtoSizes.computeInt32Size(errorCode);
			}
			if (message != null) {
				size += ProtoSizes.computeTagSize(2);
				size += _CodedOutputStream.utf8Size(message);
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * Names the kind of data a PropertyValue carries. Each constant's value is its wire number, 0
	 * to 10 in declaration order.
	 */
	public static enum ValueType {
		String(0),
		Int(1),
		UInt(2),
		Long(3),
		Bool(4),
		Float(5),
		Double(6),
		ByteArray(7),
		DateTime(8),
		Array(9),
		Obj(10);
		public int value;

		ValueType(int value) {
			this.value = value;
		}

		/**
		 * Maps a wire number back to its constant; for example, forNumber(5) returns Float. Any
		 * number outside 0 to 10 throws a RuntimeException, so an unknown type in the input fails
		 * the whole read instead of being skipped.
		 */
		public static ValueType forNumber(int id) {
			switch (id) {
			case 0:
				return String;
			case 1:
				return Int;
			case 2:
				return UInt;
			case 3:
				return Long;
			case 4:
				return Bool;
			case 5:
				return Float;
			case 6:
				return Double;
			case 7:
				return ByteArray;
			case 8:
				return DateTime;
			case 9:
				return Array;
			case 10:
				return Obj;
			default:
				throw new RuntimeException("Unknown ValueType: " + id);
			}
		}
	};

	/**
	 * One element of an array-typed PropertyValue: a position index and a nested value.
	 */
	public final static class ArrayEntry implements ProtoMessage {
		public int index;
		public PropertyValue value;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			// Index 0 is not written and reads back as 0, so the entry at position 0 carries only
			// its value on the wire.
			if (index != 0) {
				output.writeTag(1, _WireType.Varint);
				output.writeInt32(index);
			}
			if (value != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeMessage(value, cacheId);
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"Index");
					index = input.reader.readRawVarint32();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"Value");
					// The nested PropertyValue can itself hold arrays or objects, so decoding
					// recurses as deep as the data nests.
					value = input.readMessage(new PropertyValue());
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);

				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (index != 0) {
				size += ProtoSizes.computeTagSize(1);
				size += ProtoSizes.computeInt32Size(index);
			}
			if (value != null) {
				size += ProtoSizes.computeTagSize(2);
				size += ProtoSizes.computeMessageSize(value, cacheId);
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * A named member of an object-typed PropertyValue. Its value is parsed recursively, like
	 * ArrayEntry.
	 */
	public final static class ObjectProperty implements ProtoMessage {
		public String name;
		public PropertyValue value;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (name != null) {
				output.writeTag(1, _WireType.LengthDelimited);
				output.writeString(name);
			}
			if (value != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeMessage(value, cacheId);
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"Name");
					name = input.readString();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"Value");
					// A repeated field 2 replaces the earlier value with a newly parsed
					// PropertyValue.
					value = input.readMessage(new PropertyValue());
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (name != null) {
				size += ProtoSizes.computeTagSize(1);
				size += _CodedOutputStream.utf8Size(name);
			}
			if (value != null) {
				size += ProtoSizes.computeTagSize(2);
				size += ProtoSizes.computeMessageSize(value, cacheId);
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * A typed value. valueType says which field is meant, but writeTo emits every field that holds
	 * a non-default value whatever valueType says. Arrays and objects are stored as lists of
	 * ArrayEntry and ObjectProperty, so values can nest.
	 */
	public final static class PropertyValue implements ProtoMessage {
		public String stringValue;
		public int intValue, uintValue;
		public long longValue, dateTimeValue;
		public boolean boolValue;
		public float floatValue;
		public double doubleValue;
		public byte[] byteArrayValue;
		/**
		 * Defaults to String (wire number 0). It stays String after a read that carries no field
		 * 1.
		 */
		public ValueType valueType = ValueType.forNumber(0);
		public ArrayList<ArrayEntry> arrayValues;
		public ArrayList<ObjectProperty> objectValues;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			// The String type is the zero value and is left out, so the reader falls back to the
			// default above.
			if (valueType.value != 0) {
				output.writeTag(1, _WireType.Varint);
				output.writeInt32(valueType.value);
			}
			if (stringValue != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeString(stringValue);
			}
			if (intValue != 0) {
				output.writeTag(3, _WireType.Varint);
				output.writeInt32(intValue);
			}
			if (uintValue != 0) {
				output.writeTag(4, _WireType.Varint);
				output.writeInt32(uintValue);
			}
			// Longs go out as varints and are read back with readRawVarint64. Zero is omitted,
			// like the other numeric fields.
			if (longValue != 0) {
				output.writeTag(5, _WireType.Varint);
				output.writeInt64(longValue);
			}
			if (boolValue) {
				output.writeTag(6, _WireType.Varint);
				output.writeBool(boolValue);
			}
			// The != 0 test skips both 0.0f and -0.0f, because -0.0f == 0 in Java. NaN compares
			// unequal to 0, so it is written.
			if (floatValue != 0) {
				output.writeTag(7, _WireType.Fixed32);
				// raw float bits, little-endian
				_CodedOutputStream coded = output.output;
				// Four bytes go out lowest first. For example, 1.0f has raw bits 0x3F800000 and is
				// written as 00 00 80 3F, matching the readRawLittleEndian32 call in readFrom.
				int bits = Float.floatToRawIntBits(floatValue);
				coded.writeRawByte(bits & 0xff);
				coded.writeRawByte(bits >> 8 & 0xff);
				coded.writeRawByte(bits >> 16 & 0xff);
				coded.writeRawByte(bits >> 24 & 0xff);
			}
			if (doubleValue != 0) {
				output.writeTag(8, _WireType.Fixed64);
				// raw double bits, little-endian
				_CodedOutputStream coded = output.output;
				// Each shift is done on the long before narrowing to int, so bits above 31 reach
				// the upper four bytes. Using the raw bits keeps NaN bit patterns as they are.
				long bits = Double.doubleToRawLongBits(doubleValue);
				coded.writeRawByte((int) bits & 0xff);
				coded.writeRawByte((int) (bits >> 8) & 0xff);
				coded.writeRawByte((int) (bits >> 16) & 0xff);
				coded.writeRawByte((int) (bits >> 24) & 0xff);
				coded.writeRawByte((int) (bits >> 32) & 0xff);
				coded.writeRawByte((int) (bits >> 40) & 0xff);
				coded.writeRawByte((int) (bits >> 48) & 0xff);
				coded.writeRawByte((int) (bits >> 56) & 0xff);
			}
			if (byteArrayValue != null) {
				output.writeTag(9, _WireType.LengthDelimited);
				_CodedOutputStream coded = output.output;
				// The array is wrapped in a ByteString, and its length is written as a varint
				// before the bytes go straight into the output buffer.
				ByteString bytes = ByteString.copyFrom(byteArrayValue);
				coded.writeRawVarint32(bytes.bytes.length);
				int length = bytes.bytes.length;
				// Compares the length with the room left between position and limit in the output
				// buffer.
				if (coded.limit - coded.position >= length) {
					// fits into the remaining buffer
					bytes.copyTo(coded.buffer, 0, coded.position, length);
					// Advances position by hand, because copyTo writes into the buffer array
					// directly without updating it.
					coded.position = length + coded.position;
				} else {
					// fill the buffer, flush it, then write the rest
					int firstChunk = coded.limit - coded.position;
					bytes.copyTo(coded.buffer, 0, coded.position, firstChunk);
					int offset = firstChunk + 0;
					int remaining = length - firstChunk;
					// Position is moved to limit before flushBuffer, so the flush covers the first
					// chunk just copied in.
					coded.position = coded.limit;
					coded.flushBuffer();
					// If the rest fits in an empty buffer, it is copied to index 0 and left
					// buffered for the next flush.
					if (remaining <= coded.limit) {
						bytes.copyTo(coded.buffer, offset, 0, remaining);
						coded.position = remaining;
					} else {
						// Otherwise the buffer serves only as scratch: each chunk of at most limit
						// bytes is written straight to the underlying output, and position stays
						// as flushBuffer left it. With limit 4096, position 4000 and length 5000,
						// 96 bytes fill the buffer, then 4096 and 808 are written directly.
						InputStream stream = new ByteArrayInputStream(bytes.bytes);
						// The offset bytes already placed in the buffer are skipped. A
						// ByteArrayInputStream skips the full count when that many bytes remain,
						// which always holds here.
						if (offset != stream.skip(offset)) {
							throw new IllegalStateException("Skip failed? Should never happen.");
						}
						int read;
						for (; remaining > 0; remaining -= read) {
							int chunk = Math.min(remaining, coded.limit);
							// chunk never exceeds remaining, so the in-memory stream always has
							// the whole chunk to give.
							read = stream.read(coded.buffer, 0, chunk);
							if (read != chunk) {
								throw new IllegalStateException("Read failed? Should never happen");
							}
							coded.output.write(coded.buffer, 0, read);
						}
					}
				}
			}
			// The timestamp is held as a long and encoded exactly like longValue, under field 10.
			if (dateTimeValue != 0) {
				output.writeTag(10, _WireType.Varint);
				output.writeInt64(dateTimeValue);
			}
			if (arrayValues != null && arrayValues.size() > 0) {
				for (ArrayEntry x : arrayValues) {
					output.writeTag(11, _WireType.LengthDelimited);
					output.writeMessage(x, cacheId);
				}
			}
			if (objectValues != null && objectValues.size() > 0) {
				for (ObjectProperty x : objectValues) {
					output.writeTag(12, _WireType.LengthDelimited);
					output.writeMessage(x, cacheId);
				}
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"ValueType");
					// An unknown type number makes forNumber throw, which ends the read of the
					// whole enclosing message.
					valueType = ValueType.forNumber(input.reader.readRawVarint32());
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"String");
					stringValue = input.readString();
					break;
				case 3:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(3,
								"Int");
					intValue = input.reader.readRawVarint32();
					break;
				case 4:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(4,
								"UInt");
					uintValue = input.reader.readRawVarint32();
					break;
				case 5:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(5,
								"Long");
					longValue = input.readRawVarint64();
					break;
				case 6:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(6,
								"Bool");
					boolValue = input.readBool();
					break;
				case 7:
					if (tag.wireType != _WireType.Fixed32)
						throw new _ProtobufException.InvalidProtobufStream(7,
								"Float");
					// Reads four little-endian bytes and reinterprets them as float bits,
					// reversing the encoding in writeTo.
					floatValue = Float.intBitsToFloat(input.reader.readRawLittleEndian32());
					break;
				case 8:
					if (tag.wireType != _WireType.Fixed64)
						throw new _ProtobufException.InvalidProtobufStream(8,
								"Double");
					doubleValue = Double.longBitsToDouble(input.reader.readRawLittleEndian64());
					break;
				case 9: {
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(9,
								"ByteArray");
					// The byte array is read by hand through the reader's InputBuffer: first its
					// varint length, then the bytes.
					InputBuffer coded = input.reader;
					int length = coded.readRawVarint32();
					ByteString bytes;
					// A zero length uses the shared empty ByteString and reads no further bytes.
					if (length == 0) {
						bytes = ByteString.EMPTY;
					} else if (length <= coded.bufferSize - coded.bufferPos && length > 0) {
						// take the bytes straight from the input buffer
						bytes = ByteString.copyFrom(coded.buffer, coded.bufferPos, length);
						// bufferPos is advanced by hand because the bytes were copied straight out
						// of the buffer. Without this, the same bytes would be parsed again as the
						// next tag.
						coded.bufferPos = length + coded.bufferPos;
					} else {
						// Any length the current buffer cannot satisfy is handed to readRawBytes.
						bytes = ByteString.copyFrom(coded.readRawBytes(length));
					}
					// byteArrayValue always receives a newly allocated array of exactly count
					// bytes, filled by System.arraycopy.
					int count = bytes.bytes.length;
					byte[] copy = new byte[count];
					System.arraycopy(bytes.bytes, 0, copy, 0, count);
					byteArrayValue = copy;
					break;
				}
				case 10:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(10,
								"DateTime");
					dateTimeValue = input.readRawVarint64();
					break;
				case 11:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(11,
								"ArrayProperties");
					if (arrayValues == null)
						arrayValues = new ArrayList<ArrayEntry>();
					arrayValues.add(input.readMessage(new ArrayEntry()));
					break;
				case 12:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(12,
								"ObjectProperties");
					if (objectValues == null)
						objectValues = new ArrayList<ObjectProperty>();
					objectValues.add(input.readMessage(new ObjectProperty()));
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (valueType.value != 0) {
				size += ProtoSizes.computeTagSize(1);
				size += ProtoSizes.computeInt32Size(valueType.value);
			}
			if (stringValue != null) {
				size += ProtoSizes.computeTagSize(2);
				size += _CodedOutputStream.utf8Size(stringValue);
			}
			if (intValue != 0) {
				size += ProtoSizes.computeTagSize(3);
				size += ProtoSizes.computeInt32Size(intValue);
			}
			if (uintValue != 0) {
				size += ProtoSizes.computeTagSize(4);
				size += ProtoSizes.computeInt32Size(uintValue);
			}
			if (longValue != 0) {
				size += ProtoSizes.computeTagSize(5);
				size += ProtoSizes.computeRawVarint64Size(longValue);
			}
			if (boolValue) {
				size += ProtoSizes.computeTagSize(6);
				size += 1;
			}
			// Fixed32 and Fixed64 values take exactly 4 and 8 bytes after their tags, the same
			// bytes writeTo emits.
			if (floatValue != 0) {
				size += ProtoSizes.computeTagSize(7);
				size += 4;
			}
			if (doubleValue != 0) {
				size += ProtoSizes.computeTagSize(8);
				size += 8;
			}
			if (byteArrayValue != null) {
				size += ProtoSizes.computeTagSize(9);
				// Mirrors writeTo: the tag, a varint length prefix, then the bytes. A 300-byte
				// array adds the tag size, a 2-byte prefix and 300 bytes.
				ByteString bytes = ByteString.copyFrom(byteArrayValue);
				int prefixSize = _CodedOutputStream.computeRawVarint32Size(bytes.bytes.length);
				size += bytes.bytes.length + prefixSize;
			}
			if (dateTimeValue != 0) {
				size += ProtoSizes.computeTagSize(10);
				size += ProtoSizes.computeRawVarint64Size(dateTimeValue);
			}
			// Each entry counts its own tag plus its nested size. Nested sizes are sought under
			// the same cacheId, so a tree is summed in one pass.
			if (arrayValues != null && arrayValues.size() > 0) {
				for (ArrayEntry x : arrayValues) {
					size += ProtoSizes.computeTagSize(11);
					size += ProtoSizes.computeMessageSize(x, cacheId);
				}
			}
			if (objectValues != null && objectValues.size() > 0) {
				for (ObjectProperty x : objectValues) {
					size += ProtoSizes.computeTagSize(12);
					size += ProtoSizes.computeMessageSize(x, cacheId);
				}
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}
	/**
	 * A player's public details. All five fields are optional, and missing strings read back as
	 * null.
	 */
	public final static class PlayerProfile implements ProtoMessage {
		public String userId, displayName, avatarUrl, countryCode;
		public long lastOnline;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (userId != null) {
				output.writeTag(1, _WireType.LengthDelimited);
				output.writeString(userId);
			}
			if (displayName != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeString(displayName);
			}
			if (avatarUrl != null) {
				output.writeTag(3, _WireType.LengthDelimited);
				output.writeString(avatarUrl);
			}
			// lastOnline goes out as a varint only when nonzero, so 0 means the field was absent.
			if (lastOnline != 0) {
				output.writeTag(4, _WireType.Varint);
				output.writeInt64(lastOnline);
			}
			if (countryCode != null) {
				output.writeTag(5, _WireType.LengthDelimited);
				output.writeString(countryCode);
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"UserId");
					userId = input.readString();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"DisplayName");
					displayName = input.readString();
					break;
				case 3:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(3,
								"AvatarUrl");
					avatarUrl = input.readString();
					break;
				case 4:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(4,
								"LastOnline");
					// Read as a 64-bit varint, matching the writeInt64 encoding and the
					// computeRawVarint64Size sizing.
					lastOnline = input.readRawVarint64();
					break;
				case 5:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(5,
								"CountryCode");
					countryCode = input.readString();
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (userId != null) {
				size += ProtoSizes.computeTagSize(1);
				size += _CodedOutputStream.utf8Size(userId);
			}
			if (displayName != null) {
				size += ProtoSizes.computeTagSize(2);
				size += _CodedOutputStream.utf8Size(displayName);
			}
			if (avatarUrl != null) {
				size += ProtoSizes.computeTagSize(3);
				size += _CodedOutputStream.utf8Size(avatarUrl);
			}
			if (lastOnline != 0) {
				size += ProtoSizes.computeTagSize(4);
				size += ProtoSizes.computeRawVarint64Size(lastOnline);
			}
			if (countryCode != null) {
				size += ProtoSizes.computeTagSize(5);
				size += _CodedOutputStream.utf8Size(countryCode);
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * The caller's own profile, a list of friend profiles, and a list of blocked ids held as
	 * strings.
	 */
	public static final class FriendsList implements ProtoMessage {
		public PlayerProfile myProfile;
		public ArrayList<PlayerProfile> friends;
		public ArrayList<String> blocked;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (myProfile != null) {
				output.writeTag(1, _WireType.LengthDelimited);
				output.writeMessage(myProfile, cacheId);
			}
			if (friends != null && friends.size() > 0) {
				for (PlayerProfile x : friends) {
					output.writeTag(2, _WireType.LengthDelimited);
					output.writeMessage(x, cacheId);
				}
			}
			// Null ids in blocked are skipped both here and in the size loop, keeping the two in
			// step.
			if (blocked != null && blocked.size() > 0) {
				for (String x : blocked) {
					if (x == null)
						continue;
					output.writeTag(3, _WireType.LengthDelimited);
					output.writeString(x);
				}
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"MyProfile");
					// A repeated field 1 replaces the earlier profile rather than adding to it.
					myProfile = input.readMessage(new PlayerProfile());
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"Friends");
					if (friends == null)
						friends = new ArrayList<PlayerProfile>();
					friends.add(input.readMessage(new PlayerProfile()));
					break;
				case 3:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(3,
								"Blocked");
					if (blocked == null)
						blocked = new ArrayList<String>();
					blocked.add(input.readString());
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (myProfile != null) {
				size += ProtoSizes.computeTagSize(1);
				size += ProtoSizes.computeMessageSize(myProfile, cacheId);
			}
			if (friends != null && friends.size() > 0) {
				for (PlayerProfile x : friends) {
					size += ProtoSizes.computeTagSize(2);
					size += ProtoSizes.computeMessageSize(x, cacheId);
				}
			}
			if (blocked != null && blocked.size() > 0) {
				for (String x : blocked) {
					if (x == null)
						continue;
					size += ProtoSizes.computeTagSize(3);
					size += _CodedOutputStream.utf8Size(x);
				}
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}

	}

	/**
	 * An online player count and a list of KeyValue segments. A count of 0 is left out and reads
	 * back as 0.
	 */
	public final static class PlayerInsightState implements ProtoMessage {
		public int playersOnline;
		public ArrayList<KeyValue> segments;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			if (playersOnline != 0) {
				output.writeTag(1, _WireType.Varint);
				output.writeInt32(playersOnline);
			}
			if (segments != null && segments.size() > 0) {
				for (KeyValue x : segments) {
					output.writeTag(2, _WireType.LengthDelimited);
					output.writeMessage(x, cacheId);
				}
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"PlayersOnline");
					// The count is read as a raw 32-bit varint straight from the reader.
					playersOnline = input.reader.readRawVarint32();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"Segments");
					if (segments == null)
						segments = new ArrayList<KeyValue>();
					segments.add(input.readMessage(new KeyValue()));
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (playersOnline != 0) {
				size += ProtoSizes.computeTagSize(1);
				size += ProtoSizes.computeInt32Size(playersOnline);
			}
			if (segments != null && segments.size() > 0) {
				for (KeyValue x : segments) {
					size += ProtoSizes.computeTagSize(2);
					size += ProtoSizes.computeMessageSize(x, cacheId);
				}
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}

	/**
	 * An error code and message plus separate error strings for individual inputs. errorCode is
	 * field 1 even though it is declared last.
	 */
	public final static class ErrorResponse implements ProtoMessage {
		public String message, usernameError, passwordError, emailError, captchaError;
		public int errorCode;
		private Object cachedSizeKey = null;
		private int cachedSize = 0;

		@Override
		public final void writeTo(MessageWriter output, Object cacheId) throws IOException {
			// A code of 0 is omitted. Each string below is written only when non-null, so a reader
			// sees null for any input without an error.
			if (errorCode != 0) {
				output.writeTag(1, _WireType.Varint);
				output.writeInt32(errorCode);
			}
			if (message != null) {
				output.writeTag(2, _WireType.LengthDelimited);
				output.writeString(message);
			}
			if (usernameError != null) {
				output.writeTag(3, _WireType.LengthDelimited);
				output.writeString(usernameError);
			}
			if (passwordError != null) {
				output.writeTag(4, _WireType.LengthDelimited);
				output.writeString(passwordError);
			}
			if (emailError != null) {
				output.writeTag(5, _WireType.LengthDelimited);
				output.writeString(emailError);
			}
			if (captchaError != null) {
				output.writeTag(6, _WireType.LengthDelimited);
				output.writeString(captchaError);
			}
		}

		@Override
		public final void readFrom(MessageReader input) throws IOException {
			for (WireTag tag; (tag = input.readTag()) != null;) {
				switch (tag.fieldNumber) {
				case 1:
					if (tag.wireType != _WireType.Varint)
						throw new _ProtobufException.InvalidProtobufStream(1,
								"ErrorCode");
					errorCode = input.reader.readRawVarint32();
					break;
				case 2:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(2,
								"Message");
					message = input.readString();
					break;
				case 3:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(3,
								"UsernameError");
					usernameError = input.readString();
					break;
				case 4:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(4,
								"PasswordError");
					passwordError = input.readString();
					break;
				case 5:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(5,
								"EmailError");
					emailError = input.readString();
					break;
				case 6:
					if (tag.wireType != _WireType.LengthDelimited)
						throw new _ProtobufException.InvalidProtobufStream(6,
								"CaptchaError");
					captchaError = input.readString();
					break;
				default:
					input.skipField(tag.fieldNumber, tag.wireType);
				}
			}
		}

		@Override
		public final int getSerializedSize(Object cacheId) {
			// Uses the same identity-keyed cache as the other messages, summing six optional
			// fields when the key differs.
			if (cachedSizeKey == cacheId)
				return cachedSize;
			int size = 0;
			if (errorCode != 0) {
				size += ProtoSizes.computeTagSize(1);
				size += ProtoSizes.computeInt32Size(errorCode);
			}
			if (message != null) {
				size += ProtoSizes.computeTagSize(2);
				size += _CodedOutputStream.utf8Size(message);
			}
			if (usernameError != null) {
				size += ProtoSizes.computeTagSize(3);
				size += _CodedOutputStream.utf8Size(usernameError);
			}
			if (passwordError != null) {
				size += ProtoSizes.computeTagSize(4);
				size += _CodedOutputStream.utf8Size(passwordError);
			}
			if (emailError != null) {
				size += ProtoSizes.computeTagSize(5);
				size += _CodedOutputStream.utf8Size(emailError);
			}
			if (captchaError != null) {
				size += ProtoSizes.computeTagSize(6);
				size += _CodedOutputStream.utf8Size(captchaError);
			}
			cachedSizeKey = cacheId;
			cachedSize = size;
			return size;
		}
	}
}
