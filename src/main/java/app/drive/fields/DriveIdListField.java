/*
 * Reads a field stored as a list of DriveId values from a Bundle under the field's name and
 * returns it as a set; readFromBundle just delegates to readCollection.
 */
package app.drive.fields;

import android.os.Bundle;

import com.google.android.gms.drive.DriveId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class DriveIdListField extends ListField {
    /**
     * FieldRegistry's static block registers this instance as a cleaner.
     */
    public static final com.google.gson.internal.a_2 converter = new com.google.gson.internal.a_2();

    @Override
    public final Object readFromBundle(Bundle state) {
        return readCollection(state);
    }

    @Override
    public final Collection<DriveId> readCollection(Bundle state) {
        ArrayList<DriveId> driveIds = state.getParcelableArrayList(this.fieldName);

        // A missing key gives null, not an empty set. A present list is copied into a HashSet, so
        // duplicate ids collapse and the list order is lost.
        return (driveIds == null) ? null : new HashSet<>(driveIds);
    }

    public DriveIdListField(String fieldName,
                            Collection fields, Collection extraFields) {
        super(fieldName, fields, extraFields);
    }
}
