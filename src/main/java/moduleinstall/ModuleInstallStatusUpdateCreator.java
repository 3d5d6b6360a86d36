/*
 * Rebuilds a ModuleInstallStatusUpdate from up to five tagged fields, dispatched on the low 16
 * bits of each header.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int w = SafeParcelReader.w(parcel);
        int i2 = 0;
        int i3 = 0;
        Long l = null;
        Long l2 = null;
        while (parcel.dataPosition() < w) {
            int readInt = parcel.readInt();
            // Ids 1, 2 and 5 are ints that default to 0. Ids 3 and 4 are Long values that stay
            // null when absent, and any other id goes to SafeParcelReader.v.
            char c = (char) readInt;
            if (c == 1) {
                i2 = SafeParcelReader.q(parcel, readInt);
            } else if (c == 2) {
                i3 = SafeParcelReader.q(parcel, readInt);
            } else if (c == 3) {
                l = SafeParcelReader.t(parcel, readInt);
            } else if (c == 4) {
                l2 = SafeParcelReader.t(parcel, readInt);
            } else if (c != 5) {
                SafeParcelReader.v(parcel, readInt);
            } else {
                i = SafeParcelReader.q(parcel, readInt);
            }
        }
        SafeParcelReader.l(parcel, w);
        // Field 5 is read into i but passed last, after the two Longs, so the constructor receives
        // the fields in id order 1, 2, 3, 4, 5.
        return new ModuleInstallStatusUpdate(i2, i3, l, l2, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleInstallStatusUpdate[i];
    }
}
