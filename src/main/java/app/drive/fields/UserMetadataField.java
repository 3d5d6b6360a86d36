/*
 * Defines a user-metadata field that is read as one Parcelable and declares five dotted sub-field
 * names built from its own name, with no extra fields.
 */
package app.drive.fields;

import com.google.android.gms.drive.UserMetadata;

import java.util.Arrays;
import java.util.Collections;

public final class UserMetadataField extends ParcelableField<UserMetadata> {
    public UserMetadataField(String fieldName) {
        // For a field named "owner" the names are "owner.permissionId", "owner.displayName",
        // "owner.picture" and so on.
        super(fieldName,
                Arrays.asList(new String[]{
                        buildFieldName(fieldName, "permissionId"),
                        buildFieldName(fieldName, "displayName"),
                        buildFieldName(fieldName, "picture"),
                        buildFieldName(fieldName, "isAuthenticatedUser"),
                        buildFieldName(fieldName, "emailAddress")}), Collections.emptyList());
    }

    public static String buildFieldName(String prefix, String suffix) {
        // The capacity is exact: prefix, one dot, suffix. For "owner" and "picture" that is 5 + 1
        // + 7 = 13 characters.
        StringBuilder sb = new StringBuilder(
                prefix.length() +
                        1 +
                        suffix.length());
        sb.append(prefix)
                .append(".")
                .append(suffix);
        return sb.toString();
    }
}
