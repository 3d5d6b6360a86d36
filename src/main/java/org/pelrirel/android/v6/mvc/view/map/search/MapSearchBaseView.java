package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

/**
 * Base of the player and alliance pickers that other screens open: the same search box and
 * result list as MapSearchPlayersAndAlliancesView, but each search term goes to the subclass,
 * which asks the controller for its own kind of entries, and a tapped row is handled by the
 * subclass for the screen that opened the picker.
 */
public abstract class MapSearchBaseView extends MapSearchPlayersAndAlliancesView {

	/**
	 * Called with the current text once the user stops typing (and again when the connection
	 * returns).
	 */
	protected abstract void onSearchTextChanged(String term);

	@Override
	public final void requestSearch(String term) {
		onSearchTextChanged(term);
	}

	/**
	 * Called with the arguments each time the screen is refreshed with new params.
	 */
	public void onArgsReceived(Bundle params) {
	}

	@Override
	public void onRefresh(Bundle params) {
		super.onRefresh(params);
		onArgsReceived(params);
	}
}
