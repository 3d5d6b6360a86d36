/*
 * Holds sign-in options with no fields of their own; DEFAULT is one shared instance built through
 * the int constructor, whose argument is ignored.
 */
package signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.ItemDialogDismissListener;

import java.util.Arrays;

public final class SignInDefaultOptions implements com.google.android.gms.common.api.d_2 {
    @NonNull
    public static final SignInDefaultOptions DEFAULT = new SignInDefaultOptions(0);

    public SignInDefaultOptions() {}

    @Override
    public final int hashCode() {
        // The array is fixed, so every instance returns the same hash code.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SignInDefaultOptions)) {
            return false;
        } else if (ItemDialogDismissListener.titles(null, null) && ItemDialogDismissListener.titles(null, null)
                && ItemDialogDismissListener.titles(null, null) && ItemDialogDismissListener.titles(null, null)
                && ItemDialogDismissListener.titles(null, null)) {
            // The five titles calls take only null arguments, so the outcome for two distinct
            // instances never depends on either object's contents.
            return true;
        } else {
            return false;
        }
    }

    public SignInDefaultOptions(int ignored) {}
}
