/*
 * Writes typed fields into a Parcel, each tagged with a header int whose low 16 bits carry the
 * field id and high 16 bits the byte size. Fixed-size values use writeHeader with a known size.
 * Variable-size values call beginVarHeader, write their data, then call finishVarHeader, which
 * goes back and fills in the real length; the two calls must always be paired around the data they
 * measure. Parcelable arrays and lists also prefix each element with its own length.
 */
package parcel.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public final class ParcelWriter {
    /**
     * A null value writes nothing at all, so a reader sees the field as absent.
     */
    public static void writeBoolean(@NonNull Parcel parcel, int header, @NonNull Boolean value) {
        if (value != null) {
            // Booleans are stored as a 4-byte int, 1 or 0.
            writeHeader(parcel, header, 4);
            parcel.writeInt(value ? 1 : 0);
        }
    }

    public static void writeBundle(int header, @NonNull Bundle value, @NonNull Parcel parcel) {
        if (value == null) {
            return;
        }

        int pos = beginVarHeader(parcel, header);
        parcel.writeBundle(value);
        finishVarHeader(parcel, pos);
    }

    public static void writeByteArray(@NonNull Parcel parcel, int header, @NonNull byte[] value, boolean writeNull) {
        if (value != null) {
            int pos = beginVarHeader(parcel, header);
            parcel.writeByteArray(value);
            finishVarHeader(parcel, pos);
        } else if (writeNull) {
            // With writeNull set, a null array still writes a header with size 0, marking the
            // field present but empty rather than absent.
            writeHeader(parcel, header, 0);
        }

    }

    public static void writeBinder(@NonNull Parcel parcel, int header, @NonNull IBinder value) {
        if (value == null) {
            return;
        }

        int pos = beginVarHeader(parcel, header);
        parcel.writeStrongBinder(value);
        finishVarHeader(parcel, pos);
    }

    public static void writeInteger(@NonNull Parcel parcel, int header, @NonNull Integer value) {
        if (value != null) {
            writeHeader(parcel, header, 4);
            parcel.writeInt(value);
        }
    }

    public static void writeLong(@NonNull Parcel parcel, int header, @NonNull Long value) {
        if (value != null) {
            // Size 8 because a long takes two ints in the parcel.
            writeHeader(parcel, header, 8);
            parcel.writeLong(value);
        }
    }

    public static void writeParcelable(@NonNull Parcel parcel, int header, @NonNull Parcelable value, int flags, boolean writeNull) {
        if (value != null) {
            int pos = beginVarHeader(parcel, header);
            value.writeToParcel(parcel, flags);
            finishVarHeader(parcel, pos);
        } else if (writeNull) {
            writeHeader(parcel, header, 0);
        }

    }

    public static void writeString(@NonNull Parcel parcel, int header, @NonNull String value, boolean writeNull) {
        if (value != null) {
            int pos = beginVarHeader(parcel, header);
            parcel.writeString(value);
            finishVarHeader(parcel, pos);
        } else if (writeNull) {
            writeHeader(parcel, header, 0);
        }

    }

    public static void writeStringArray(@NonNull Parcel parcel, int header, @NonNull String[] value) {
        if (value == null) {
            return;
        }

        int pos = beginVarHeader(parcel, header);
        parcel.writeStringArray(value);
        finishVarHeader(parcel, pos);
    }

    public static void writeStringList(@NonNull Parcel parcel, int header, @NonNull List value) {
        if (value == null) {
            return;
        }

        int pos = beginVarHeader(parcel, header);
        parcel.writeStringList(value);
        finishVarHeader(parcel, pos);
    }

    public static void writeParcelableArray(@NonNull Parcel out, int header, @NonNull Parcelable[] value, int flags) {
        if (value == null) {
            return;
        }

        int pos = beginVarHeader(out, header);

        int length = value.length;

        // The element count comes first so a reader knows how many entries follow.
        out.writeInt(length);
        for (int i = 0; i < length; ++i) {
            Parcelable element = value[i];
            if (element == null) {
                // A null element is written as a single 0 with no data.
                out.writeInt(0);
            } else {
                int subheaderWriteOffset = out.dataPosition();
                // Placeholder slot; it is overwritten below with the element's byte length.
                out.writeInt(1);

                int subheaderDataOffset = out.dataPosition();
                element.writeToParcel(out, flags);
                int subheaderEndpoint = out.dataPosition();
                // Seeks back to the placeholder, writes the length, then returns to the end so
                // later writes continue after the element; e.g. data from 200 to 236 stores 36 at
                // 196.
                out.setDataPosition(subheaderWriteOffset);
                int subheaderLength = subheaderEndpoint - subheaderDataOffset;
                out.writeInt(subheaderLength);
                out.setDataPosition(subheaderEndpoint);
            }
        }

        finishVarHeader(out, pos);
    }

    public static <T extends Parcelable> void writeParcelableList(@NonNull Parcel parcel, int header, @NonNull List<T> value, boolean nullSupported) {
        if (value == null) {
            if (nullSupported) {
                writeHeader(parcel, header, 0);
            }
            return;
        }

        int pos = beginVarHeader(parcel, header);

        int length = value.size();

        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            Parcelable element = value.get(i);
            if (element == null) {
                parcel.writeInt(0);
            } else {
                int subheaderWriteOffset = parcel.dataPosition();
                parcel.writeInt(1);

                int subheaderDataOffset = parcel.dataPosition();
                // Unlike the array variant, list elements are always written with flags 0,
                // whatever the caller uses.
                element.writeToParcel(parcel, 0);
                int subheaderEndpoint = parcel.dataPosition();
                parcel.setDataPosition(subheaderWriteOffset);
                int subheaderLength = subheaderEndpoint - subheaderDataOffset;
                parcel.writeInt(subheaderLength);
                parcel.setDataPosition(subheaderEndpoint);
            }
        }

        finishVarHeader(parcel, pos);
    }

    public static void writeHeader(Parcel parcel, int param, int size) {
        // The id is assumed to fit in 16 bits, since higher bits would mix into the size; id 3
        // with size 4 gives 0x00040003.
        parcel.writeInt(param | size << 16);
    }

    public static int beginVarHeader(Parcel parcel, int param) {
        // 0xffff in the high half marks a variable-size field whose real length sits in the
        // following int, written here as 0 until finishVarHeader replaces it.
        parcel.writeInt(param | 0xffff0000);
        parcel.writeInt(0);
        // The returned position is where the field data starts; finishVarHeader measures from it.
        return parcel.dataPosition();
    }

    public static void finishVarHeader(Parcel parcel, int loc) {
        int endDataVal = parcel.dataPosition();
        // loc - 4 is the length placeholder; e.g. header at 100, placeholder at 104, data from 108
        // to 120 stores 12 there and then seeks back to 120.
        parcel.setDataPosition(loc - 4);
        parcel.writeInt(endDataVal - loc);
        parcel.setDataPosition(endDataVal);
    }
}
