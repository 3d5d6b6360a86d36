/*
 * Rebuilds a ModuleAvailabilityResponse from parcel fields, read in a loop while the data position
 * is below the bound from SafeParcelReader.w.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;

public final class ModuleAvailabilityResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int w = SafeParcelReader.w(parcel);
        int i = 0;
        boolean z = false;
        while (parcel.dataPosition() < w) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header pick the field: 1 is the boolean and 2 is the int. A
            // repeated id keeps its last value, and absent ones stay false and 0.
            char c = (char) readInt;
            if (c == 1) {
                z = SafeParcelReader.m(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.v(parcel, readInt);
            } else {
                i = SafeParcelReader.q(parcel, readInt);
            }
        }
        SafeParcelReader.l(parcel, w);
        return new ModuleAvailabilityResponse(z, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleAvailabilityResponse[i];
    }
}
