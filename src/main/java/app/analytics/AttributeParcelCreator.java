package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzlk;

import parcel.util.ParcelWriter;

public final class AttributeParcelCreator
implements Parcelable.Creator {
    public static void writeAttribute(zzlk attribute, Parcel parcel) {
        int headerPosition = ParcelWriter.beginVarHeader(parcel, 20293);
        int version = attribute.a;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeString(parcel, 2, attribute.b, false);
        long timestamp = attribute.c;
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(timestamp);
        ParcelWriter.writeLong(parcel, 4, attribute.d);
        ParcelWriter.writeString(parcel, 6, attribute.e, false);
        ParcelWriter.writeString(parcel, 7, attribute.h, false);
        Double doubleValue = attribute.i;
        if (doubleValue != null) {
            ParcelWriter.writeHeader(parcel, 8, 8);
            parcel.writeDouble(doubleValue);
        }
        ParcelWriter.finishVarHeader(parcel, headerPosition);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.w(parcel);
        String name = null;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String origin = null;
        Double doubleValue = null;
        long timestamp = 0L;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case '\u0001':
                    version = SafeParcelReader.q(parcel, header);
                    continue;
                case '\u0002':
                    name = SafeParcelReader.g(parcel, header);
                    continue;
                case '\u0003':
                    timestamp = SafeParcelReader.s(parcel, header);
                    continue;
                case '\u0004':
                    longValue = SafeParcelReader.t(parcel, header);
                    continue;
                case '\u0005': {
                    int size = SafeParcelReader.u(parcel, header);
                    if (size == 0) {
                        floatValue = null;
                        continue;
                    }
                    SafeParcelReader.y(parcel, size, 4);
                    floatValue = parcel.readFloat();
                    continue;
                }
                case '\u0006':
                    stringValue = SafeParcelReader.g(parcel, header);
                    continue;
                case '\u0007':
                    origin = SafeParcelReader.g(parcel, header);
                    continue;
                case '\b': {
                    int size = SafeParcelReader.u(parcel, header);
                    if (size == 0) {
                        doubleValue = null;
                        continue;
                    }
                    SafeParcelReader.y(parcel, size, 8);
                    doubleValue = parcel.readDouble();
                    continue;
                }
                default:
                    SafeParcelReader.v(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.l(parcel, end);
        return new zzlk(version, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzlk[n];
    }
}
