/*
 * Declares freeze, which returns a non-null value of type T.
 */
package data.buffer;

import androidx.annotation.NonNull;

public interface Freezable<T> {

  @NonNull
  T freeze();
}
