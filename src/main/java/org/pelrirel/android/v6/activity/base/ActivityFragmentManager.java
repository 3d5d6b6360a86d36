package org.pelrirel.android.v6.activity.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The fragment manager that an activity hands to its screens: a FragmentManager that can also
 * dismiss a dialog safely, at once or after the activity resumes.
 */
public abstract class ActivityFragmentManager extends FragmentManager {

    /** The activity's own manager that this one wraps. */
    public FragmentManager fragmentManager;

    /**
     * Dismisses the dialog, then runs the callback (which may be null).
     */
    public abstract void dismissDialog(DialogFragment fragment, BaseActivity.ActionCallback callback);
}
