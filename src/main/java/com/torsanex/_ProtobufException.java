/*
 * Unchecked exception type for protobuf errors, with subtypes for a tag read with the wrong wire
 * type and for exceeding a recursion limit.
 */
package com.torsanex;

class _ProtobufException extends RuntimeException {

   public static class InvalidProtobufStream extends _ProtobufException {
      /**
       * The message names the offending field number and the class the stream was being read as.
       */
      public InvalidProtobufStream(int fieldNumber, String className) {
         super("Unable to read message; Tag " + fieldNumber + " was of wrong wiretype. Are you sure you can deserialize the stream as a " + className + "?");
      }
   }

   public static class RecursionLimitExceeded extends _ProtobufException {
      public RecursionLimitExceeded(String message) {
         super(message);
      }
   }

	public _ProtobufException(String msg) {
		super(msg);
	}
}
