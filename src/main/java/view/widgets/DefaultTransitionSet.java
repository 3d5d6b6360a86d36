/*
 * An androidx TransitionSet that adds nothing of its own.
 */
package view.widgets;

import androidx.transition.TransitionSet;

public final class DefaultTransitionSet extends TransitionSet {}
