/*
 * Rebuilds a ModuleInstallIntentResponse that holds at most one PendingIntent, read from the
 * parcel's field 1.
 */
package moduleinstall;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

public final class ModuleInstallIntentResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int w = SafeParcelReader.w(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < w) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header select the field, and any id but 1 goes to
            // SafeParcelReader.v. If no field 1 is present, the response gets a null
            // PendingIntent.
            if (((char) readInt) != 1) {
                SafeParcelReader.v(parcel, readInt);
            } else {
                pendingIntent = SafeParcelReader.f(parcel, readInt, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.l(parcel, w);
        return new ModuleInstallIntentResponse(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleInstallIntentResponse[i];
    }
}
