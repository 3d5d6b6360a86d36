package ui_callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

/**
 * A string value that can be read directly, fetched through a task, or cleared.
 */
public
interface ValueSource {

    @Nullable String peekValue();

    /**
     * Returns a task that completes with the value.
     */
    @NonNull Task<String> fetchValue();

    void clear();

}
