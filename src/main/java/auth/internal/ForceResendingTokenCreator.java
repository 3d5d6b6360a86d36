/*
 * Rebuilds a PhoneAuthProvider.ForceResendingToken from a safe-parcel. Every field in the parcel
 * is skipped, so the token is always built empty.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneAuthProvider;

public final class ForceResendingTokenCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.w(parcel);
        // Each pass reads one field header and skips that field's payload, advancing until the
        // recorded end position.
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            SafeParcelReader.v(parcel, header);
        }
        SafeParcelReader.l(parcel, end);
        return new PhoneAuthProvider.ForceResendingToken();
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of i null slots for the Parcelable framework to fill.
        return new PhoneAuthProvider.ForceResendingToken[i];
    }
}
