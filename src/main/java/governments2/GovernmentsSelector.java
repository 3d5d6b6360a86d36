/*
 * Binds a presenter to GovernmentsFragment2 and forwards each tab change to that view as an
 * onResult call.
 */
package governments2;

import app.government.GovernmentsFragment2;

import app.mvc.model.ViewPresenter;

public final class GovernmentsSelector extends ViewPresenter<GovernmentsFragment2> {
	public GovernmentsSelector() {
		super(GovernmentsFragment2.class);
	}

	@Override
	public final void updateTab(int selectedTabIndex) {
		// Nothing happens until a view is attached.
		if (view != null) {
			// The tab index is passed as the result, with no Bundle.
			view.onResult(null, selectedTabIndex);
		}
	}
}
