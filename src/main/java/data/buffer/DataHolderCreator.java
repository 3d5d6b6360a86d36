/*
 * Rebuilds a DataHolder from a parcel in safe-parcel form. It reads field ids until an end
 * position, sends each id to its matching reader, then builds the holder and calls T0 on it before
 * returning. Fields that are absent from the parcel keep their defaults of null or 0.
 */
package data.buffer;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creates {@link DataHolder} instances from a {@link Parcel}.
 */
public final class DataHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // The returned value serves as the end position of this object's data, and the loop below
        // stops once the parcel reaches it.
        int validateObjectHeader = SafeParcelReader.w(in);
        String[] strings = null;
        CursorWindow[] cursorWindows = null;
        Bundle bundle = null;
        int versionCode = 0;
        int statusCode = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int fieldId = in.readInt();
            // The char cast means only the low 16 bits of the header pick the case, while each
            // reader still receives the full header.
            switch ((char) fieldId) {
                case '\u03e8':
                    versionCode = SafeParcelReader.q(in, fieldId);
                    break;
                case 1:
                    strings = SafeParcelReader.h(in, fieldId);
                    break;
                case 2:
                    cursorWindows = SafeParcelReader.j(in, fieldId, CursorWindow.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.q(in, fieldId);
                    break;
                case 4:
                    bundle = SafeParcelReader.c(in, fieldId);
                    break;
                // Any id without a case goes to SafeParcelReader.v, and the loop continues instead
                // of failing.
                default:
                    SafeParcelReader.v(in, fieldId);
            }
        }
        SafeParcelReader.l(in, validateObjectHeader);
        // The version code and status code stay 0 when their fields never appear.
        DataHolder dataHolder = new DataHolder(versionCode, strings, cursorWindows, statusCode, bundle);
        dataHolder.T0();
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataHolder[size];
    }
}
