/*
 * Contract for an object that hosts string-keyed lifecycle callbacks. It can look them up by class
 * and key, expose its activity, and launch an activity for a result.
 */
package app.apiclient.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LifecycleHost {
    void addCallback(@NonNull String str, @NonNull LifecycleCallback lifecycleCallback);

    @Nullable
    LifecycleCallback getCallback(@NonNull Class cls, @NonNull String str);

    @Nullable
    Activity getHostActivity();

    void startActivityForResult(@NonNull Intent intent, int i);
}
