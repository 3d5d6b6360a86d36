package sharedviews;

import androidx.fragment.app.Fragment;

/**
 * A screen that MainGameActivity hosts. ActivityDispatchRegistry lists it by class name among the
 * main game screens; nothing in this build opens it.
 */
public class SharedListFragment extends Fragment {
}
