/*
 * Runs the parent description view's setup, then hides the title bar and sets isOwnAlliance to
 * true.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.view.View;

public class OtherDalnoToView extends DalnoToView {

			@Override
			public void onChildLayoutReady(View view) {
				super.onChildLayoutReady(view);
				hideTitleBar();
				isOwnAlliance = true;
			}

}
