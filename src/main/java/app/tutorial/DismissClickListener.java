/*
 * Click handler that ends a build tutorial's arrows by calling its dismiss2.
 */
package app.tutorial;

import android.view.View;

public final class DismissClickListener
        implements View.OnClickListener {
    public final BuildTutorial tutorial;

    public DismissClickListener(BuildTutorial buildtutorial) {
        // The tutorial this listener dismisses, fixed at construction.
        tutorial = buildtutorial;
    }

    @Override
    public final void onClick(View view) {
        tutorial.dismiss2();
    }
}
