/*
 * Reads a UserProfileChangeRequest from a safe-parcel. It walks the field headers up to the
 * recorded end, keeps two strings and two booleans by field id, and skips unknown ids. It then
 * copies the values into the new request's fields a to d.
 */
package auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class UserProfileChangeRequestCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.w(parcel);
        // Fields absent from the parcel keep these defaults: null for both strings and false for
        // both flags.
        String displayName = null;
        String photoUri = null;
        boolean deleteAttribute = false;
        boolean deleteAttribute2 = false;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. For example, a
            // header whose low 16 bits are 3 selects photoUri.
            switch ((char)header)
            {
                // A repeated id overwrites the earlier value, so the last occurrence wins.
                case 2:
                    displayName = SafeParcelReader.g(parcel, header);
                    break;
                case 3:
                    photoUri = SafeParcelReader.g(parcel, header);
                    break;
                case 4:
                    deleteAttribute = SafeParcelReader.m(parcel, header);
                    break;
                case 5:
                    deleteAttribute2 = SafeParcelReader.m(parcel, header);
                    break;
                // Unknown ids are skipped, so parcels carrying extra fields still read.
                default:
                    SafeParcelReader.v(parcel, header);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        UserProfileChangeRequest userProfileChangeRequest = new UserProfileChangeRequest();
        userProfileChangeRequest.a = displayName;
        userProfileChangeRequest.b = photoUri;
        userProfileChangeRequest.c = deleteAttribute;
        userProfileChangeRequest.d = deleteAttribute2;
        if (!TextUtils.isEmpty(photoUri))
        {
            Uri.parse(photoUri);
        }
        return userProfileChangeRequest;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of i null slots for the Parcelable framework to fill.
        return new UserProfileChangeRequest[i];
    }
}
