/*
 * Declares one method for types that report a non-null provider id.
 */
package auth.internal;

import androidx.annotation.NonNull;

public interface ProviderIdentifiable
{
    @NonNull
    String getProviderId();
}
