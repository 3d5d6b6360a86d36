/*
 * Base for fields whose value is kept in a Bundle as a single Parcelable under the field name;
 * readFromBundle returns it, or null when the key is absent.
 */
package app.drive.fields;

import android.os.Bundle;

import com.google.android.gms.common.internal.ReflectedParcelable;

import java.util.Collection;

public abstract class ParcelableField<T extends ReflectedParcelable> extends fields.BaseField {
  @Override
  public final Object readFromBundle(Bundle state) {
    // The cast throws ClassCastException if the stored Parcelable is not a ReflectedParcelable.
    return (ReflectedParcelable) state.getParcelable(fieldName);
  }

  public ParcelableField(String fieldName, Collection fields,
      Collection extraFields) {
    super(fieldName, fields, extraFields);
  }
}
