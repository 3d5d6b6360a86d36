/*
 * Wire types of the protobuf encoding, each holding the numeric code stored in a tag's low bits;
 * forNumber maps a code back to its constant.
 */
package com.torsanex;

enum _WireType {
   Varint(0),
   Fixed64(1),
   LengthDelimited(2),
   StartGroup(3),
   EndGroup(4),
   Fixed32(5);

   public int value;
   _WireType(int value) {
      this.value = value;
   }

   public static _WireType forNumber(int value) {
      switch(value) {
         case 0: return Varint;
         case 1: return Fixed64;
         case 2: return LengthDelimited;
         case 3: return StartGroup;
         case 4: return EndGroup;
         case 5: return Fixed32;
         // Codes above 5 or below 0 raise an unchecked RuntimeException rather than returning
         // null.
         default: throw new RuntimeException("Invalid WireType: " + value);
      }
   }
}
