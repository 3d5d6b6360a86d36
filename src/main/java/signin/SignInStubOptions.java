/*
 * Options type whose equals and hashCode both throw a NullPointerException on every call.
 */
package signin;

import androidx.annotation.Nullable;

public final class SignInStubOptions implements com.google.android.gms.common.api.d_2 {
    @Override
    public final boolean equals(@Nullable Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
