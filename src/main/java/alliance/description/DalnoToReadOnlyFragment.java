/*
 * Read-only variant: lifecycleEnabled true turns off the title bar, and readOnly, set after the
 * parent's setup, switches the footer to report and diplomacy actions.
 */
package alliance.description;

import android.view.View;

import org.pelrirel.android.v6.R;

public class DalnoToReadOnlyFragment extends
		DalnoToFragment {

	public DalnoToReadOnlyFragment() {
		this.lifecycleEnabled = true;
	}

	@Override
	public final void onChildLayoutReady(View layout) {
		super.onChildLayoutReady(layout);
		readOnly = true;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_description);
	}
}
