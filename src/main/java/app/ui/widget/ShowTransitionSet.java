/*
 * Declares no members, so it behaves exactly like TransitionSet.
 */
package app.ui.widget;

import androidx.transition.TransitionSet;

public final class ShowTransitionSet extends TransitionSet {
}
