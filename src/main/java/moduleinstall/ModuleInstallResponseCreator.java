/*
 * Rebuilds a ModuleInstallResponse from a tagged parcel. It uses the same loop as the availability
 * creator, but with the field types swapped.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public final class ModuleInstallResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean z = false;
        int w = SafeParcelReader.w(parcel);
        int i = 0;
        while (parcel.dataPosition() < w) {
            int readInt = parcel.readInt();
            // Here id 1 is the int and id 2 the boolean, passed to the constructor in that order.
            // Missing fields default to 0 and false, and a repeated id keeps its last value.
            char c = (char) readInt;
            if (c == 1) {
                i = SafeParcelReader.q(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.v(parcel, readInt);
            } else {
                z = SafeParcelReader.m(parcel, readInt);
            }
        }
        SafeParcelReader.l(parcel, w);
        return new ModuleInstallResponse(i, z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleInstallResponse[i];
    }
}
