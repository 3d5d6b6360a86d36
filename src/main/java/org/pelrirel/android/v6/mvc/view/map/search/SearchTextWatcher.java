/*
 * Debounces typing in the player and alliance search box, so the owner's search runs only once the
 * text has stayed unchanged for 2000 ms.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {

	public final MapSearchPlayersAndAlliancesView owner;

	public SearchTextWatcher(MapSearchPlayersAndAlliancesView view) {
		owner = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// empty method
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// empty method
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Each edit cancels the pending run and schedules a new one, e.g. two keystrokes 500 ms
		// apart search once, 2000 ms after the second.
		owner.handler.removeCallbacks(owner.searchRunnable);
		owner.handler.postDelayed(owner.searchRunnable, 2000);
	}
}
